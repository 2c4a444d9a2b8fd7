/*
 * Presents two settings lists: receiver settings and app settings (language, haptic feedback, dark
 * theme and debug mode). The receiver list shows only while a receiver is connected, reports
 * application identifier 1 and configuration is not disabled. Receiver rows pass through an
 * optional password check, read from the receiver's EEPROM, before handleIntents opens the
 * matching activity or starts a factory reset. The reset runs as a Handler loop that polls values
 * cached in MainActivity's static state, writes commands through Functions and then reads the
 * EEPROM back in chunks. onResume registers the fragment as MainActivity's data handler and
 * onPause removes it.
 */
package com.alnenix.icarusblueplus.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.BatteryMonitoringActivity;
import com.alnenix.icarusblueplus.activity.ChangeLanguageActivity;
import com.alnenix.icarusblueplus.activity.ErrorActivity;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.activity.MainActivity.AddressOffset;
import com.alnenix.icarusblueplus.activity.MainActivity.BLE;
import com.alnenix.icarusblueplus.activity.MainActivity.Executer;
import com.alnenix.icarusblueplus.activity.MainActivity.Module;
import com.alnenix.icarusblueplus.activity.PasswordSettingsActivity;
import com.alnenix.icarusblueplus.activity.RSSIActivity;
import com.alnenix.icarusblueplus.activity.RemoteTimoutActivity;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;
import com.alnenix.icarusblueplus.interfaces.BluetoothSendTask;
import com.alnenix.icarusblueplus.other.ConnectConfigTimer;

import static com.alnenix.icarusblueplus.activity.MainActivity.CURRENT_TAG;
import static com.alnenix.icarusblueplus.activity.MainActivity.ConnectedDevicePosition;
import static com.alnenix.icarusblueplus.activity.MainActivity.DarkTheme_Active;
import static com.alnenix.icarusblueplus.activity.MainActivity.DeviceConnected_flg;
import static com.alnenix.icarusblueplus.activity.MainActivity.appDisableConfiguration_bool;

/**
 * AppSettingsFragment shows the receiver settings list and the app settings list.
 */
public class AppSettingsFragment extends Fragment implements BluetoothDataObject, BluetoothSendTask {
    private final String TAG = "AppSettingsFragment";

    /**
     * Shared-setting keys; onResume reads them, and the debug and haptic switches in
     * DesignListAdapter write "true" or "false" under them.
     */
    public static String settingName_debug = "debug";
    public static String settingName_hapticfeedback = "hapticfeedback";

    private GeneralSettingsListAdapter mGeneralSettingsListAdapter = null;
    private DesignListAdapter mDesignListAdapter = null;
    private ListView mlistView1;
    private ListView mlistView2;
    private TextView mSubtitle1;
    private TextView mSubtitle2;

    /**
     * Bit 0 mirrors the dark theme switch: it is set when the switch turns on and cleared when it
     * turns off, and other bits are left as they are. For example, 6 becomes 7 and then goes back
     * to 6.
     */
    public static int GeneralSettings_Active;
    /**
     * Static, so it keeps its last value across fragment instances. onResume recomputes it only
     * while a device is connected, and it gates the receiver list, the enabled state of rows and
     * every receiver action in handleIntents.
     */
    public static boolean basicConfig;

    /**
     * Also acts as the guard that lets only one factory reset poll loop exist: a new loop is built
     * only while this is null. The disconnect, failure and completion paths set it back to null.
     */
    private ProgressDialog progressBarDialog;
    private AlertDialog progressResultDialog;
    private Handler progressHandler;
    /**
     * Becomes true once the device reports a result, whether failure or success. While it is true,
     * each poll tick requests the next EEPROM chunk and skips the reset handshake checks.
     */
    private boolean ResetDone = false;
    /**
     * Index of the next EEPROM chunk to read after a reset; the chunk offset is
     * ConnectConfigTimer.NumberOfBytes_int times this value.
     */
    public int NumberOfBytes_Multiply = 0;

    private String languageToLoad = "";
    /**
     * Last FactoryResetResult value read during the poll loop. Bit 6 leads to the negative result
     * dialog and bit 7 to the success path.
     */
    private int factoryReset_value = 0;

    /**
     * Loaded from shared settings in onResume and used as the starting state of the matching
     * switches in DesignListAdapter.
     */
    private boolean HapticFeedback_Active = false;
    private boolean debugModeActive = false;

    public AppSettingsFragment() {

    }

    public static AppSettingsFragment newInstance(String param1, String param2) {
        AppSettingsFragment fragment = new AppSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appsettings, container, false);

        mlistView1 = view.findViewById(R.id.listView1);
        mlistView2 = view.findViewById(R.id.listView2);

        mSubtitle1 = view.findViewById(R.id.subTitle1);
        mSubtitle2 = view.findViewById(R.id.subTitle2);

        mSubtitle1.setText(R.string.settings_receiver_settings);
        mSubtitle2.setText(R.string.settings_app_settings);

        // GeneralSettingsListAdapter reads the EEPROM version once in its constructor, so a later
        // version change is seen only when the view is built again.
        mGeneralSettingsListAdapter = new GeneralSettingsListAdapter(getActivity().getLayoutInflater());
        mDesignListAdapter = new DesignListAdapter(getActivity().getLayoutInflater(), getContext());

        mlistView1.setAdapter(mGeneralSettingsListAdapter);
        mlistView2.setAdapter(mDesignListAdapter);

        mlistView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListviewItemClick_1(view, position, id);
            }
        });

        mlistView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListviewItemClick_2(view, position, id);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment for received-data callbacks; onPause sets the handler back to
        // null.
        MainActivity.onReceiveddatahandler = AppSettingsFragment.this;

        languageToLoad = String.valueOf(Functions.readSharedSetting(getActivity(), MainActivity.savedLanguage, ""));

        // While disconnected, basicConfig is left untouched and keeps whatever value it last had.
        if (DeviceConnected_flg){
            int value = MainActivity.receivers.readNumber(ConnectedDevicePosition, Module.Executer.getValue(), Executer.PLCAppIdentifier.getValue(), 1);

            // A PLCAppIdentifier value of 1 sets basicConfig; any other value clears it.
            if(value == 1){
                basicConfig = true;
            }else{
                basicConfig = false;
            }
        }

        Log.d(TAG, "basicConfig: " + basicConfig + " appDisableConfiguration: " + appDisableConfiguration_bool);

        // The receiver list and its subtitle show only when all three conditions hold. For
        // example, a connected receiver whose configuration is disabled hides both.
        if (DeviceConnected_flg && basicConfig && !appDisableConfiguration_bool) {
            mlistView1.setVisibility(View.VISIBLE);
            mSubtitle1.setVisibility(View.VISIBLE);
        } else {
            mlistView1.setVisibility(View.GONE);
            mSubtitle1.setVisibility(View.GONE);
        }

        // A stored "true" gives true; the default "false" used when nothing is stored gives false.
        debugModeActive = Boolean.valueOf(Functions.readSharedSetting(getActivity(), settingName_debug, "false"));
        HapticFeedback_Active = Boolean.valueOf(Functions.readSharedSetting(getActivity(), settingName_hapticfeedback, "false"));
    }

    /**
     * Does nothing unless a receiver is connected. When a password is stored in the receiver's
     * EEPROM data, it must be typed in before handleIntents runs. When the first byte is not
     * positive, no password is asked for.
     */
    public void onListviewItemClick_1(final View v, final int position, long id) {
        if(DeviceConnected_flg) {
            final byte[] password = MainActivity.receivers.readArray(ConnectedDevicePosition, Module.Eeprom.getValue(), AddressOffset.PasswordAddressOffset.getValue(),16);

            // The first byte holds the password length, and the characters follow from index 1,
            // each byte taken as one char.
            if (password[0] > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < password[0]; i++) {
                    if (password[i] != 0) {
                        builder.append((char) (password[i + 1]));
                    }
                }

                final String ReceivedPassword = builder.toString();

                final View enterpassword_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_enterpassword, null, false);
                final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setView(enterpassword_view);
                final EditText PasswordEntered = enterpassword_view.findViewById(R.id.enter_password);
                dialog.setTitle(R.string.password_settings_password_activate_title);
                dialog.setMessage(R.string.password_settings_password_activate_message);
                // The dialog cannot be cancelled by back or an outside touch; only its two buttons
                // close it.
                dialog.setCancelable(false);

                dialog.setPositiveButton(R.string.password_settings_password_activate_posBtn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Compared as exact text. Only a match continues to handleIntents, with
                        // the row that was tapped.
                        if (ReceivedPassword.equals(PasswordEntered.getText().toString())) {
                            handleIntents(position, v);
                        } else {
                            AlertDialog.Builder dialog1 = new AlertDialog.Builder(getActivity());
                            dialog1.setMessage(R.string.password_settings_password_incorrect_message);
                            dialog1.setTitle(R.string.password_settings_password_incorrect_title);
                            dialog1.setCancelable(true);
                            dialog1.setPositiveButton(R.string.password_settings_password_incorrect_posBtn, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Sets the window to keep the soft keyboard hidden once this
                                    // error dialog is dismissed.
                                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                    dialog.cancel();
                                }
                            });

                            AlertDialog alert11 = dialog1.create();
                            alert11.show();
                        }
                    }
                });

                // Cancel only closes the dialog; nothing is sent or opened.
                dialog.setNegativeButton(R.string.password_settings_password_activate_negBtn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                AlertDialog alert11 = dialog.create();
                alert11.show();
            } else {
                handleIntents(position, v);
            }
        }
    }

    /**
     * Dispatches by row position. Rows 0 to 3 act only while basicConfig is set and configuration
     * is not disabled. Row 0 asks for a factory reset, and rows 1 to 3 open the password, battery
     * monitoring and remote timeout screens.
     */
    private void handleIntents(int position, final View v) {
        if(position == 0 && basicConfig && !appDisableConfiguration_bool) {
            final AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).create();
            alertDialog.setTitle(R.string.settings_factory_reset_title);
            alertDialog.setMessage(v.getContext().getString(R.string.settings_factory_reset_message));
            // Touching outside the dialog does not close it, so the user has to choose one of its
            // buttons.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, v.getContext().getString(R.string.settings_factory_reset_neg_btn),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, v.getContext().getString(R.string.settings_factory_reset_pos_btn),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The error request timer stays stopped during the reset and is
                            // started again when the user closes one of the result dialogs.
                            ErrorActivity.stopAsyncErrorRequestTimertask();
                            // Setting the cached value to 2 keeps the poll loop's 0 and 1 branches
                            // idle until a new value replaces it.
                            MainActivity.bluetoothdata.get_module(Module.BLE.getValue()).get_variable(BLE.FactoryReset.getValue()).intValue = 2;
                            // The poll loop captures this array and reuses it to remember whether
                            // the follow-up write of 1 has already been sent.
                            final byte[] data = {0};
                            Functions.send_write_multi(Module.BLE.getValue(), BLE.FactoryReset.getValue(), 1, data);

                            Log.d(TAG, "Factory reset request");

                            // Only one poll loop exists at a time. If an earlier progress dialog
                            // is still set, the write above still goes out, but no new loop or
                            // dialog is started.
                            if (progressBarDialog == null) {
                                progressBarDialog = new ProgressDialog(getActivity());
                                progressHandler = new Handler();
                                progressBarDialog.setTitle(R.string.settings_factory_reset_resetting_message);
                                progressBarDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressBarDialog.setCancelable(false);
                                progressBarDialog.setIndeterminate(true);

                                // Poll loop: the first run comes one second after posting, then a
                                // run every 50 ms. Each tick reposts itself before doing its work,
                                // so a stop must remove callbacks after that repost, as both stop
                                // paths do. Per tick, the loop ends on disconnect, follows the
                                // FactoryReset handshake until a result arrives, and then reads
                                // the EEPROM back chunk by chunk.
                                final Runnable r = new Runnable() {
                                    public void run () {
                                        progressHandler.postDelayed(this, 50);

                                        if(!DeviceConnected_flg) {
                                            if(progressBarDialog != null) {
                                                progressBarDialog.dismiss();
                                                progressBarDialog = null;
                                            }

                                            // This stops further ticks after a disconnect and
                                            // clears the reset's state for the next reset, but the
                                            // rest of the current pass still runs once with the
                                            // last stored values.
                                            progressHandler.removeCallbacksAndMessages(null);
                                            ResetDone = false;
                                            NumberOfBytes_Multiply = 0;
                                        }

                                        // Read again on every tick from MainActivity's cached
                                        // module data.
                                        final int factoryReset = MainActivity.bluetoothdata.get_module(Module.BLE.getValue()).get_variable(BLE.FactoryReset.getValue()).intValue;
                                        Log.d(TAG, "factoryReset: " + factoryReset);

                                        // When the device reports 0, a write of 1 follows once;
                                        // data[0] becoming 1 keeps it from being sent again on
                                        // later ticks.
                                        if (factoryReset == 0 && data[0] != 1) {
                                            data[0] = 1;
                                            Functions.send_write_multi(Module.BLE.getValue(), BLE.FactoryReset.getValue(), 1, data);
                                        } else if (factoryReset == 1 && !ResetDone && DeviceConnected_flg){
                                            if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt) {
                                                Functions.send_read_multi(Module.BLE.getValue(), BLE.FactoryResetResult.getValue(), 1);
                                            }

                                            factoryReset_value = MainActivity.receivers.readNumber(ConnectedDevicePosition, Module.BLE.getValue(), BLE.FactoryResetResult.getValue(), 1);

                                            Log.d(TAG, "factoryReset_value: " + factoryReset_value);

                                            // Bit 6 closes the spinner and shows the negative
                                            // result dialog. ResetDone still becomes true, so the
                                            // EEPROM read-back below runs as well, but with the
                                            // progress dialog already gone no success dialog
                                            // follows it.
                                            if(Functions.checkBitPos(factoryReset_value, 6)){
                                                Log.d(TAG, "factoryreset NIET gelukt");

                                                if (progressBarDialog != null){
                                                    progressBarDialog.dismiss();
                                                    progressBarDialog = null;
                                                }

                                                ResetDone = true;

                                                progressResultDialog = new AlertDialog.Builder(v.getContext()).create();
                                                progressResultDialog.setTitle(R.string.settings_factory_reset_resetting_result_neg);
                                                progressResultDialog.setButton(AlertDialog.BUTTON_POSITIVE, v.getContext().getString(R.string.settings_factory_reset_pos_btn),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                progressResultDialog.dismiss();
                                                                progressResultDialog = null;

                                                                ErrorActivity.startAsyncErrorRequestTimer();
                                                            }
                                                        });

                                                progressResultDialog.show();
                                            } else if (Functions.checkBitPos(factoryReset_value, 7)){
                                                Log.d(TAG, "factoryreset gelukt");
                                                ResetDone = true;
                                                // A new array, separate from the captured data used
                                                // for the handshake writes.
                                                final byte[] data = {0};
                                                Functions.send_write_multi(Module.BLE.getValue(), BLE.FactoryReset.getValue(), 1, data);
                                            }
                                        }

                                        // Read-back requests one chunk per tick, and only while
                                        // the package counters match, so a tick with an answer
                                        // still pending neither reads nor moves to the next chunk.
                                        if(ResetDone){
                                            Log.d(TAG, "Send_Package_cnt: " + MainActivity.Send_Package_cnt + " Receive_Package_cnt: " + MainActivity.Receive_Package_cnt);

                                            if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt) {
                                                // Example: with NumberOfBytes_int of 64, offsets run
                                                // 0, 64, 128 and so on; 1984 is still below the
                                                // limit, and 2048 is the last chunk requested. The
                                                // chunk index advances even when the read was
                                                // skipped because the device had disconnected.
                                                int offsetAddress = ConnectConfigTimer.NumberOfBytes_int * NumberOfBytes_Multiply;

                                                if(DeviceConnected_flg) {
                                                    Functions.send_read_EEPROM(ConnectConfigTimer.NumberOfBytes_int, offsetAddress);
                                                    Log.d(TAG, "offsetAddress: " + offsetAddress);
                                                }

                                                NumberOfBytes_Multiply++;

                                                // Stop re-reading the EEPROM once the offset reaches 2000
                                                if (offsetAddress >= 2000) {
                                                    // Cancels the tick reposted at the start of this
                                                    // pass and clears the state, so a later reset starts
                                                    // again from chunk 0.
                                                    progressHandler.removeCallbacksAndMessages(null);
                                                    ResetDone = false;
                                                    NumberOfBytes_Multiply = 0;

                                                    // The success dialog shows only if the spinner is
                                                    // still set; after a failure it was already cleared,
                                                    // so nothing more appears.
                                                    if (progressBarDialog != null) {
                                                        progressBarDialog.dismiss();
                                                        progressBarDialog = null;

                                                        progressResultDialog = new AlertDialog.Builder(v.getContext()).create();
                                                        progressResultDialog.setTitle(R.string.settings_factory_reset_resetting_result_pos);
                                                        progressResultDialog.setButton(AlertDialog.BUTTON_POSITIVE, v.getContext().getString(R.string.settings_factory_reset_pos_btn),
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        progressResultDialog.dismiss();
                                                                        progressResultDialog = null;

                                                                       ErrorActivity.startAsyncErrorRequestTimer();
                                                                    }
                                                                });

                                                        progressResultDialog.show();
                                                    }
                                                }
                                            }
                                        }

                                        Log.d(TAG, "ResetDone:" + ResetDone);
                                    }
                                };

                                // The spinner appears right after the loop is posted and stays
                                // until a disconnect, a failure or the end of the read-back closes
                                // it.
                                progressHandler.postDelayed(r, 1000);
                                progressBarDialog.show();
                            }

                            alertDialog.dismiss();
                        }
                    });

            alertDialog.show();
        }

        if(position == 1 && basicConfig && !appDisableConfiguration_bool){
            Intent intent = new Intent(getActivity(), PasswordSettingsActivity.class);
            startActivity(intent);
        }

        if(position == 2 &&  basicConfig && !appDisableConfiguration_bool) {
            Intent intent = new Intent(getActivity(), BatteryMonitoringActivity.class);
            startActivity(intent);
        }

        if(position == 3 &&  basicConfig && !appDisableConfiguration_bool) {
            Intent intent = new Intent(getActivity(), RemoteTimoutActivity.class);
            startActivity(intent);
        }

        if(position == 5){
            // RSSI Data Activity
            Intent intent = new Intent(getActivity(), RSSIActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Only the language row reacts to a click; the switch rows handle their own changes through
     * the listeners set in DesignListAdapter.getView.
     */
    public void onListviewItemClick_2(View v, int position, long id) {

        if(position == 0) {
            MainActivity activity = (MainActivity) getActivity();

            Intent intent = new Intent(getActivity(), ChangeLanguageActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Pairs with the registration in onResume.
        MainActivity.onReceiveddatahandler = null;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // A factory reset that is still polling ends with the screen
        if (progressHandler != null) progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onExecuterdataChanged(){

    }

    @Override
    public void onEEPROMdataChanged(){

    }

    @Override
    public void onSendTaskFinished(int succes) {

    }

    /**
     * Static nested adapter, so it reads connection and configuration state only through static
     * fields of MainActivity and of the fragment. Its row count comes from the receiver's EEPROM
     * data.
     */
    private static class GeneralSettingsListAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private View.OnTouchListener listener = null;
        /**
         * Stays 0 when no receiver was connected when the adapter was built, which keeps the
         * fourth row out of getCount.
         */
        private int EEPROMversion = 0;

        static class ViewHolder {
            TextView textInListView;
            ImageView imageInListView;
            SwitchCompat switchCompat;
        }

        GeneralSettingsListAdapter(LayoutInflater inflater) {
            mInflater = inflater;

            if(DeviceConnected_flg){
                EEPROMversion = MainActivity.receivers.readNumber(ConnectedDevicePosition, Module.Eeprom.getValue(), AddressOffset.EepromVersionAddressOffset.getValue(),2);
            }
        }

        @Override
        public int getCount() {

            if (DeviceConnected_flg){
                int value = MainActivity.receivers.readNumber(ConnectedDevicePosition, Module.Eeprom.getValue(), AddressOffset.HandheldTurnoffTime.getValue(), 2);

                boolean timeout_activate = Functions.checkBitPos(value, 15);
                value = Functions.clearBitPos(value, 15);

                if(value >= 15 && value <= 240 && timeout_activate && EEPROMversion >= 3) {
                    return 4;
                }else {
                    return 3;
                }
            }

            return 0;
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
            // Each call inflates a new row and creates a new holder, choosing the layout by
            // position: row 0 uses the plain row, and rows 1 to 3 use the row with an image.
            final ViewHolder holder = new ViewHolder();

            if(position == 0){
                convertView = mInflater.inflate(R.layout.listview_row, parent, false);
                holder.textInListView = convertView.findViewById(R.id.title1);
                convertView.setTag(holder);
            } else if(position == 1 || position == 2 || position == 3) {
                convertView = mInflater.inflate(R.layout.listview_row_image, parent, false);
                holder.textInListView = convertView.findViewById(R.id.title3);
                holder.imageInListView = convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else if(position == 5){
                convertView = mInflater.inflate(R.layout.listview_row_image, parent, false);
                holder.textInListView = convertView.findViewById(R.id.title3);
                holder.imageInListView = convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            }

            // Disabled while disconnected; when connected, enabled only if basicConfig is set and
            // configuration is not disabled, the same test handleIntents applies before acting.
            if(position == 0){
                holder.textInListView.setText(R.string.settings_factory_reset);
                holder.textInListView.setEnabled(DeviceConnected_flg);

                if(DeviceConnected_flg) {
                    holder.textInListView.setEnabled(basicConfig && !appDisableConfiguration_bool);
                }
            }

            if (position == 1){
                holder.textInListView.setText(R.string.settings_password_settings);
                holder.textInListView.setEnabled(DeviceConnected_flg);

                if(DeviceConnected_flg) {
                    holder.textInListView.setEnabled(basicConfig && !appDisableConfiguration_bool);
                }
            }

            if(position == 2){
                holder.textInListView.setText(R.string.settings_battery_monitoring);
                // The battery row's enabled state follows basicConfig alone, while handleIntents
                // also requires configuration not to be disabled.
                holder.textInListView.setEnabled(basicConfig);
            }

            if(position == 3){
                // The version is read again here. getCount offers this row only for version 3 or
                // later, so in practice the text is set whenever the row exists.
                int EEPROM_version = MainActivity.receivers.readNumber(ConnectedDevicePosition, Module.Eeprom.getValue(), AddressOffset.EepromVersionAddressOffset.getValue(),2);

                if(EEPROM_version >= 3) {
                    holder.textInListView.setText(R.string.settings_remote_timout);
                    holder.textInListView.setEnabled(DeviceConnected_flg);

                    if (DeviceConnected_flg) {
                        holder.textInListView.setEnabled(basicConfig && !appDisableConfiguration_bool);
                    }
                }
            }

            if(listener != null) {
                convertView.setOnTouchListener(listener);
            }

            return convertView;
        }
    }

    /**
     * Inner class, so its switch listeners can update the fragment's fields and reach the activity
     * through getActivity(). It always has four rows, each built again on every getView call.
     */
    private class DesignListAdapter extends BaseAdapter {
        Context context1;
        private final LayoutInflater mInflater;

        DesignListAdapter(LayoutInflater from, Context context) {
            this.mInflater = from;
            this.context1 = context;
        }

        @Override
        public int getCount() {
            // The language, haptic feedback, dark theme and debug rows that getView builds.
            return 4;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView textInListView;
            SwitchCompat switchCompat;
            ImageView imageInListView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final AppSettingsFragment.DesignListAdapter.ViewHolder holder = new AppSettingsFragment.DesignListAdapter.ViewHolder();

            if(position == 0){
                convertView = mInflater.inflate(R.layout.listview_row_image, parent, false);
                holder.textInListView = convertView.findViewById(R.id.title3);
                holder.imageInListView = convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else if(position == 1){
                convertView = mInflater.inflate(R.layout.listview_row_switch, parent, false);
                holder.textInListView = convertView.findViewById(R.id.title2);
                holder.switchCompat = convertView.findViewById(R.id.switch1);
                convertView.setTag(holder);
                holder.switchCompat.setChecked(HapticFeedback_Active);
                holder.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The field and the stored text change together, so the next onResume
                        // reads back the same value.
                        HapticFeedback_Active = isChecked;

                        if(isChecked) {
                            Functions.saveSharedSetting(getActivity(), settingName_hapticfeedback, "true");
                        } else {
                            Functions.saveSharedSetting(getActivity(), settingName_hapticfeedback, "false");
                        }
                    }
                });
            } else if(position == 2){
                convertView = mInflater.inflate(R.layout.listview_row_switch, parent, false);
                holder.textInListView = convertView.findViewById(R.id.title2);
                holder.switchCompat = convertView.findViewById(R.id.switch1);
                convertView.setTag(holder);
                holder.switchCompat.setChecked(DarkTheme_Active);
                holder.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Any change of the dark theme switch also stores "false" under
                        // user_first_time.
                        Functions.saveSharedSetting(getActivity(), "user_first_time", "false");

                        // Turning the theme on sets bit 0 and replaces the frame with
                        // MainActivity's home fragment under CURRENT_TAG, which leaves this
                        // screen. Turning it off applies LightTheme to the activity and clears bit
                        // 0.
                        if(isChecked){
                            DarkTheme_Active = true;
                            GeneralSettings_Active = GeneralSettings_Active | 1;

                            MainActivity activity = (MainActivity) getActivity();
                            Fragment HomeFragment = activity.getHomeFragment();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.frame, HomeFragment, CURRENT_TAG);
                            fragmentTransaction.commit();
                        } else {
                            DarkTheme_Active = false;
                            getActivity().setTheme(R.style.LightTheme);
                            GeneralSettings_Active = GeneralSettings_Active & ~1;
                        }
                    }
                });
            } else if(position == 3){
                convertView = mInflater.inflate(R.layout.listview_row_switch, parent, false);
                holder.textInListView = convertView.findViewById(R.id.title2);
                holder.switchCompat = convertView.findViewById(R.id.switch1);
                convertView.setTag(holder);
                holder.switchCompat.setChecked(debugModeActive);
                holder.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Follows the same pattern as the haptic switch: the fragment field and
                        // the stored text are updated together.
                        debugModeActive = isChecked;

                        if(isChecked) {
                            Functions.saveSharedSetting(getActivity(), settingName_debug, "true");
                        } else {
                            Functions.saveSharedSetting(getActivity(), settingName_debug, "false");
                        }
                    }
                });
            }

            // Titles are set once the layout for the position is chosen. Row 0 uses the image
            // layout's title view, and rows 1 to 3 use the switch layout's.
            if(position == 0){
                holder.textInListView.setText(R.string.settings_change_language);
            }

            if(position == 1){
                holder.textInListView.setText(R.string.settings_enable_haptic_button_feedback);
            }

            if(position == 2){
                holder.textInListView.setText(R.string.settings_enable_dark_theme);
            }

            if(position == 3){
                holder.textInListView.setText("Debug");
            }

            return convertView;
        }

        public class Holder
        {
            TextView tv;
        }
    }
}
