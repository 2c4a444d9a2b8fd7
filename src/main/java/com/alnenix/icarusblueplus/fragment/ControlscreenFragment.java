/*
 * Runs the main control screen for a connected module: it wires eight control buttons, eight
 * outputs and two inputs from the layout to shared helpers in MainActivity, then configures icons,
 * visibility and status rows from values read out of the module's EEPROM and executer data. While
 * the screen is resumed and focused, a Timer fires every 20 ms and posts work to the UI thread;
 * each tick packs the pressed buttons into a frame, sends it when the activity's send and receive
 * counters match, and refreshes the buttons, battery voltage menu items and status text views from
 * the latest Bluetooth data. Focus and lifecycle callbacks send a BLE status write and start or
 * stop that timer, so only one timer runs at a time. Battery settings read in onResume decide how
 * onCreateOptionsMenu and the tick show voltage and under-voltage warnings.
 */
package com.alnenix.icarusblueplus.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alnenix.icarusblueplus.Gridview.Icons;
import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;
import com.alnenix.icarusblueplus.interfaces.IOnFocusListenable;

import java.util.Timer;
import java.util.TimerTask;

import static com.alnenix.icarusblueplus.functions.Functions.checkBitPos;
import static com.alnenix.icarusblueplus.functions.Functions.readSharedSetting;

/**
 * Registers itself as MainActivity.onReceiveddatahandler while resumed and relies on static state
 * in MainActivity (connection flag, device position, button, output and input helpers, package
 * counters) rather than holding its own connection.
 */
public class ControlscreenFragment extends Fragment implements BluetoothDataObject, IOnFocusListenable {
    private final String TAG = "ControlscreenFragment";

    private View Seperator;

    private View InOutput_view;
    private View InOutputView_spacer;

    private TextView debugTextView;

    /**
     * Timer and its task for the periodic send and refresh loop; a non-null BTsendTimer means the
     * loop is running, and startTimer and stoptimertask both depend on that.
     */
    private Timer BTsendTimer;
    private TimerTask BTsendTimerTask;

    private TextView pumpTextView;
    private TextView pump1TextView;
    private TextView flashTextView;
    private TextView autoTextView;
    private TextView pump2TextView;
    private TextView extraTextView;
    private TextView m6TextView;
    private TextView tankTextView;

    private TextView pumpLabel;
    private TextView pump1Label;
    private TextView flashLabel;
    private TextView autoLabel;
    private TextView pump2Label;
    private TextView extraLabel;
    private TextView m6Label;
    private TextView tankLabel;

    /**
     * Menu items for the voltage text and the under-voltage icon; both stay null until
     * onCreateOptionsMenu runs, so the tick skips the battery block until then.
     */
    private MenuItem VoltageMenuItem;
    private MenuItem UnderVoltageIconItem;
    private Menu menu;

    /**
     * Set from bit 0 of BatterySettings in onResume; when true and a voltage mode is active, each
     * tick blocks or unblocks the buttons against the under-voltage level.
     */
    private Boolean BlockFunction_active = false;
    private Boolean HapticFeedback = false;
    private Boolean DebugModeActive = false;
    /**
     * Voltage display mode chosen in onCreateOptionsMenu: 0 shows nothing, 1 shows voltage and
     * icon only while under the level, 2 always shows the voltage and toggles only the icon.
     */
    private Byte ShowBattVoltage = 0;

    /**
     * Under-voltage threshold in volts, compared directly against the measured voltage in each
     * tick.
     */
    private double BattUnderVoltageLevel = 0;
    /**
     * Raw battery settings byte from EEPROM; bit 0 enables blocking, bit 2 selects mode 1 and bit
     * 3 selects mode 2. Stays 0 until onResume reads it while connected.
     */
    private int BatterySettings = 0;

    private int NumInputs = 0;
    private int NumOutputs = 0;
    /**
     * Number of control buttons the module allows, capped at 8; buttons at or above this index are
     * hidden in onCreateView.
     */
    private int AvailableAppButtons = 0;

    private OnFragmentInteractionListener mListener;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; the timer ticks touch views and depend on that being the main thread.
     */
    final Handler handler = new Handler();

    /**
     * On gaining focus while connected it sends the {0, 3} status write and starts the timer; on
     * losing focus it sends {0, 0} and stops the timer. startTimer's null check keeps this from
     * stacking a second timer on top of one started in onResume.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if(MainActivity.DeviceConnected_flg){
                Functions.send_write_multi(MainActivity.Module.BLE.getValue(), MainActivity.BLE.Status.getValue(),
                        2, new byte[]{0b00000000, 0b00000011});

                startTimer();
            }
        } else {
            if(MainActivity.DeviceConnected_flg) {

                Functions.send_write_multi(MainActivity.Module.BLE.getValue(), MainActivity.BLE.Status.getValue(),
                        2, new byte[]{0b00000000, 0b00000000});

                stoptimertask();
            }
        }

        Log.d(TAG, "onWindowFocusChanged    hasFocus = " + hasFocus);
    }

    /**
     * Resets the activity-wide WantedDisconnect flag each time this fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");

        Log.d(TAG, "MainActivity.WantedDisconnect = false");
        MainActivity.WantedDisconnect = false;
    }

    /**
     * Unregisters this fragment as the data handler, sends the {0, 0} status write when connected
     * and stops the timer, undoing what onResume set up; stoptimertask also drops ticks already
     * posted to the handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause()");
        MainActivity.onReceiveddatahandler = null;

        if(MainActivity.DeviceConnected_flg) {
            Functions.send_write_multi(MainActivity.Module.BLE.getValue(), MainActivity.BLE.Status.getValue(),
                    2, new byte[]{0b00000000, 0b00000000});
        }

        stoptimertask();
    }

    /**
     * Inflates the layout and hands each button, output and input view with its id to the shared
     * MainActivity helpers, which must happen before get_control_button(i) is used below.
     * EEPROM-driven setup runs only while connected; otherwise the layout's default visibility
     * stays.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_controlscreen_1, container, false);

        debugTextView = view.findViewById(R.id.controlscreen_debug);

        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button1), R.id.control_button1);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button2), R.id.control_button2);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button3), R.id.control_button3);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button4), R.id.control_button4);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button5), R.id.control_button5);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button6), R.id.control_button6);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button7), R.id.control_button7);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button8), R.id.control_button8);

        MainActivity.outputs.set_Control_Output(getActivity(), view.findViewById(R.id.control_output_1), R.id.control_output_1);
        MainActivity.outputs.set_Control_Output(getActivity(), view.findViewById(R.id.control_output_2), R.id.control_output_2);
        MainActivity.outputs.set_Control_Output(getActivity(), view.findViewById(R.id.control_output_3), R.id.control_output_3);
        MainActivity.outputs.set_Control_Output(getActivity(), view.findViewById(R.id.control_output_4), R.id.control_output_4);
        MainActivity.outputs.set_Control_Output(getActivity(), view.findViewById(R.id.control_output_5), R.id.control_output_5);
        MainActivity.outputs.set_Control_Output(getActivity(), view.findViewById(R.id.control_output_6), R.id.control_output_6);
        MainActivity.outputs.set_Control_Output(getActivity(), view.findViewById(R.id.control_output_7), R.id.control_output_7);
        MainActivity.outputs.set_Control_Output(getActivity(), view.findViewById(R.id.control_output_8), R.id.control_output_8);

        InOutput_view = view.findViewById(R.id.NumOutIn_view);
        InOutputView_spacer = view.findViewById(R.id.InOutputView_spacer);
        Seperator = view.findViewById(R.id.seperator);

        MainActivity.inputs.set_Control_Input(getActivity(), view.findViewById(R.id.control_input_1), R.id.control_input_1);
        MainActivity.inputs.set_Control_Input(getActivity(), view.findViewById(R.id.control_input_2), R.id.control_input_2);

        pumpTextView = view.findViewById(R.id.tv_status_pump);
        pump1TextView = view.findViewById(R.id.tv_status_pump1);
        flashTextView = view.findViewById(R.id.tv_status_flash);
        autoTextView = view.findViewById(R.id.tv_status_auto);
        pump2TextView = view.findViewById(R.id.tv_status_pump2);
        extraTextView = view.findViewById(R.id.tv_status_extra);
        m6TextView = view.findViewById(R.id.tv_status_6m);
        tankTextView = view.findViewById(R.id.tv_status_tank);

        pumpLabel = view.findViewById(R.id.label_status_pump);
        pump1Label = view.findViewById(R.id.label_status_pump1);
        flashLabel = view.findViewById(R.id.label_status_flash);
        autoLabel = view.findViewById(R.id.label_status_auto);
        pump2Label = view.findViewById(R.id.label_status_pump2);
        extraLabel = view.findViewById(R.id.label_status_extra);
        m6Label = view.findViewById(R.id.label_status_6m);
        tankLabel = view.findViewById(R.id.label_status_tank);

        // Both 16-byte reads hold two bytes per button for eight buttons: one list of icon indexes
        // and one list of custom-icon flags at the same positions.
        if (MainActivity.DeviceConnected_flg) {

            byte[] data = MainActivity.receivers.readArray(MainActivity.ConnectedDevicePosition,
                    MainActivity.Module.Eeprom.getValue(), MainActivity.AddressOffset.IconButtonAddressOffset.getValue(), 16);

            byte[] datacustomicons = MainActivity.receivers.readArray(MainActivity.ConnectedDevicePosition,
                    MainActivity.Module.Eeprom.getValue(), MainActivity.AddressOffset.CustomIconsList.getValue(), 16);

            //set icons on buttons
            for (int i = 0; i < 8; i++) {
                // For button i the value comes from bytes i*2 and i*2+1, so button 3 reads bytes 6
                // and 7 of each array.
                int icon = Functions.ArrayToInteger(data, 2, i*2); //two bytes per button
                int customicon = Functions.ArrayToInteger(datacustomicons, 2, i*2);

                // An icon index outside Icons.ImageIDs (negative or at least its length) shows the
                // not-available drawable and ignores the custom flag.
                if (icon < 0 || icon >= Icons.ImageIDs.length ){
                    MainActivity.buttons.get_control_button(i).set_IconButton_ID(R.drawable.ic_img_not_available);
                }else {
                    // A flag of exactly 1 selects the custom icon set for this index; any other
                    // flag value uses the built-in icons.
                    if (customicon == 1) {
                        MainActivity.buttons.get_control_button(i).set_CustomIconButton(icon);
                    } else {
                        MainActivity.buttons.get_control_button(i).set_IconButton(icon);
                    }
                }
            }

            //check eeprom version and check if app buttons are available
            if(MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(),
                    MainActivity.AddressOffset.EepromVersionAddressOffset.getValue(),2) >= 2 ){

                // Only an EEPROM version of 2 or more stores the app button count; it is read as
                // one byte and capped at 8, so a stored 12 becomes 8.
                AvailableAppButtons = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(),
                           MainActivity.AddressOffset.AvailableAppButtonsAddressOffset.getValue(),1);

                if(AvailableAppButtons > 8)AvailableAppButtons = 8;

            }else{
                // Older EEPROM versions offer all eight buttons.
                AvailableAppButtons = 8;}

                // Four-byte hide mask where position i belongs to button i.
                int hiddenbuttons = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(),
                        MainActivity.AddressOffset.HideButtonAddressOffset.getValue(), 4);

                for (int i = 0; i < 8; i++) {
                    // A button is hidden when its mask position is set or its index is at or
                    // beyond AvailableAppButtons. Example: mask 0b101 with 6 available buttons
                    // hides buttons 0, 2, 6 and 7 and shows 1, 3, 4 and 5.
                    if(Functions.checkBitPos(hiddenbuttons, i)|| i >= AvailableAppButtons){
                        MainActivity.buttons.get_control_button(i).set_Button_Visable(false);
                    }else{
                        MainActivity.buttons.get_control_button(i).set_Button_Visable(true);
                    }
                }

            // The executer's PLC version selects which status rows appear; each row's text view
            // and label are switched together so they never get out of step.
            int PLCversion = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition,
                    MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionPLC.getValue(), 4);

            // Three listed versions get their own layouts: one shows auto plus the separate pump1
            // and pump2 rows, one shows the combined pump row plus auto, and one shows only the
            // combined pump row.
            switch (PLCversion) {
                case 20250018:
                    pumpTextView.setVisibility(View.GONE);
                    autoTextView.setVisibility(View.VISIBLE);
                    pump1TextView.setVisibility(View.VISIBLE);
                    pump2TextView.setVisibility(View.VISIBLE);

                    pumpLabel.setVisibility(View.GONE);
                    autoLabel.setVisibility(View.VISIBLE);
                    pump1Label.setVisibility(View.VISIBLE);
                    pump2Label.setVisibility(View.VISIBLE);
                    break;

                case 20250019:
                    pumpTextView.setVisibility(View.VISIBLE);
                    autoTextView.setVisibility(View.VISIBLE);
                    pump1TextView.setVisibility(View.GONE);
                    pump2TextView.setVisibility(View.GONE);

                    pumpLabel.setVisibility(View.VISIBLE);
                    autoLabel.setVisibility(View.VISIBLE);
                    pump1Label.setVisibility(View.GONE);
                    pump2Label.setVisibility(View.GONE);
                    break;

                case 20250016:
                    pumpTextView.setVisibility(View.VISIBLE);
                    autoTextView.setVisibility(View.GONE);
                    pump1TextView.setVisibility(View.GONE);
                    pump2TextView.setVisibility(View.GONE);


                    pumpLabel.setVisibility(View.VISIBLE);
                    autoLabel.setVisibility(View.GONE);
                    pump1Label.setVisibility(View.GONE);
                    pump2Label.setVisibility(View.GONE);
                    break;


                // Any other version falls back to the combined pump row without auto, the same as
                // the last listed case.
                default:
                    pumpTextView.setVisibility(View.VISIBLE);
                    autoTextView.setVisibility(View.GONE);
                    pump1TextView.setVisibility(View.GONE);
                    pump2TextView.setVisibility(View.GONE);


                    pumpLabel.setVisibility(View.VISIBLE);
                    autoLabel.setVisibility(View.GONE);
                    pump1Label.setVisibility(View.GONE);
                    pump2Label.setVisibility(View.GONE);
            }
        }
        // Needed so the framework calls onCreateOptionsMenu and the battery voltage menu items
        // exist.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Registers this fragment to receive data, then, when connected, sends the {0, 3} status
     * write, reads battery settings and the haptic preference, and only after that starts the
     * timer, so the first tick already sees the settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        MainActivity.onReceiveddatahandler = this ;
        if (MainActivity.DeviceConnected_flg) {

            Functions.send_write_multi(MainActivity.Module.BLE.getValue(), MainActivity.BLE.Status.getValue(),
                    2, new byte[]{0b00000000, 0b00000011});

            BatterySettings = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(),
                    MainActivity.AddressOffset.BatterySettingsAddressOffset.getValue(), 1);

            // The two-byte level is read as an integer and stored as a double.
            BattUnderVoltageLevel = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(),
                    MainActivity.AddressOffset.BatteryUnderVoltageAddressOffset.getValue(), 2);

            // Values above 10 are taken to be in tenths and divided as doubles, while a stored 9
            // stays 9.0 V.
            if(BattUnderVoltageLevel > 10) {
                BattUnderVoltageLevel = BattUnderVoltageLevel / 10; // convert 143 to 14.3
            }

            BlockFunction_active = checkBitPos(BatterySettings, 0);

            // The app setting is stored as text and parsed with Boolean.valueOf, so anything other
            // than "true" (ignoring case) gives false; the default "false" applies when nothing is
            // stored.
            HapticFeedback = Boolean.valueOf(readSharedSetting(getActivity(), AppSettingsFragment.settingName_hapticfeedback, "false"));
            Log.d(TAG, "Habtic feedback = " + HapticFeedback);

            // Each of the eight buttons gets the same haptic flag; this runs on every resume so a
            // changed setting takes effect when returning to the screen.
            for (int i=0; i<8; i++) {
                MainActivity.buttons.get_control_button(i).set_HabticFeedback(HapticFeedback);
            }

            startTimer();
        }

    }

    /**
     * Both items start hidden. Bit 2 of BatterySettings gives mode 1 and keeps them hidden; bit 3
     * gives mode 2 and shows the voltage item at once. With both bits set the bit 3 check runs
     * last, so mode 2 wins. BatterySettings is whatever onResume last read, 0 if it has not run
     * while connected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflator) {
        super.onCreateOptionsMenu(menu, inflator);
        inflator.inflate(R.menu.batteryvoltage, menu);
        this.menu = menu;

        VoltageMenuItem = menu.findItem(R.id.nav_batt_voltage);
        VoltageMenuItem.setVisible(false);
        UnderVoltageIconItem = menu.findItem(R.id.nav_batt_undervoltage);
        UnderVoltageIconItem.setVisible(false);

        if (checkBitPos(BatterySettings, 2)) {
            ShowBattVoltage = 1;
            VoltageMenuItem.setVisible(false);
            UnderVoltageIconItem.setVisible(false);
        }
        if (checkBitPos(BatterySettings, 3)) {
            ShowBattVoltage = 2;
            VoltageMenuItem.setVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "     onDestroyView()");
    }

    /**
     * Empty; the screen picks up live values on each timer tick.
     */
    public void onEEPROMdataChanged() {}

    public void onExecuterdataChanged() {}


    /**
     * Forwards the Uri to mListener only when one is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {

            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Starts the 50 ms delayed, 20 ms periodic loop, about 50 ticks per second. The null check
     * matters because onResume and onWindowFocusChanged can both call this; a second timer would
     * double the frames sent.
     */
    public void  startTimer(){

        if(BTsendTimer== null) {
            //set a new Timer only if none is running
            BTsendTimer = new Timer();

            //initialize the TimerTask's job
            initializeTimerTask();

            //first execution after 50ms, then every 20ms
            BTsendTimer.schedule(BTsendTimerTask, 50, 20);

            Log.d(TAG, "Start BTsendTimer");
        }

    }

    /**
     * Cancelling and nulling the timer lets the next startTimer build a fresh Timer, since a
     * cancelled Timer cannot take new tasks.
     */
    public void  stoptimertask(){
        //stop the timer, if it's not already null
        if (BTsendTimer != null) {
            BTsendTimer.cancel();
            BTsendTimer = null;
            // Ticks already posted would run after the fragment has left its activity
            handler.removeCallbacksAndMessages(null);

            Log.d(TAG, "Stop BTsendTimer");
        }

    }

    private boolean sendMessageToggle = false;


    /**
     * Builds a fresh TimerTask each time because a TimerTask cannot be scheduled again after its
     * timer is cancelled. The task does no work on the timer thread; it only posts a Runnable so
     * every view and menu change happens on the handler's thread.
     */
    public void initializeTimerTask() {
        BTsendTimerTask = new TimerTask() {
            public void run() {
                //use a handler to run the update on the main thread
                handler.post(new Runnable() {
                    public void run() {
                        // Each posted tick checks the connection again, since the flag can change
                        // between scheduling and running.
                        if (MainActivity.DeviceConnected_flg) {

                            // Six-byte frame sent through send_read_write_mapped; only index 3 is
                            // changed here, the other bytes keep these fixed values.
                            byte[] package_data = {0, 0, 0, 0, 0, 3};//Set the buffer

                            byte Buttons12345678 = 0;

                            // Button i sets bit i of the byte: pressing buttons 0 and 3 gives 0x01
                            // | 0x08 = 0x09.
                            Buttons12345678 = (MainActivity.buttons.get_control_button(0).button_pressed)? (byte) (Buttons12345678 | 0x01):Buttons12345678;
                            Buttons12345678 = (MainActivity.buttons.get_control_button(1).button_pressed)? (byte) (Buttons12345678 | 0x02):Buttons12345678;
                            Buttons12345678 = (MainActivity.buttons.get_control_button(2).button_pressed)? (byte) (Buttons12345678 | 0x04):Buttons12345678;
                            Buttons12345678 = (MainActivity.buttons.get_control_button(3).button_pressed)? (byte) (Buttons12345678 | 0x08):Buttons12345678;
                            Buttons12345678 = (MainActivity.buttons.get_control_button(4).button_pressed)? (byte) (Buttons12345678 | 0x10):Buttons12345678;
                            Buttons12345678 = (MainActivity.buttons.get_control_button(5).button_pressed)? (byte) (Buttons12345678 | 0x20):Buttons12345678;
                            Buttons12345678 = (MainActivity.buttons.get_control_button(6).button_pressed)? (byte) (Buttons12345678 | 0x40):Buttons12345678;
                            Buttons12345678 = (MainActivity.buttons.get_control_button(7).button_pressed)? (byte) (Buttons12345678 | 0x80):Buttons12345678;

                            package_data[3] = Buttons12345678;

                            // A frame goes out only while the send and receive counters match;
                            // when they differ this tick still refreshes the screen but sends
                            // nothing, and the current button state is sent on a later tick.
                            if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt) {
                                Log.d(TAG, "Controlscreen:  Send_Package_cnt: " + MainActivity.Send_Package_cnt + " Receive_Package_cnt " + MainActivity.Receive_Package_cnt);
                                Functions.send_read_write_mapped(0, package_data);
                            }

                            //update buttons
                            for (int i = 0; i < 8; i++) {
                                // Lets each button redraw from its current state on every tick.
                                MainActivity.buttons.get_control_button(i).updateButton();
                            }

                            // Skipped until the menu exists and when no voltage mode is set.
                            if (VoltageMenuItem != null) {
                                if (ShowBattVoltage > 0) {

                                    // The IO module's raw value is divided by 1000 to get volts.
                                    double batt1V = MainActivity.bluetoothdata.get_module(MainActivity.Module.IO.getValue())
                                            .get_variable(MainActivity.IO.BatterijSpanning.getValue()).shortValue;
                                    double Voltage = batt1V / 1000; // 12500 to 12.5

                                    if (ShowBattVoltage == 1) {

                                        // In mode 1 the voltage and icon appear only while the
                                        // reading is below the level and not 0, so a 0 reading
                                        // never triggers them. The title is refreshed every tick
                                        // while under the level.
                                        if (Voltage < BattUnderVoltageLevel && Voltage != 0) {
                                            if (!VoltageMenuItem.isVisible()) {
                                                VoltageMenuItem.setVisible(true);
                                                UnderVoltageIconItem.setVisible(true);
                                            }

                                            // Formats to one decimal and pads to four characters,
                                            // so 9.8 gives " 9.8 V" and 12.5 gives "12.5 V";
                                            // String.format uses the default locale, which can
                                            // print a comma.
                                            String sBattVoltage = String.format("%4s", String.format("%.1f", Voltage));
                                            sBattVoltage += " V";
                                            VoltageMenuItem.setTitle(sBattVoltage);
                                        } else {
                                            // Hiding needs the voltage to rise more than 0.5 V
                                            // above the level. With a level of 11.5, a reading of
                                            // 11.3 shows the items, 11.8 keeps them shown and 12.1
                                            // hides them.
                                            if (Voltage > BattUnderVoltageLevel + 0.5) { //add 0.5 V, prevent on/off icon
                                                if (VoltageMenuItem.isVisible()) {
                                                    VoltageMenuItem.setVisible(false);
                                                    UnderVoltageIconItem.setVisible(false);
                                                }

                                            }
                                        }

                                    } else if (ShowBattVoltage == 2) {

                                        // Mode 2 applies the same show and hide thresholds, but
                                        // only to the under-voltage icon; the voltage item stays
                                        // visible.
                                        if (Voltage < BattUnderVoltageLevel && Voltage != 0) {
                                            if (!UnderVoltageIconItem.isVisible()) {
                                                UnderVoltageIconItem.setVisible(true);
                                            }

                                        } else {
                                            if (Voltage > BattUnderVoltageLevel + 0.5) { //add 0.5 V, prevent on/off icon
                                                if (UnderVoltageIconItem.isVisible()) {
                                                    UnderVoltageIconItem.setVisible(false);
                                                }

                                            }
                                        }

                                        // In mode 2 the voltage title is updated on every tick
                                        // whatever the level.
                                        String sBattVoltage = String.format("%4s", String.format("%.1f", Voltage));
                                        sBattVoltage += " V";
                                        VoltageMenuItem.setTitle(sBattVoltage);

                                    }

                                    // Blocking compares against the level with no 0.5 V margin and
                                    // no zero check, so a 0 reading counts as below the level
                                    // here, and the block follows the reading tick by tick.
                                    if ((ShowBattVoltage == 1 || ShowBattVoltage == 2) && BlockFunction_active) {
                                        if (Voltage < BattUnderVoltageLevel) {
                                            MainActivity.buttons.set_Undervoltage_block(true);
                                        } else {
                                            MainActivity.buttons.set_Undervoltage_block(false);
                                        }

                                    }

                                }

                            }

                            // Three BLE module values drive the status rows: output states, input
                            // states and button switch states.
                            int BLE_Output = MainActivity.bluetoothdata.get_module(MainActivity.Module.BLE.getValue())
                                    .get_variable(MainActivity.BLE.AppOutput.getValue()).intValue;
                            int BLE_Inputs = MainActivity.bluetoothdata.get_module(MainActivity.Module.BLE.getValue())
                                    .get_variable(MainActivity.BLE.AppInput.getValue()).intValue;
                            // The combined pump row is active when position 0 or 1 of the outputs
                            // is set, so it covers both separate pump rows; pump1 follows position
                            // 0 and pump2 follows position 1.
                            int BLE_ButtonSwitchStatus =  MainActivity.bluetoothdata.get_module(MainActivity.Module.BLE.getValue())
                                    .get_variable(MainActivity.BLE.ButtonSwitchState.getValue()).intValue;

                            //BLE output
                            if (!(checkBitPos(BLE_Output, 0) || checkBitPos(BLE_Output, 1))) { //Outputs pump(combined) off
                                pumpTextView.setText(R.string.salee_controlscreen_inactive);
                                pumpTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenDarkGray));
                                pumpTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_inactive));
                            } else {
                                pumpTextView.setText(R.string.salee_controlscreen_active);
                                pumpTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenWhite));
                                pumpTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_active_blue));
                            }//Outputs pump(combined) on

                            // Each row below sets text, text color and background together, active
                            // or inactive, on every tick so a row never keeps a stale look.
                            if (checkBitPos(BLE_Output, 0)) { //Outputs pump 1 on
                                pump1TextView.setText(R.string.salee_controlscreen_active);
                                pump1TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenWhite));
                                pump1TextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_active_blue));
                            } else {
                                pump1TextView.setText(R.string.salee_controlscreen_inactive);
                                pump1TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenDarkGray));
                                pump1TextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_inactive));
                            }//Outputs pump 1 off

                            // Flash follows output position 2.
                            if (checkBitPos(BLE_Output, 2)) { //Outputs flash on
                                flashTextView.setText(R.string.salee_controlscreen_active);
                                flashTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenWhite));
                                flashTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_active_blue));
                            } else {
                                flashTextView.setText(R.string.salee_controlscreen_inactive);
                                flashTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenDarkGray));
                                flashTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_inactive));
                            }//Outputs flash off

                            // Auto is the only row driven by the button switch status, at position
                            // 2, and uses the green background when active.
                            if (checkBitPos(BLE_ButtonSwitchStatus, 2)) { //Switch state auto on
                                autoTextView.setText(R.string.salee_controlscreen_active);
                                autoTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenWhite));
                                autoTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_active_green));
                            } else {
                                autoTextView.setText(R.string.salee_controlscreen_inactive);
                                autoTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenDarkGray));
                                autoTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_inactive));
                            }//Switch state auto off

                            if (checkBitPos(BLE_Output, 1)) { //Outputs pump 2 on
                                pump2TextView.setText(R.string.salee_controlscreen_active);
                                pump2TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenWhite));
                                pump2TextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_active_blue));
                            } else {
                                pump2TextView.setText(R.string.salee_controlscreen_inactive);
                                pump2TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenDarkGray));
                                pump2TextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_inactive));
                            }//Outputs pump 2 off

                            // Extra follows output position 4 and uses the green background.
                            if (checkBitPos(BLE_Output, 4)) {  //Outputs extra on
                                extraTextView.setText(R.string.salee_controlscreen_active);
                                extraTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenWhite));
                                extraTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_active_green));
                            } else {
                                extraTextView.setText(R.string.salee_controlscreen_inactive);
                                extraTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenDarkGray));
                                extraTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_inactive));
                            }//Outputs extra off

                            // The 6M row is active only when output positions 5 and 6 are both
                            // set; either alone shows inactive.
                            if (checkBitPos(BLE_Output, 5) && checkBitPos(BLE_Output, 6)) {  //Outputs 6M on
                                m6TextView.setText(R.string.salee_controlscreen_active);
                                m6TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenWhite));
                                m6TextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_active_green));
                            } else {
                                m6TextView.setText(R.string.salee_controlscreen_inactive);
                                m6TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenDarkGray));
                                m6TextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_inactive));
                            }//Outputs 6M off

                            //BLE inputs
                            if (checkBitPos(BLE_Inputs, 0)) { //Input 1
                                // The tank row follows input position 0 and shows the
                                // salee_controlscreen_empy text on a red background when set.
                                tankTextView.setText(R.string.salee_controlscreen_empy);
                                tankTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenWhite));
                                tankTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_active_red));
                            } else {
                                tankTextView.setText(R.string.salee_controlscreen_inactive);
                                tankTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.controlscreenDarkGray));
                                tankTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.salee_inactive));
                            }//Input 1

                        }

                    }
                });
            }
        };
    }

}
