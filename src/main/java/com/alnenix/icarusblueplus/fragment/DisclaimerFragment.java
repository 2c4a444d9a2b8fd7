/*
 * Shows a fixed disclaimer text in one text view and, while resumed, makes itself the static
 * MainActivity.onReceiveddatahandler so that field points here rather than at an earlier fragment;
 * both data callbacks do nothing.
 */
package com.alnenix.icarusblueplus.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

public class DisclaimerFragment extends Fragment implements BluetoothDataObject {

    public static FragmentManager               fragmentManager;
    TextView DisclaimerText;

    private final String                        TAG                         = "DisclaimerFragment";
//******************************************************************************************************************//

    public DisclaimerFragment() {
    }

    //******************************************************************************************************************//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in a static field, so every instance shares it and it keeps the value from the
        // most recently created instance.
        fragmentManager = getFragmentManager();
    }
//******************************************************************************************************************//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.activity_disclaimer, container, false);
        DisclaimerText   = rootView.findViewById(R.id.disclaimerTextView);
        // The text is set once from a string resource when the view is created; nothing updates it
        // afterwards.
        DisclaimerText.setText(R.string.disclaimer_text);

        return rootView;
    }
//******************************************************************************************************************//

    @Override
    public void onResume() {
        super.onResume();
        // Assigning the static handler replaces whatever fragment was registered before, so only
        // this one is referenced while it is on screen.
        MainActivity.onReceiveddatahandler = this;
    }
//******************************************************************************************************************//

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause()");
        // Cleared on pause so MainActivity holds no reference to a fragment that is no longer in
        // front; the next resumed fragment sets its own.
        MainActivity.onReceiveddatahandler = null;
    }
//******************************************************************************************************************//

    @Override
    public void onEEPROMdataChanged() {

    }
    /**
     * Both callbacks are empty because the disclaimer shows no device data.
     */
    @Override
    public void onExecuterdataChanged() {

    }
}
