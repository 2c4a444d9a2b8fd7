package com.alnenix.icarusblueplus.fragment;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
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

/**
 * A Fragment for displaying Privacy Policy information
 *
 * @see BluetoothDataObject
 */
public class PrivacyPolicyFragment extends Fragment implements BluetoothDataObject {

    /**
     * Screen that shows the privacy policy text and takes the Bluetooth receiver slot while
     * visible.
     */
    private final String TAG = "PrivacyPolicyFragment";

    /**
     * Static, so it keeps the manager of the most recently created instance, shared by every
     * caller.
     */
    public static FragmentManager fragmentManager = null;
    TextView privacyPolicy_text;

    /**
     * Creates the entry
     *
     * @param savedInstanceState   If non-null, this fragment is being re-created from a previous saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get the fragment manager for the activity
        fragmentManager = getFragmentManager();
    }


    /**
     * Method to be called to inflate the User Interface layout resource fragment UI
     *
     * Arguments to use when calling the method
     *
     * @param inflater             Use to inflate any views in the fragment
     * @param container            If non-null, this is the parent view the fragment's UI to attach to
     * @param savedInstanceState   If non-null, this fragment is being re-created from a previous saved state
     * @return return the root View for the fragment's UI
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // get the fragment user interface layout resource
        View rootView = inflater.inflate(R.layout.activity_privacy_policy, container, false);
        privacyPolicy_text = rootView.findViewById(R.id.privacy_policy_text);

        // The text is built in a fixed order: part 1_1, the app name in single quotes with a space
        // on each side, then parts 1_2 through 8 with no separators added, so any spacing has to
        // be in the resources.
        privacyPolicy_text.setText(getResources().getText(R.string.privacy_policy_part1_1));
        privacyPolicy_text.append(" '");
        privacyPolicy_text.append(getResources().getText(R.string.privacy_policy_app_name));
        privacyPolicy_text.append("' ");
        privacyPolicy_text.append(getResources().getText(R.string.privacy_policy_part1_2));

        privacyPolicy_text.append(getResources().getText(R.string.privacy_policy_part2));
        privacyPolicy_text.append(getResources().getText(R.string.privacy_policy_part3));
        privacyPolicy_text.append(getResources().getText(R.string.privacy_policy_part4));
        privacyPolicy_text.append(getResources().getText(R.string.privacy_policy_part5));
        privacyPolicy_text.append(getResources().getText(R.string.privacy_policy_part6));
        privacyPolicy_text.append(getResources().getText(R.string.privacy_policy_part7));
        privacyPolicy_text.append(getResources().getText(R.string.privacy_policy_part8));
        // Lets the TextView scroll its own content, since the whole policy is put into a single
        // view.
        privacyPolicy_text.setMovementMethod(new ScrollingMovementMethod());

        // return the fragment UI root View
        return rootView;
    }


    /***
     * Called when the fragment is visible to the user
     */
    @Override
    public void onResume() {

        // Takes over the single receiver slot even though both data callbacks here do nothing.
        super.onResume();
        // add fragment to receive bluetooth data
        MainActivity.onReceiveddatahandler=this;
    }


    /***
     * Called when the fragment is no longer resumed
     */
    @Override
    public void onPause() {
        super.onPause();

        // remove fragment to receive bluetooth data
        Log.d(TAG, "onPause()" );
        // Clears the receiver outright, so it relies on the next fragment registering in its own
        // onResume.
        MainActivity.onReceiveddatahandler=null;

    }


    /***
     * Called when new data has been received from bluetooth
     */
    public void onEEPROMdataChanged()
    {
    }


    /***
     * Called when new data has been received from bluetooth
     */
    public void onExecuterdataChanged()
    {
    }
}
