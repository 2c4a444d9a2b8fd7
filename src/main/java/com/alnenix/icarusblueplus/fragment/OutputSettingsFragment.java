/*
 * Sets up a settings screen of eight settings buttons and eight icon buttons whose objects live in
 * MainActivity.buttons, and fills them from the connected device's data. onCreateView hands each
 * view and its id to MainActivity.buttons. On resume with a device connected, the PLC application
 * identifier decides whether the settings buttons are enabled or dimmed, and a block of EEPROM
 * data sets each icon button's image. onEEPROMdataChanged repeats only the icon step, so a change
 * in the identifier takes effect on the next resume. The fragment is MainActivity's data handler
 * only between onResume and onPause.
 */
package com.alnenix.icarusblueplus.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnenix.icarusblueplus.Gridview.Icons;
import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

public class OutputSettingsFragment       extends Fragment implements  BluetoothDataObject {
    /**
     * Recomputed on every resume with a device connected: true only when PLCAppIdentifier reads as
     * 1.
     */
    private Boolean basicConfig = false;
    private Integer GeneralSettings = 0;
    BottomSheetDialog errorDialog;
    //******************************************************************************************************************//

    private final String                        TAG                         = "OutputSettingsFragment";

    //******************************************************************************************************************//
    public OutputSettingsFragment() {


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    //******************************************************************************************************************//
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_outputsettings, container, false);

        // Each call passes the activity, the view and its resource id; onResume and
        // onEEPROMdataChanged later reach these buttons by index 0 to 7.
        MainActivity.buttons.set_settings_settings_button(getActivity(), rootView.findViewById(R.id.settingsButton1), R.id.settingsButton1);
        MainActivity.buttons.set_settings_settings_button(getActivity(), rootView.findViewById(R.id.settingsButton2), R.id.settingsButton2);
        MainActivity.buttons.set_settings_settings_button(getActivity(), rootView.findViewById(R.id.settingsButton3), R.id.settingsButton3);
        MainActivity.buttons.set_settings_settings_button(getActivity(), rootView.findViewById(R.id.settingsButton4), R.id.settingsButton4);
        MainActivity.buttons.set_settings_settings_button(getActivity(), rootView.findViewById(R.id.settingsButton5), R.id.settingsButton5);
        MainActivity.buttons.set_settings_settings_button(getActivity(), rootView.findViewById(R.id.settingsButton6), R.id.settingsButton6);
        MainActivity.buttons.set_settings_settings_button(getActivity(), rootView.findViewById(R.id.settingsButton7), R.id.settingsButton7);
        MainActivity.buttons.set_settings_settings_button(getActivity(), rootView.findViewById(R.id.settingsButton8), R.id.settingsButton8);

        MainActivity.buttons.set_settings_icon_button(getActivity(), rootView.findViewById(R.id.iconButton1), R.id.iconButton1);
        MainActivity.buttons.set_settings_icon_button(getActivity(), rootView.findViewById(R.id.iconButton2), R.id.iconButton2);
        MainActivity.buttons.set_settings_icon_button(getActivity(), rootView.findViewById(R.id.iconButton3), R.id.iconButton3);
        MainActivity.buttons.set_settings_icon_button(getActivity(), rootView.findViewById(R.id.iconButton4), R.id.iconButton4);
        MainActivity.buttons.set_settings_icon_button(getActivity(), rootView.findViewById(R.id.iconButton5), R.id.iconButton5);
        MainActivity.buttons.set_settings_icon_button(getActivity(), rootView.findViewById(R.id.iconButton6), R.id.iconButton6);
        MainActivity.buttons.set_settings_icon_button(getActivity(), rootView.findViewById(R.id.iconButton7), R.id.iconButton7);
        MainActivity.buttons.set_settings_icon_button(getActivity(), rootView.findViewById(R.id.iconButton8), R.id.iconButton8);

        return rootView;
    }
    //******************************************************************************************************************//
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.onReceiveddatahandler = this;
        // Without a connection nothing is read and the buttons keep the state they already had.
        if(MainActivity.DeviceConnected_flg) {
            int plcAPPversion;
            // Read with width 1 from the receiver's Executer data.
            plcAPPversion = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.PLCAppIdentifier.getValue(), 1);
            if(plcAPPversion == 1){
                basicConfig = true;
            }else {
                basicConfig = false;
            }
            if (basicConfig) {
                // In basic configuration all eight settings buttons are enabled at full opacity;
                // otherwise they are disabled and drawn at alpha 0.5.
                for (int i = 0; i < 8; i++) {
                    MainActivity.buttons.get_settings_settings_button(i).set_Button_Enabled(true);
                    MainActivity.buttons.get_settings_settings_button(i).get_Button().setAlpha(1f);
                }
                Log.d(TAG, "basic config active!!!");
            } else {
                for (int i = 0; i < 8; i++) {
                    MainActivity.buttons.get_settings_settings_button(i).set_Button_Enabled(false);
                    MainActivity.buttons.get_settings_settings_button(i).get_Button().setAlpha(0.5f);
                }
                Log.d(TAG, "advanced config active!!!");
            }

            byte[] IconButtonarray;
            // Reads 16 entries from IconButtonAddressOffset: two for each of the eight icon
            // buttons.
            IconButtonarray = MainActivity.receivers.readArray(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), MainActivity.AddressOffset.IconButtonAddressOffset.getValue(), 16);
            for (int i = 0; i < 8; i++) {
                int iconbuttonNumber;
                // Slot i starts at index i*2 with width 2, so button 0 uses entries 0 and 1 and
                // button 7 uses 14 and 15.
                iconbuttonNumber = (Functions.ArrayToInteger(IconButtonarray, 2, i * 2));
                // Numbers from 0 up to Icons.ImageIDs.length go to set_IconButton; any other
                // value, such as a negative one, shows the not-available drawable.
                if (iconbuttonNumber >= 0 && iconbuttonNumber <= Icons.ImageIDs.length) {
                    MainActivity.buttons.get_settings_icon_button(i).set_IconButton(iconbuttonNumber);
                } else {
                    MainActivity.buttons.get_settings_icon_button(i).set_IconButton_ID(R.drawable.ic_img_not_available);
                }
            }
        }
    }


    //******************************************************************************************************************//
    @Override
    public void onPause() {
        super.onPause();
        // Cleared so callbacks stop once another screen is in front.
        MainActivity.onReceiveddatahandler = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "     onDestroyView()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach()");
    }

    //******************************************************************************************************************//
    @Override
    public void onEEPROMdataChanged() {
        // Same icon refresh as in onResume, run when the EEPROM data changes.
        if(MainActivity.DeviceConnected_flg) {
            byte[] IconButtonarray;
            // Reads the same 16-entry block again so the icons follow the changed EEPROM data.
            IconButtonarray = MainActivity.receivers.readArray(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), MainActivity.AddressOffset.IconButtonAddressOffset.getValue(), 16);
            for (int i = 0; i < 8; i++) {
                int iconbuttonNumber;
                iconbuttonNumber = (Functions.ArrayToInteger(IconButtonarray, 2, i * 2));
                if (iconbuttonNumber >= 0 && iconbuttonNumber <= Icons.ImageIDs.length) {
                    MainActivity.buttons.get_settings_icon_button(i).set_IconButton(iconbuttonNumber);
                } else {
                    MainActivity.buttons.get_settings_icon_button(i).set_IconButton_ID(R.drawable.ic_img_not_available);
                }
            }
        }
    }
    /**
     * Executer changes are ignored here, so the enabled or dimmed state of the settings buttons
     * only changes in onResume.
     */
    @Override
    public void onExecuterdataChanged() {

    }
    //******************************************************************************************************************//
}
