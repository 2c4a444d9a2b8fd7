/*
 * Runs the CAN control screen: up to eight push buttons, a list of CAN display values and an
 * optional battery-voltage item in the options menu, all driven by the connected receiver's EEPROM
 * blob. onCreateView and onViewCreated build the buttons and display rows from that configuration.
 * onResume registers this fragment for Bluetooth and CAN callbacks and starts the link, and
 * onPause unregisters it and stops the link. Starting polls every 20 ms until the first display
 * read is answered through onCanDisplayReceive, then writes a status value and starts a 20 ms
 * timer. Each tick packs the pressed buttons into one byte, sends it when the previous packet was
 * answered, and refreshes the buttons and the voltage warning, using state shared through
 * MainActivity's static fields.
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnenix.icarusblueplus.Buttons.Buttons;
import com.alnenix.icarusblueplus.CanElements.CanDisplayAdapter;
import com.alnenix.icarusblueplus.CanElements.CanDisplayItem;
import com.alnenix.icarusblueplus.Gridview.Icons;
import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;
import com.alnenix.icarusblueplus.interfaces.CanDataObject;
import com.alnenix.icarusblueplus.interfaces.IOnFocusListenable;
import com.alnenix.icarusblueplus.other.CanReceiverLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CanControlFragment extends Fragment implements BluetoothDataObject, CanDataObject, IOnFocusListenable {
    /**
     * Log tag for every Log call in this class; its value is the simple name of the Functions
     * class.
     */
    public static final String TAG = Functions.class.getSimpleName();


    private OnFragmentInteractionListener mListener;

    /**
     * Label views and button frames are added in button order, so index n in either list matches
     * control button n.
     */
    private List<TextView> buttonLabelList = new ArrayList<>();
    private List<FrameLayout> buttonFrameList = new ArrayList<>();
    private ButtonsFragment.ButtonGridAdapter ButtonGridAdapter = null;
    /**
     * Number of buttons allowed by the EEPROM, capped at 8 in onCreateView; buttons at or past
     * this index are hidden.
     */
    private int AvailableAppButtons = 0;
    /**
     * Number of display rows, read as an unsigned byte so it ranges from 0 to 255.
     */
    private int AvailableAppDisplays = 0;
    /**
     * Set from bit 0 of BatterySettings in onResume; when true the timer task blocks the buttons
     * while the battery reads under the warning level.
     */
    private Boolean BlockFunction_active = false;
    private Boolean HapticFeedback = false;
    private Boolean DebugModeActive = false;
    private TextView debugTextView;
    private ListView listViewButtons;
    private View Seperator;
    /**
     * Battery display mode chosen in onCreateOptionsMenu: 0 shows nothing, 1 shows the voltage
     * only while under-voltage, 2 shows the voltage always and toggles only the warning icon.
     */
    private Byte ShowBattVoltage = 0;
    /**
     * Warning threshold in volts; raw EEPROM values above 10 are divided by 10 in onResume.
     */
    private double BattUnderVoltageLevel = 0;
    private Menu menu;
    private MenuItem VoltageMenuItem;
    private MenuItem UnderVoltageIconItem;
    private View InOutput_view;
    private View InOutputView_spacer;
    /**
     * Raw battery settings byte: bit 0 enables the under-voltage block, bits 2 and 3 select the
     * display mode.
     */
    private int BatterySettings = 0;
    private int NumInputs = 0;
    private int NumOutputs = 0;
    /**
     * True from the display characteristic read in onResume until onCanDisplayReceive gets an
     * answer; startConnection and stopConnection hold back their status writes while it is set.
     */
    private Boolean waitingForDisplayRead = false;

    /**
     * Keeps the link from being started twice; set as soon as startConnection is called and
     * cleared by stopConnection and onPause.
     */
    private boolean buttonTimerRunning = false;
    private TimerTask BTsendTimerTask;
    private Timer BTsendTimer;
    /**
     * Bound to the looper of the thread that builds the fragment; timer ticks are posted here so
     * that views and menu items are changed on that thread and not on the Timer's own thread.
     */
    final Handler handler = new Handler();
    private boolean sendMessageToggle = false;

    private CanDisplayAdapter displayAdapter;

    /**
     * Stays null when no device was connected at view creation; updateDisplayFromBLE relies on
     * that to ignore incoming values.
     */
    private List<CanDisplayItem> displayList;

    private RecyclerView recyclerView;

    /**
     * Each new fragment replaces the shared MainActivity.buttons set, which onCreateView then
     * fills with this screen's eight button views.
     */
    public CanControlFragment() {
        MainActivity.buttons = new Buttons();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Gaining focus starts the link only when connected and not already running; losing focus
        // while connected stops it.
        if (hasFocus) {
            if (MainActivity.DeviceConnected_flg && !buttonTimerRunning) {
                startConnection();
            }
        }
        else if (MainActivity.DeviceConnected_flg) {
            stopConnection();
        }

        Log.d(TAG, "onWindowFocusChanged    hasFocus = " + hasFocus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_controlscreen_can, container, false);

        debugTextView = view.findViewById(R.id.controlscreen_debug);

        // All eight button views are registered with the shared set under their view ids before
        // the EEPROM data decides which of them stay visible.
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button1_can), R.id.control_button1_can);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button2_can), R.id.control_button2_can);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button3_can), R.id.control_button3_can);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button4_can), R.id.control_button4_can);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button5_can), R.id.control_button5_can);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button6_can), R.id.control_button6_can);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button7_can), R.id.control_button7_can);
        MainActivity.buttons.set_control_button(getActivity(), view.findViewById(R.id.control_button8_can), R.id.control_button8_can);

        buttonLabelList.add(view.findViewById(R.id.control_button1_text_can));
        buttonLabelList.add(view.findViewById(R.id.control_button2_text_can));
        buttonLabelList.add(view.findViewById(R.id.control_button3_text_can));
        buttonLabelList.add(view.findViewById(R.id.control_button4_text_can));
        buttonLabelList.add(view.findViewById(R.id.control_button5_text_can));
        buttonLabelList.add(view.findViewById(R.id.control_button6_text_can));
        buttonLabelList.add(view.findViewById(R.id.control_button7_text_can));
        buttonLabelList.add(view.findViewById(R.id.control_button8_text_can));

        buttonFrameList.add(view.findViewById(R.id.ButtonFrameLayout1));
        buttonFrameList.add(view.findViewById(R.id.ButtonFrameLayout2));
        buttonFrameList.add(view.findViewById(R.id.ButtonFrameLayout3));
        buttonFrameList.add(view.findViewById(R.id.ButtonFrameLayout4));
        buttonFrameList.add(view.findViewById(R.id.ButtonFrameLayout5));
        buttonFrameList.add(view.findViewById(R.id.ButtonFrameLayout6));
        buttonFrameList.add(view.findViewById(R.id.ButtonFrameLayout7));
        buttonFrameList.add(view.findViewById(R.id.ButtonFrameLayout8));

        View InOutput_view0 = view.findViewById(R.id.view0);
        View InOutput_view1 = view.findViewById(R.id.view1);
        View InOutput_view2 = view.findViewById(R.id.view2);

        // The input/output views are always hidden on this screen.
        InOutput_view0.setVisibility(View.GONE);
        InOutput_view1.setVisibility(View.GONE);
        InOutput_view2.setVisibility(View.GONE);

        if (MainActivity.DeviceConnected_flg) {
            // Buttons only set if connected to device
            byte[] iconArray = new byte[16];

            // One byte is read from each of the first 16 IconButton addresses; button n later
            // builds its icon id from entries 2n and 2n+1, so button 3 uses entries 6 and 7.
            for (int tlr = 0; tlr < 16; tlr++) {
                iconArray[tlr] = MainActivity.receivers.readArray(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), CanReceiverLibrary.EepromButtonConfigAddresses.IconButton[tlr], 1)[0];
            }

            byte[] isConfiguredArray = MainActivity.receivers.readArray(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(),
                    CanReceiverLibrary.EepromButtonConfigAddresses.IsConfiguredText.getValue(), 2);

            // The two configured bytes are reversed and combined into a bitfield in which bit n
            // marks button n as configured.
            int configuredItems = Functions.ArrayToInteger(Functions.reverseArray(isConfiguredArray), 2, 0);

            for (int tlr = 0; tlr < 8; tlr++) {
                // A configured button shows label text from the blob; an unconfigured one shows an
                // icon and its label view is hidden.
                if (Functions.checkBitPos(configuredItems, tlr)) {
                    byte[] iconRawData = MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition)
                            .get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array_fragment(CanReceiverLibrary.EepromButtonConfigAddresses.IconButton[tlr], 256);
                    byte labelLength = MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition)
                            .get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_byte(CanReceiverLibrary.EepromButtonConfigAddresses.LabelLengthButton[tlr]);
                    // The stored length byte sets how many blob bytes at the label address become
                    // the label text.
                    String labelText = Functions.bytesToString(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition)
                            .get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array_fragment(CanReceiverLibrary.EepromButtonConfigAddresses.LabelButton[tlr], labelLength));
                    buttonLabelList.get(tlr).setText(labelText);
                } else {
                    // An icon id from 0 to Icons.ImageIDs.length is passed to set_IconButton; any
                    // other value, such as a negative one, gets the not-available drawable.
                    int tempIntValue = Functions.ArrayToInteger(iconArray, 2, (tlr * 2));
                    // Set the iconbutton ID if it exist
                    if (tempIntValue >= 0 && tempIntValue <= Icons.ImageIDs.length) {
                        MainActivity.buttons.get_control_button(tlr).set_IconButton(tempIntValue);
                    } else {
                        // If Iconbutton ID does not exist, set it to not-available
                        MainActivity.buttons.get_control_button(tlr).set_IconButton_ID(R.drawable.ic_img_not_available);
                    }
                    buttonLabelList.get(tlr).setVisibility(View.GONE);
                }
            }

            // Read number of available buttons
            AvailableAppButtons = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), CanReceiverLibrary.EepromButtonConfigAddresses.ButtonCount.getValue(), 1);

            Log.d(TAG, "AvailableAppButtons: " + AvailableAppButtons);

            // Check er der for mange knapper
            if (AvailableAppButtons > 8) {
                // Only eight button frames exist, so a larger count is clamped to 8.
                AvailableAppButtons = 8;
            }

            // Read if some buttons is hidden
            int hideButton = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition,
                    MainActivity.Module.Eeprom.getValue(), CanReceiverLibrary.EepromButtonConfigAddresses.HideButton.getValue(), 2);

            // For each button on display
            for (int tlr = 0; tlr < 8; tlr++) {
                Log.d(TAG, String.format("(!Functions.checkBitPos(hideButton, tlr)) && (tlr < AvailableAppButtons) -> %b && %b",
                        !Functions.checkBitPos(hideButton, tlr), (tlr < AvailableAppButtons)));
                // A button is shown only if its bit in the two-byte hide field is clear and its
                // index is below the count; with a count of 3 and bit 1 set, buttons 0 and 2 show.
                // Hidden buttons are also marked as not existing and their frame is removed from
                // the layout.
                if ((!Functions.checkBitPos(hideButton, tlr)) && (tlr < AvailableAppButtons)) {
                    Log.d(TAG, "Setting Button Positive: " + tlr + "1");
                    MainActivity.buttons.get_control_button(tlr).set_Button_Visable(true);
                } else {
                    MainActivity.buttons.get_control_button(tlr).set_Button_Visable(false);
                    MainActivity.buttons.get_control_button(tlr).set_Button_Existance(false);
                    buttonFrameList.get(tlr).setVisibility(View.GONE);
                }
            }
        } else {
            // Hide all buttons
            for (int tlr = 0; tlr < 8; tlr++) {
                // Without a device there is no EEPROM data, so every frame is hidden and
                // onViewCreated builds no display list.
                buttonFrameList.get(tlr).setVisibility(View.GONE);
            }
        }

        // Needed so that onCreateOptionsMenu is called and the battery menu items are added.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.can_display_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // With no item animator, each updateItem call redraws its row without the default change
        // animation.
        recyclerView.setItemAnimator(null);
        if (MainActivity.DeviceConnected_flg) {
            // The count byte is masked with 0xFF, so a stored byte of 200 reads as 200 and not as
            // -56.
            AvailableAppDisplays = MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue())
                    .getBlob_byte(CanReceiverLibrary.EepromDisplayConfigAddresses.DisplayCount.getValue()) & 0xFF;

            Log.d(TAG, String.format("Drawing %d can displays", AvailableAppDisplays));

            displayList = new ArrayList<>();

            for (int i = 0; i < AvailableAppDisplays; i++) {
                // Each display row gets its label from the blob, read with its stored length, and
                // a unit string that getUnitString builds from the row's unit byte.
                byte labelLength = MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue())
                        .getBlob_byte(CanReceiverLibrary.EepromDisplayConfigAddresses.LabelLength[i]);

                String labelText = Functions.bytesToString(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue())
                        .getBlob_array_fragment(CanReceiverLibrary.EepromDisplayConfigAddresses.Label[i], labelLength));

                String unitDisplay = CanReceiverLibrary.getUnitString(
                        MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue())
                                .getBlob_byte(CanReceiverLibrary.EepromDisplayConfigAddresses.UnitDisplay[i])
                );

                // Each row starts with the value "-" until onCanDisplayReceive delivers data for
                // its index.
                CanDisplayItem item = new CanDisplayItem(labelText, "-", unitDisplay);
                displayList.add(item);
            }

            displayAdapter = new CanDisplayAdapter(displayList);
            recyclerView.setAdapter(displayAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate()");
        Log.d(TAG, "MainActivity.WantedDisconnect = false");
        MainActivity.WantedDisconnect = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");

        // Makes this fragment the receiver of both Bluetooth and CAN data callbacks; onPause sets
        // both back to null.
        MainActivity.onReceiveddatahandler = this;
        MainActivity.onCanDataHandler = this;

        if (MainActivity.DeviceConnected_flg) {
            Log.d(TAG, "connectReceiverIsCanReceiver: " + MainActivity.connectReceiverIsCanReceiver);
            if (MainActivity.connectReceiverIsCanReceiver) {
                // The flag is set and the display read is requested before startConnection, so the
                // status write waits for that read's answer.
                waitingForDisplayRead = true;

                MainActivity.mService.readDisplayCharacteristic();
            }
            // Skipped when focus handling has already started the link.
            if(!buttonTimerRunning) {
                startConnection();
            }
            BatterySettings = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(),
                    CanReceiverLibrary.StandardConfigAddresses.BatterySettings.getValue(), 1);

            BattUnderVoltageLevel = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(),
                    CanReceiverLibrary.StandardConfigAddresses.BatteryUnderVoltage.getValue(), 2);
            // Larger raw values are treated as tenths of a volt: 115 becomes 11.5, while 9 stays
            // 9.
            if (BattUnderVoltageLevel > 10) {
                BattUnderVoltageLevel = BattUnderVoltageLevel / 10;
            }

            BlockFunction_active = Functions.checkBitPos(BatterySettings, 0);

            // The setting is stored as text, and a missing value counts as "false".
            HapticFeedback = Boolean.valueOf(Functions.readSharedSetting(getActivity(), AppSettingsFragment.settingName_hapticfeedback, "false"));

            Log.d(TAG, "Habtic feedback = " + HapticFeedback);

            // Button Haptic Feedback
            for (int tlr = 0; tlr < 8; tlr++) {
                MainActivity.buttons.get_control_button(tlr).set_HabticFeedback(HapticFeedback);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause()");

        //  Remove observerhandler to onReciveddatachanged
        MainActivity.onReceiveddatahandler = null;
        //  Remove observerhandler to onCanDatachanged
        MainActivity.onCanDataHandler = null;

        if (MainActivity.DeviceConnected_flg) {
            //  Stop notification
            Functions.send_write_multi(MainActivity.Module.BLE.getValue(), MainActivity.BLE.Status.getValue(), 2, new byte[]{0x00, 0x00});
        }

        // The send timer is stopped even when not connected, so no task keeps running after the
        // screen is paused; onResume starts it again.
        stoptimertask();
        // Cleared so that the next onResume or focus gain starts the link again.
        buttonTimerRunning = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.batteryvoltage, menu);
        this.menu = menu;

        VoltageMenuItem = menu.findItem(R.id.nav_batt_voltage);
        // Both battery items start hidden; the timer task shows them as the mode and the readings
        // require.
        VoltageMenuItem.setVisible(false);
        UnderVoltageIconItem = menu.findItem(R.id.nav_batt_undervoltage);
        UnderVoltageIconItem.setVisible(false);

        // Bit 2 selects mode 1 and bit 3 selects mode 2; bit 3 is checked last, so with both bits
        // set mode 2 wins and the voltage item is shown at once.
        if (Functions.checkBitPos(BatterySettings, 2)) {
            ShowBattVoltage = 1;
            VoltageMenuItem.setVisible(false);
            UnderVoltageIconItem.setVisible(false);
        }
        if (Functions.checkBitPos(BatterySettings, 3)) {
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
     * Forwards the uri only when a listener is set; onDetach clears it.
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

    private void startConnection()
    {
        // Set before the first attempt, so the checks in onResume and onWindowFocusChanged skip a
        // second start during the 20 ms wait.
        buttonTimerRunning = true;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Running startConnection: waitingForDisplayRead = " + waitingForDisplayRead);
                // While the display read is pending, the check reposts itself every 20 ms; once
                // the read is answered it writes 0x00 0x03 to the BLE status register and starts
                // the send timer.
                if (!waitingForDisplayRead)
                {
                    Functions.send_write_multi(MainActivity.Module.BLE.getValue(), MainActivity.BLE.Status.getValue(), 2, new byte[]{0x00, 0x03});
                    startTimer();
                }
                else
                {
                    startConnection();
                }
            }
        }, 20);
    }

    private void stopConnection()
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Running stopConnection");
                // Polls every 20 ms like startConnection; once the read is answered it writes 0x00
                // 0x00 and stops the timer. buttonTimerRunning is cleared on every attempt,
                // including the retries.
                if (!waitingForDisplayRead)
                {
                    Functions.send_write_multi(MainActivity.Module.BLE.getValue(), MainActivity.BLE.Status.getValue(), 2, new byte[]{0x00, 0x00});
                    stoptimertask();
                }
                else
                {
                    stopConnection();
                }
                buttonTimerRunning = false;
            }
        }, 20);
    }

    public void startTimer() {
        // Only one timer runs at a time; a call while one exists does nothing.
        if (BTsendTimer == null) {

            BTsendTimer = new Timer();

            initializeTimerTask();

            // The first tick comes after 100 ms, then one every 20 ms.
            BTsendTimer.schedule(BTsendTimerTask, 100, 20);

            Log.d(TAG, "Start BTsendTimer");
        }
    }


    public void stoptimertask() {
        if (BTsendTimer != null) {
            BTsendTimer.cancel();
            // A cancelled java.util.Timer can't schedule new tasks, so the reference is dropped
            // and startTimer builds a new one next time.
            BTsendTimer = null;
            // Ticks already posted would run after the fragment has left its activity
            handler.removeCallbacksAndMessages(null);
            Log.d(TAG, "Stop BTsendTimer");
        }
    }

    public void initializeTimerTask() {
        // The TimerTask runs on the Timer thread and only posts its work to handler, so all button
        // and menu access happens on the handler's thread.
        BTsendTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (MainActivity.DeviceConnected_flg) {
                            // Six-byte packet: index 3 carries the button bits, the last byte is
                            // fixed at 0x03 and the rest stay 0.
                            byte[] sendArray = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0x03};

                            byte Data = 0;
                            // the followings are not normal-if-else, because the button can be multible-on
                            if (MainActivity.buttons.get_control_button(0).button_pressed) {
                                Data = (byte) 0x01;
                            }

                            if (MainActivity.buttons.get_control_button(1).button_pressed) {
                                Data |= (byte) 0x02;
                            }

                            if (MainActivity.buttons.get_control_button(2).button_pressed) {
                                Data |= (byte) 0x04;
                            }

                            if (MainActivity.buttons.get_control_button(3).button_pressed) {
                                Data |= (byte) 0x08;
                            }

                            if (MainActivity.buttons.get_control_button(4).button_pressed) {
                                Data |= (byte) 0x10;
                            }

                            if (MainActivity.buttons.get_control_button(5).button_pressed) {
                                Data |= (byte) 0x20;
                            }

                            if (MainActivity.buttons.get_control_button(6).button_pressed) {
                                Data |= (byte) 0x40;
                            }

                            if (MainActivity.buttons.get_control_button(7).button_pressed) {
                                Data |= (byte) 0x80;
                            }

                            sendArray[3] = Data;

                            // A packet is sent only when the sent and received counters match, so
                            // a tick is skipped while an earlier packet is unanswered; the buttons
                            // and the voltage display still update on skipped ticks.
                            if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt) {
                                Log.d(TAG, "Can-Controlscreen: " +
                                        "  Send_Package_cnt: " + MainActivity.Send_Package_cnt + " Receive_Package_cnt " + MainActivity.Receive_Package_cnt);
                                Functions.send_read_write_mapped(0, sendArray);
                            }

                            // Update the button states
                            for (int tlr = 0; tlr < 8; tlr++) {
                                MainActivity.buttons.get_control_button(tlr).updateButton();
                            }

                            // VoltageMenuItem is null until the options menu is created, so ticks
                            // before that skip the battery handling.
                            if (VoltageMenuItem != null && ShowBattVoltage > 0) {
                                // The raw value is divided by 1000, so 12345 becomes 12.345 V.
                                double battVoltage = MainActivity.bluetoothdata.get_module(MainActivity.Module.IO.getValue()).get_variable(MainActivity.IO.BatterijSpanning.getValue()).shortValue / 1000.0;

                                if(ShowBattVoltage == 1)
                                {
                                    // In mode 1 the voltage item and icon appear when a non-zero
                                    // reading drops below the level, and they disappear only above
                                    // level + 0.5: with a level of 11.5, 11.8 keeps the warning
                                    // and 12.1 removes it. A reading of 0 never raises it.
                                    if(((battVoltage < BattUnderVoltageLevel) && (battVoltage != 0))) {
                                        if (!VoltageMenuItem.isVisible()) {
                                            // Set Undervoltage warning
                                            VoltageMenuItem.setVisible(true);
                                            UnderVoltageIconItem.setVisible(true);
                                        }
                                        // The one-decimal text is padded to four characters, so
                                        // 9.8 becomes " 9.8" and 12.3 stays "12.3".
                                        String BattTxt = String.format("%4s", String.format("%.1f", battVoltage));
                                        VoltageMenuItem.setTitle(BattTxt + " V");
                                    } else {
                                        if ((battVoltage > BattUnderVoltageLevel + 0.5)) {
                                            if (VoltageMenuItem.isVisible()) {
                                                //Remove Undervoltage warning
                                                VoltageMenuItem.setVisible(false);
                                                UnderVoltageIconItem.setVisible(false);
                                            }
                                        }
                                    }
                                } else if(ShowBattVoltage == 2)
                                {
                                    // Mode 2 uses the same threshold and 0.5 V margin but only for
                                    // the icon; the voltage title is updated on every tick.
                                    if((battVoltage < BattUnderVoltageLevel) && (battVoltage != 0)) {
                                        if (!UnderVoltageIconItem.isVisible()) {
                                            // Set Undervoltage warning
                                            UnderVoltageIconItem.setVisible(true);
                                        }
                                    } else {
                                        if ((battVoltage > BattUnderVoltageLevel + 0.5)) {
                                            if (UnderVoltageIconItem.isVisible()) {
                                                //Remove Undervoltage warning
                                                UnderVoltageIconItem.setVisible(false);
                                            }
                                        }
                                    }

                                    String BattTxt = String.format("%4s", String.format("%.1f", battVoltage));
                                    VoltageMenuItem.setTitle(BattTxt + " V");
                                }

                                // With the block enabled in mode 1 or 2, the buttons are blocked
                                // whenever the reading is below the level, with no 0.5 V margin.
                                if (((ShowBattVoltage == 1) || (ShowBattVoltage == 2)) && (BlockFunction_active)) {
                                    if (battVoltage < BattUnderVoltageLevel) {
                                        MainActivity.buttons.set_Undervoltage_block(true);
                                    } else {
                                        MainActivity.buttons.set_Undervoltage_block(false);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        };
    }

    private void updateDisplayFromBLE(int index, String displayValue)
    {
        // Updates are ignored when no display list was built or the index lies outside it.
        if (displayList != null && index >= 0 && index < displayList.size()) {

            displayAdapter.updateItem(index, displayValue);
        }
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * This screen takes no action on executer or EEPROM data changes.
     */
    @Override
    public void onExecuterdataChanged() {

    }

    @Override
    public void onEEPROMdataChanged() {

    }

    @Override
    public void onCanDisplayReceive(int index, byte[] value) {

        // Values are ignored when ConnectedDevicePosition is -1; otherwise any answer ends the
        // wait that startConnection and stopConnection poll on.
        if (MainActivity.ConnectedDevicePosition != -1) {
            // The response has arrived, so the waiting loop can stop
            waitingForDisplayRead = false;

            int postManipulation = MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue())
                    .getBlob_byte(CanReceiverLibrary.EepromDisplayConfigAddresses.PostManipulationBitfield[index]);

            String displayString = "-";

            // An empty value leaves the row at "-"; otherwise all bytes are combined into one
            // integer, passed through SignedInt24ToSignedInt32 and shown as decimal text.
            if (value.length > 0) {
                int displayData = Functions.ArrayToInteger(value, value.length, 0);
                displayData = Functions.SignedInt24ToSignedInt32(displayData);

                displayString = String.valueOf(displayData);

            }

            updateDisplayFromBLE(index, displayString);
        }
    }
}
