/*
 * Shows one list row per app button that the connected receiver offers, and opens
 * ButtonSettingsActivity for the tapped row. onCreateView sets up the list and its adapter only
 * when MainActivity.connectReceiverIsCanReceiver is false. onResume then reads the EEPROM version
 * and button count through MainActivity.receivers and pushes that count into the adapter. The
 * fragment sets itself as the static MainActivity.onReceiveddatahandler in onResume and clears it
 * in onPause, so that handler points here only while the fragment is resumed.
 */
package com.alnenix.icarusblueplus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.ButtonSettingsActivity;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.util.ArrayList;

public class ButtonsFragment extends Fragment implements BluetoothDataObject {
    private final String TAG = "ButtonsFragment";
    private ListView listViewButtons;

    private ButtonGridAdapter ButtonGridAdapter = null;
    /**
     * Starts at 0, so the list shows no rows until onResume reads a count from a connected device.
     */
    private int AvailableAppButtons = 0;

    public ButtonsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_buttons, container, false);

        // When the flag is true, the list gets no adapter and ButtonGridAdapter stays null.
        if (MainActivity.connectReceiverIsCanReceiver == false) {
            listViewButtons = rootview.findViewById(R.id.listView_buttons);

            ButtonGridAdapter = new ButtonGridAdapter(getLayoutInflater(), getActivity(), AvailableAppButtons);
            listViewButtons.setAdapter(ButtonGridAdapter);
            listViewButtons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                    Intent buttonSettingsActivity = new Intent(getActivity(), ButtonSettingsActivity.class);
                    // Row positions start at 0 but button numbers start at 1, so tapping the first
                    // row passes buttonNr 1.
                    buttonSettingsActivity.putExtra("buttonNr", (position+1));
                    startActivity(buttonSettingsActivity);
                }
            });
        }

        return rootview;
    }

    @Override public void onResume() {
        super.onResume();

        // Registering here lets MainActivity deliver data events to this fragment while it is in
        // the foreground.
        MainActivity.onReceiveddatahandler = this;

        if ((MainActivity.DeviceConnected_flg == true) && (MainActivity.connectReceiverIsCanReceiver == false)) {
            // Reads a two-byte number at the EEPROM version offset of the connected device's
            // EEPROM module.
            int eepromVersie = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), MainActivity.AddressOffset.EepromVersionAddressOffset.getValue(), 2);
            Log.d(TAG, "EEPROMversie: " + eepromVersie);
            // From version 2 on, the EEPROM stores the button count as a single byte. Earlier
            // versions fall back to a fixed count of 8.
            if (eepromVersie >= 2) {
                // Read the App buttons info:
                // First byte is the number of App Buttons
                AvailableAppButtons = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), MainActivity.AddressOffset.AvailableAppButtonsAddressOffset.getValue(), 1);
                // Caps the count at 32. A stored value of 40 still yields 32 rows, while 5 yields
                // 5.
                if (AvailableAppButtons > 32) AvailableAppButtons = 32;
            } else {
                // Original version: 8 buttons
                AvailableAppButtons = 8;
            }

            // refreshList calls notifyDataSetChanged, so the ListView queries getCount again and
            // redraws with the new number of rows.
            ButtonGridAdapter.refreshList(AvailableAppButtons);
            Log.d(TAG, "AvailableAppButtons: " + AvailableAppButtons);
        }
    }

    @Override public void onPause() {
        super.onPause();

        Log.d(TAG, "onPause()");
        // Clearing the static handler keeps MainActivity from calling into this fragment while it
        // is paused.
        MainActivity.onReceiveddatahandler = null;
    }

    /**
     * Both callbacks do nothing. The button count is read only on resume, not when EEPROM or
     * executer data changes.
     */
    @Override
    public void onEEPROMdataChanged() {
    }

    @Override
    public void onExecuterdataChanged() {
    }

    /**
     * The rows carry no data of their own. The item and id for a row are its position, and the row
     * count is the current button count.
     */
    static class ButtonGridAdapter extends BaseAdapter {
        private ArrayList<String> selectedStrings = new ArrayList<String>();
        private LayoutInflater mInflater;
        private Context context;
        private int   AvailableAppButtons;
        private View.OnTouchListener listener = null;

        private static class ViewHolder {
            private TextView textInListView;
            private ImageView imageView;
        }

        ButtonGridAdapter(LayoutInflater layoutInflater, Context c, int AvailableAppButtons_) {
            mInflater = layoutInflater;
            context = c;
            AvailableAppButtons = AvailableAppButtons_;
        }

        /**
         * Replaces the count and triggers a redraw. Passing 0 empties the list.
         */
        public void refreshList(int Available) {
            AvailableAppButtons = Available;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return AvailableAppButtons;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // New rows are inflated unattached, because the ListView adds them itself, and each
            // keeps its ViewHolder as its tag. Recycled rows take the holder from the tag instead
            // of searching for the views again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.listview_row_image, parent, false);
                holder.textInListView = convertView.findViewById(R.id.title3);
                holder.imageView = convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (convertView != null) {
                // The label is the localized settings text followed by the 1-based button number.
                // For example, position 2 shows that text followed by 3.
                holder.textInListView.setText( context.getResources().getText(R.string.button_settings_text_in_listview) + " " + (position+1) );
            }

            return convertView;
        }
    }
}
