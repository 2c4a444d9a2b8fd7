/*
 * Drives the connection and configuration download with a Bluetooth receiver, one step per tick of
 * a java.util.Timer. startConnectTimer picks one of two state machines. HandleCanConnectTimer
 * serves CAN receivers: it compares stored and receiver CRC32 values for each EEPROM block and
 * downloads only the blocks that differ. HandleConnectTimer checks one CRC32 over the whole EEPROM
 * copy and re-reads all of it on a mismatch. Both wait on package counters and flags held
 * statically in MainActivity, advance connectCounter and progressCounter, and finish by setting
 * ConnectUITimer.configLoading_done. A timeout, a status error or a cleared configProgressRunning
 * disconnects and calls stopConnectTimer instead.
 */
package com.alnenix.icarusblueplus.other;

import android.app.Activity;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.alnenix.icarusblueplus.activity.ErrorActivity;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.activity.UartService;
import com.alnenix.icarusblueplus.fragment.DeviceManagerFragment;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as MainActivity.onReceiveddatahandler while running, but both
 * BluetoothDataObject callbacks have empty bodies. Every step therefore learns about replies by
 * polling the shared MainActivity counters and the receiver model on each timer tick.
 */
public class ConnectConfigTimer implements BluetoothDataObject {

    private final String TAG = "ConnectConfigTimer";

    // Steps of the CAN receiver connect sequence
    private static final int CONNECT_WITH_RECEIVER = 0;
    /**
     * Step indexes for connectCounter in HandleCanConnectTimer. Values 0 to 31 are consecutive and
     * most steps advance with connectCounter++, so renumbering one shifts the step that follows
     * it. Steps 32 to 34 follow as bare numbers.
     */
    private static final int PRINT_OFZO = 1;
    private static final int BOND_CAN_RECEIVER = 2;
    private static final int CONNECT_IB_PROTOCOL = 3;
    private static final int SETUP_DATA_RECEIVER = 4;
    private static final int CHECK_IB_PROTOCOL_FOUND = 5;
    private static final int GET_STORED_CRC32_NON_WRITABLE_CONFIG = 6;
    private static final int REQUEST_CRC32_NON_WRITABLE_CONFIG_RECEIVER = 7;
    private static final int COMPARE_STORED_REQUESTED_CRC32_NON_WRITABLE_CONFIG = 8;
    private static final int GET_NON_WRITABLE_CONFIG_FROM_RECEIVER = 9;
    private static final int CHECK_CRC32_STANDARD_CONFIG = 10;
    private static final int GET_CRC32_STANDARD_CONFIG_RECEIVER = 11;
    private static final int COMPARE_CRC32_STANDARD_CONFIG = 12;
    private static final int GET_STANDARD_CONFIG_FROM_RECEIVER = 13;
    private static final int CHECK_CRC32_DISPLAY_CONFIG = 14;
    private static final int GET_CRC32_DISPLAY_CONFIG_RECEIVER = 15;
    private static final int COMPARE_CRC32_DISPLAY_CONFIG = 16;
    private static final int GET_DISPLAY_CONFIG_FROM_RECEIVER = 17;
    private static final int CHECK_CRC32_DISPLAY_DECODE = 18;
    private static final int GET_CRC32_DISPLAY_DECODE = 19;
    private static final int COMPARE_CRC32_DISPLAY_DECODE = 20;
    private static final int GET_DISPLAY_DECODE_CONFIG_FROM_RECEIVER = 21;
    private static final int CHECK_CRC32_BUTTON_CONFIG = 22;
    private static final int GET_CRC32_BUTTON_CONFIG_RECEIVER = 23;
    private static final int COMPARE_CRC32_BUTTON_CONFIG = 24;
    private static final int DOWNLOAD_BUTTON_CONFIG_PARAMETERS = 25;
    private static final int CHECK_CRC32_BUTTON_BEHAVIOUR_BUTTONCONFIG = 26;
    private static final int GET_CRC32_BUTTON_BEHAVIOUR = 27;
    private static final int COMPARE_CRC32_BUTTON_BEHAVIOUR = 28;
    private static final int GET_BUTTON_BEHAVIOUR_CONFIG_FROM_RECEIVER = 29;
    private static final int CHECK_MASKING_LED_CFG_EXISTS = 30;
    private static final int CREATE_RECEIVER_LIST = 31;
    /**
     * DONE sits apart from the sequence. Both handlers reach it only by assignment, and the
     * numeric cases 0 to 15 of the non-CAN handler never collide with it.
     */
    private static final int DONE = 100;

    /**
     * Created lazily in startConnectTimer and set to null in stopConnectTimer, because a cancelled
     * java.util.Timer accepts no new tasks.
     */
    private Timer ConnectTimer;
    /**
     * Chunk size in bytes for each EEPROM read request. startConnectTimer resets it to 100, and
     * every download step multiplies it by NumberOfBytes_Multiply to form the next address.
     */
    public static int NumberOfBytes_int = 100;
    private Context mContext;
    /**
     * Holds the same object as mContext cast to Activity; it is used to post the timeout screen
     * onto the UI thread.
     */
    private Activity activity;

    /**
     * progressCounter runs from 0 toward progressCounter_Max, which is 33 for CAN receivers and 30
     * otherwise. Both fields are static, so any class reading them sees the state of the most
     * recent connect attempt.
     */
    public static int progressCounter_Max = 30;
    public static int progressCounter = 0;
    /**
     * Counted in timer ticks. delayCounter grows by one each tick and is set to 0 whenever a step
     * makes progress, so about 600 ticks in a row without progress end the attempt. The wall time
     * is 600 times ConnectUITimer.connectTimerCycle_value milliseconds.
     */
    public static int maxConnectionDelay = 600;
    public static int delayCounter = 0;
    /**
     * Set to true at step 0 of each attempt; this class never sets it back to false.
     */
    public static boolean ResetCounter = false;

    /**
     * Address passed to mService.connect at step 0. A status 133 retry jumps back to step 0 and
     * reuses it.
     */
    private String MACaddressConnect = "";
    private String retry_MACaddressConnect = "";
    private int bondState = 0;
    private int maxResendDelay = 10;
    private int resendDelayCounter = 0;
    private int bondDelayCounter = 0;
    private int errorCode = 0;

    //Eeprom
    private int connectCounter = 0;
    /**
     * Index of the next chunk within the block being downloaded. It is reset to 0 when a block
     * finishes, so the next block starts at its own start address.
     */
    private int NumberOfBytes_Multiply = 0;
    /**
     * Tick count for the fixed waits in the service setup steps: notifications are enabled at tick
     * 15 and the step ends at tick 30.
     */
    private int waitTimerCycle = 0;
    private int database_crc32_calculated = 0;
    /**
     * Holds the locally stored CRC32 of the block under check. It is read before the receiver is
     * asked for its own value.
     */
    private int database_crc32 = 0;
    /**
     * database_crc32_list keeps the stored CRC32 of each element for the display decode and button
     * behaviour stages, with index i matching element i. indexes_to_get lists the element indexes
     * whose CRC32 differed and must be downloaded.
     */
    private List<Integer> database_crc32_list = new ArrayList<>();
    private List<Integer> receiver_crc32_list = new ArrayList<>();
    private List<Integer> indexes_to_get = new ArrayList<>();
    private int eeprom_crc32_value = 0;
    /**
     * Static download bookkeeping. bytesToDownload counts the bytes left in the current block, and
     * the two amounts hold element counts read from the first byte of the display and button
     * configs. elementsRequested is the running index for per-element requests and downloads.
     */
    private static int bytesToDownload = 0;
    private static int configDisplayAmount = 0;
    private static int configButtonAmount = 0;
    private static int elementsRequested = 0;

    /**
     * numberOfRetrys counts restarts caused by status 133; retryDelayCounter counts the ticks
     * since that retry began.
     */
    private int numberOfRetrys = 0;
    private int retryDelayCounter = 0;
    /**
     * Gate checked at the top of each handler. stopConnectTimer clears it, so a tick that is
     * already queued does nothing.
     */
    private boolean Connect_tmr_Running_flg = false;

    /**
     * When true, the setup step creates and stores a new receiver record. When false, the record
     * already at MainActivity.ConnectedDevicePosition is used.
     */
    private boolean createBond_bool = false;

    /**
     * The context must be an Activity because it is cast here; any other Context throws
     * ClassCastException.
     */
    public ConnectConfigTimer(Context context)
    {
        mContext = context;
        activity = (Activity) mContext;

    }

    /**
     * Starts a connect attempt to MACaddress. The first tick runs 100 ms after scheduling and then
     * repeats every ConnectUITimer.connectTimerCycle_value ms. The handler does nothing while the
     * running flag, set further down, is still false.
     */
    public void startConnectTimer(String MACaddress, boolean createBond, int _bondState, boolean canReceiver)
    {
        MACaddressConnect = MACaddress;
        retry_MACaddressConnect = MACaddress;
        connectCounter = 0;
        // Registering as the data handler before the first tick lets MainActivity route received
        // data to this object for the length of the attempt.
        MainActivity.onReceiveddatahandler = this;

        if (ConnectTimer == null) {
            ConnectTimer = new Timer();
        }
        if(canReceiver)
        {
            // The CAN sequence has more steps, so its progress maximum is 33 instead of 30.
            progressCounter_Max = 33;
            ConnectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    HandleCanConnectTimer();
                }
            }, 100, ConnectUITimer.connectTimerCycle_value);
        }else
        {
            progressCounter_Max = 30;
            ConnectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    HandleConnectTimer();
                }
            }, 100, ConnectUITimer.connectTimerCycle_value);
        }

        Connect_tmr_Running_flg = true;
        // Each start resets the chunk size, the timeout and progress counters and connectCounter,
        // so every attempt begins at step 0 with a full timeout budget.
        NumberOfBytes_int = 100;
        delayCounter = 0;
        connectCounter = 0;
        progressCounter = 0;

        createBond_bool = createBond;
        bondState = _bondState;

    }

    /**
     * Can be called more than once, including from inside a running tick, because the null check
     * skips the timer work on later calls. cancel stops further ticks but lets the current one
     * finish, so the rest of that tick's handler code still runs after a step calls this method.
     */
    public void stopConnectTimer() {
        Log.d(TAG, "stopConnectTimer");

        Connect_tmr_Running_flg = false;
        // Unregistering here means replies that arrive after the stop no longer reach this object.
        MainActivity.onReceiveddatahandler = null;

        if (ConnectTimer != null)
        {
            ConnectTimer.cancel();
            // purge drops the cancelled tasks from the timer queue. Nulling the field makes the
            // next startConnectTimer build a new Timer.
            ConnectTimer.purge();
            ConnectTimer = null;
        }
    }

    /**
     * Runs once per timer tick on the Timer's background thread and performs at most one step of
     * the CAN receiver sequence, chosen by connectCounter. Each step either waits, returning with
     * nothing changed, or acts and advances connectCounter and progressCounter. After the step,
     * shared checks handle the no-progress timeout, status 133 retries, status 19 or 22, a
     * disabled adapter and a cleared configProgressRunning.
     */
    public void HandleCanConnectTimer(){
        if(Connect_tmr_Running_flg)
        {
            // Without a UartService the tick only logs and delayCounter is not incremented, so the
            // timeout does not count while mService is null.
            if(MainActivity.mService != null)
            {

                Log.d(TAG, "  connectCounter: " + connectCounter + "  Send_Package_cnt: " + MainActivity.Send_Package_cnt + " Receive_Package_cnt: "
                        + MainActivity.Receive_Package_cnt + "  progressCounter: " + progressCounter + " waitTimerCycle " + waitTimerCycle);

                // Selects the one step run in this tick. Steps 32 to 34 follow
                // CREATE_RECEIVER_LIST by increment, and DONE is entered only by assignment.
                switch(connectCounter) {
                    // Clears the active error, both package counters and what an earlier attempt
                    // left of its downloads before connecting. The later steps compare
                    // Send_Package_cnt and Receive_Package_cnt for equality, so stale counts would
                    // make them wait forever or skip ahead.
                    case CONNECT_WITH_RECEIVER:
                        Log.d(TAG, "CONNECT_WITH_RECEIVER");
                        MainActivity.bluetoothdata.get_module(MainActivity.Module.Error.getValue()).get_variable(MainActivity.Error.ActiveError.getValue()).shortValue = 0;
                        ResetCounter = true;
                        MainActivity.Send_Package_cnt = 0;
                        MainActivity.Receive_Package_cnt = 0;
                        database_crc32_calculated = 0;
                        MainActivity.temp_bluetoothGatt = null;
                        NumberOfBytes_Multiply = 0;
                        waitTimerCycle = 0;
                        elementsRequested = 0;
                        database_crc32_list.clear();
                        indexes_to_get.clear();

                        // When connect returns false, connectCounter stays at 0 and step 0 runs
                        // again next tick with a new connect call. delayCounter keeps growing
                        // meanwhile and ends the attempt after maxConnectionDelay ticks.
                        if (MainActivity.mService.connect(MACaddressConnect)) {
                            MainActivity.TryToConnectDeviceAddress = MACaddressConnect;

                            //Zoek naar de juiste naam van de ontvanger
                            for(int i = 0; i < MainActivity.receivers.get_ReceiverCount(); i++)
                            {
                                // Looks for the receiver with this MAC address among the known
                                // receivers to get its description. When none matches,
                                // TryToConnectDeviceName keeps its earlier value.
                                if(MainActivity.receivers.get_Receiver(i).getMACaddress().equals(MACaddressConnect))
                                {
                                    MainActivity.TryToConnectDeviceName = MainActivity.receivers.get_Receiver(i).getDescription();
                                    Log.d(TAG, "TryToConnectDeviceName: " + MainActivity.TryToConnectDeviceName);
                                    break;
                                }
                            }

                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                            DeviceManagerFragment.connectButtonPressed = false;
                        } else {
                            Log.e(TAG, "Connecting FAIL!!!!!!!");
                        }
                        break;
                    // Waits for MainActivity.DeviceConnected_flg, which this class does not set.
                    // It then resets waitTimerCycle so the next step's 15 and 30 tick waits start
                    // from zero.
                    case PRINT_OFZO:
                        Log.d(TAG, "PRINT_OFZO");
                        if (MainActivity.DeviceConnected_flg) {
                            Log.d(TAG, "DeviceConnected_flg: " + MainActivity.DeviceConnected_flg);
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                            waitTimerCycle = 0;
                        }

                        break;
                    // Waits 30 ticks in total. At tick 15 it scans the discovered GATT services
                    // from last to first and enables notifications on the first one matching the
                    // secondary or primary UART service UUID. Example: with services [A, RX,
                    // SEC_RX] the scan meets SEC_RX first, so only enableTXNotificationSecNUS is
                    // called.
                    case BOND_CAN_RECEIVER:
                        Log.d(TAG, "BOND_CAN_RECEIVER");
                        // Wait ofzo
                        waitTimerCycle++;
                        if(waitTimerCycle == 15)
                        {
                            // The services are read at tick 15 rather than at once, which gives
                            // service discovery time after the connection flag was set.
                            List<BluetoothGattService> gattServices = MainActivity.mService.getSupportedGattServices();

                            // Check if no services were found
                            if (gattServices != null) {
                                // Loop through and print all the services
                                for (BluetoothGattService svc : gattServices) {
                                    Log.d(TAG, "Service UUID: " + svc.getUuid());
                                }
                            } else {
                                Log.d(TAG, "No GATT services found.");
                            }

                            if (gattServices != null) {
                                for(int i = (gattServices.size() - 1); i >= 0; i--){
                                    Log.d(TAG, "BluetoothGattService uuid: " + gattServices.get(i).getUuid());

                                    if(gattServices.get(i).getUuid().equals(UartService.SEC_RX_SERVICE_UUID)){
                                        Log.d(TAG, "enableTXNotificationSecNUS()");
                                        MainActivity.mService.enableTXNotificationSecNUS();
                                        break;
                                    }else if(gattServices.get(i).getUuid().equals(UartService.RX_SERVICE_UUID)){
                                        Log.d(TAG, "enableTXNotification()");
                                        MainActivity.mService.enableTXNotification();
                                        break;
                                    }
                                }
                            }
                        }else if (waitTimerCycle == 30)
                        {
                            // At tick 30 the counter is reset for the next wait and the step is
                            // set explicitly to CONNECT_IB_PROTOCOL.
                            waitTimerCycle = 0;
                            connectCounter = CONNECT_IB_PROTOCOL;
                            progressCounter++;
                        }
                        break;
                    // Same 15 and 30 tick wait. A match on the IB CAN service UUID enables CAN
                    // notifications and lets the backward scan continue. A DFU service match
                    // enables DFU notifications and ends the scan, so a DFU service listed after
                    // the IB CAN service is met first and the scan stops before reaching the IB
                    // CAN service.
                    case CONNECT_IB_PROTOCOL:
                        Log.d(TAG, "CONNECT_IB_PROTOCOL");
                        // Wait ofzo
                        waitTimerCycle++;
                        if(waitTimerCycle == 15)
                        {

                            List<BluetoothGattService> gattServices = MainActivity.mService.getSupportedGattServices();

                            // Check if no services were found
                            if (gattServices != null) {
                                // Loop through and print all the services
                                for (BluetoothGattService svc : gattServices) {
                                    Log.d(TAG, "Service UUID: " + svc.getUuid());
                                }
                            } else {
                                Log.d(TAG, "No GATT services found.");
                            }

                            if (gattServices != null) {
                                for(int i = (gattServices.size() - 1); i >= 0; i--){

                                    Log.d(TAG, "BluetoothGattService uuid: " + gattServices.get(i).getUuid());

                                    if(gattServices.get(i).getUuid().equals(UartService.IB_CAN_SERVICE_UUID)){
                                        Log.d(TAG, "enableCanNotification()");
                                        MainActivity.mService.enableCanNotification();
                                    }
                                    else if(gattServices.get(i).getUuid().equals(UartService.DFU_SERVICE_UUID)){
                                        Log.d(TAG, "enableDFUTXNotification()");
                                        MainActivity.mService.enableDFUTXNotification();
                                        break;
                                    }

                                }
                            }
                        }else if (waitTimerCycle == 30)
                        {
                            waitTimerCycle = 0;
                            connectCounter = SETUP_DATA_RECEIVER;
                            progressCounter++;

                        }
                        break;

                    // Waits while MainActivity.bondingInProgress is true. With createBond_bool
                    // set, it builds a new receiver record from the MainActivity.connectReceiver
                    // values, inserts it into the database and makes it the connected device.
                    // Otherwise it moves on and relies on ConnectedDevicePosition already pointing
                    // at a stored receiver.
                    case SETUP_DATA_RECEIVER:
                        Log.d(TAG, "SETUP_DATA_RECEIVER");

                        Log.d(TAG, "createBond_bool: " + createBond_bool + " bondingInProgress: " + MainActivity.bondingInProgress);

                        if(!MainActivity.bondingInProgress) {

                            if (createBond_bool) {

                                // Change the Database layout if necessary
                                MainActivity.db.validateAndUpdateColumns();

                                // Create the local data model to which to save the EEPROM bytes
                                int receiverID = MainActivity.receivers.add_Receiver();
                                MainActivity.receivers.get_Receiver(receiverID).set_description(MainActivity.connectReceiverDeviceDescription);
                                MainActivity.receivers.get_Receiver(receiverID).set_macaddress(MainActivity.connectReceiverMACaddress);

                                // Empty blobs to store the receiver data in
                                MainActivity.receivers.get_Receiver(receiverID).set_blob(new byte[3000], 0);
                                // Blob 1 gets 22528 bytes here while the other five get 3000; the
                                // non-CAN handler gives all six 3000 bytes.
                                MainActivity.receivers.get_Receiver(receiverID).set_blob(new byte[22528], 1);
                                MainActivity.receivers.get_Receiver(receiverID).set_blob(new byte[3000], 2);
                                MainActivity.receivers.get_Receiver(receiverID).set_blob(new byte[3000], 3);
                                MainActivity.receivers.get_Receiver(receiverID).set_blob(new byte[3000], 4);
                                MainActivity.receivers.get_Receiver(receiverID).set_blob(new byte[3000], 5);

                                // Set the receiver as can receiver True or false
                                MainActivity.receivers.get_Receiver(receiverID).set_can_receiver(MainActivity.connectReceiverIsCanReceiver);
                                Log.d(TAG, "Receiver is set as can receiver: " + MainActivity.connectReceiverIsCanReceiver);

                                // WRITE the new receiver to the data base
                                MainActivity.db.insertReceiver(receiverID);

                                // Now get the newly created receiver position for global use elsewhere
                                MainActivity.ConnectedDevicePosition = receiverID;
                                // Setting ConnectedDevicePosition unblocks the next stored CRC32
                                // step, which waits until the position is zero or more.
                                MainActivity.ConnectedDeviceAddress = MainActivity.connectReceiverMACaddress;
                                MainActivity.ConnectedDeviceName = MainActivity.connectReceiverDeviceDescription;

                                Log.d(TAG, "ConnectedDevicePosition: " + MainActivity.ConnectedDevicePosition + " ConnectedDeviceAddress: " + MainActivity.ConnectedDeviceAddress + " ConnectedDeviceName: " + MainActivity.ConnectedDeviceName);


                                // Continue with data transfer
                                connectCounter++;
                                progressCounter++;
                                delayCounter = 0;

                            } else {
                                Log.d(TAG, "bonding not necessary");
                                connectCounter++;
                                progressCounter++;
                                delayCounter = 0;
                            }
                        }

                        break;

                    // Only logs when MainActivity.RxServiceNotFound is set; the step advances in
                    // every case.
                    case CHECK_IB_PROTOCOL_FOUND:
                        Log.d(TAG, "CHECK_IB_PROTOCOL_FOUND");

                        if(MainActivity.RxServiceNotFound) {
                            Log.e(TAG, "RxServiceNotFound!!");
                        }

                        connectCounter++;
                        progressCounter++;
                        delayCounter = 0;

                        break;
                    // Waits until ConnectedDevicePosition is zero or more, then reads the 4-byte
                    // CRC32 stored in the local EEPROM copy at NonWritableConfigCRC32 and sets
                    // MainActivity.RxServiceFound. If the position never becomes valid, the
                    // timeout ends the attempt.
                    case GET_STORED_CRC32_NON_WRITABLE_CONFIG:
                        Log.d(TAG, "GET_STORED_CRC32_NON_WRITABLE_CONFIG");

                        if (MainActivity.ConnectedDevicePosition >= 0) {
                            MainActivity.RxServiceFound = true;
                            Log.d(TAG, "AppWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getAppWriteCounter() + " ReceiverWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getReceiverWriteCounter());
                            // This stored value must be captured before the read request is sent.
                            // The compare step reads the same address of the same receiver model
                            // once the reply has arrived.
                            database_crc32 = Functions.ArrayToInteger(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array_fragment(CanReceiverLibrary.EepromStartAddresses.NonWritableConfigCRC32.getValue(), 4), 4, 0);
                            Log.d(TAG, "Data base CRC32 non writable config: " + database_crc32);
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                        }
                        else {
                            Log.d(TAG, "ConnectedDevicePosition: "  + MainActivity.ConnectedDevicePosition);
                        }

                        break;
                    // The request is sent only when every sent package has been answered, so the
                    // reply to an earlier request cannot be taken for this one.
                    case REQUEST_CRC32_NON_WRITABLE_CONFIG_RECEIVER:
                        Log.d(TAG, "REQUEST_CRC32_NON_WRITABLE_CONFIG_RECEIVER");

                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt)
                        {
                            Functions.send_read_EEPROM(4, CanReceiverLibrary.EepromStartAddresses.NonWritableConfigCRC32.getValue());
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                            resendDelayCounter = 0;
                        }
                        break;

                    // Waits for the reply to the 4-byte read and for MainActivity.messageReceived,
                    // then compares the receiver's CRC32 with the stored one. On a match it jumps
                    // to CHECK_CRC32_STANDARD_CONFIG and adds 2 to progressCounter, covering this
                    // step and the skipped download step. On a mismatch it sets up a 256-byte
                    // download of the non-writable config.
                    case COMPARE_STORED_REQUESTED_CRC32_NON_WRITABLE_CONFIG:
                        Log.d(TAG, "COMPARE_STORED_REQUESTED_CRC32_NON_WRITABLE_CONFIG");

                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived)
                        {
                            eeprom_crc32_value = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), CanReceiverLibrary.EepromStartAddresses.NonWritableConfigCRC32.getValue(), 4);
                            Log.d(TAG, "Non Writable Config | Receiver crc32:" + eeprom_crc32_value + " Database CRC32: " + database_crc32);

                            if (eeprom_crc32_value == database_crc32) {
                                connectCounter = CHECK_CRC32_STANDARD_CONFIG;
                                progressCounter += 2;

                                delayCounter = 0;
                                resendDelayCounter = 0;

                                Log.d(TAG, "CRC32 are the same");
                            } else {
                                connectCounter++;
                                progressCounter++;
                                delayCounter = 0;

                                bytesToDownload = 256;
                                // Reset the timout
                                resendDelayCounter = 0;
                                Log.d(TAG, "CRC32 not the same");
                            }
                        }
                        break;
                    // Downloads bytesToDownload bytes from NonWritableConfigStart in chunks of
                    // NumberOfBytes_int, one read per tick, each only after the previous reply.
                    // Example with 256 bytes and chunks of 100: reads of 100 at start+0, 100 at
                    // start+100 and 56 at start+200 leave 0, which advances the step and resets
                    // NumberOfBytes_Multiply.
                    case GET_NON_WRITABLE_CONFIG_FROM_RECEIVER:
                        Log.d(TAG, "Get non writable config from EEPROM");

                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {

                            // The address to download from
                            int addressToDownload = 0;

                            // The address uses the chunk index before it is incremented below, so
                            // the first chunk starts exactly at NonWritableConfigStart.
                            addressToDownload = CanReceiverLibrary.EepromStartAddresses.NonWritableConfigStart.getValue() + (NumberOfBytes_Multiply * NumberOfBytes_int);

                            // A remainder smaller than a chunk is read in one shorter request. An
                            // exact multiple ends with bytesToDownload at 0 from the full-chunk
                            // branch.
                            if (bytesToDownload >= NumberOfBytes_int)
                            {
                                Log.d(TAG, String.format("Downloading | Address: 0x%08X | Size: %d Bytes", addressToDownload, NumberOfBytes_int));
                                Functions.send_read_EEPROM(NumberOfBytes_int, addressToDownload);
                                bytesToDownload = bytesToDownload - NumberOfBytes_int;
                            }
                            else
                            {
                                Log.d(TAG, String.format("Downloading | Address: 0x%08X | Size: %d Bytes", addressToDownload, bytesToDownload));
                                Functions.send_read_EEPROM(bytesToDownload, addressToDownload);
                                bytesToDownload = 0;
                            }

                            NumberOfBytes_Multiply++;
                            delayCounter = 0;
                            resendDelayCounter = 0;
                            if (bytesToDownload == 0)
                            {
                                Log.d(TAG, "Download Non Writable Config complete");
                                progressCounter++;
                                connectCounter++;
                                NumberOfBytes_Multiply = 0;
                            }
                        }
                        break;
                    // Standard config stage, with the same pattern as the non-writable config: the
                    // stored CRC32 first, then request and compare, and a 256-byte download only
                    // on a mismatch.
                    case CHECK_CRC32_STANDARD_CONFIG:
                        Log.d(TAG, "Get stored crc32 Standard config");

                        if (MainActivity.ConnectedDevicePosition >= 0) {
                            MainActivity.RxServiceFound = true;
                            Log.d(TAG, "AppWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getAppWriteCounter() + " ReceiverWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getReceiverWriteCounter());
                            database_crc32 = Functions.ArrayToInteger(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array_fragment(CanReceiverLibrary.EepromStartAddresses.StandardConfigCRC32.getValue(), 4), 4, 0);
                            Log.d(TAG, "Data base CRC32 standard config: " + database_crc32);
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                        }
                        else {
                            Log.d(TAG, "ConnectedDevicePosition: "  + MainActivity.ConnectedDevicePosition);
                        }

                        break;
                    // Like the first CRC request, this one waits only for equal package counters,
                    // not for messageReceived.
                    case GET_CRC32_STANDARD_CONFIG_RECEIVER:
                        Log.d(TAG, "Requesting CRC32 from receiver");

                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt)
                        {
                            Functions.send_read_EEPROM(4, CanReceiverLibrary.EepromStartAddresses.StandardConfigCRC32.getValue());
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                            resendDelayCounter = 0;
                        }
                        break;

                    // On a match it jumps to CHECK_CRC32_DISPLAY_CONFIG with progressCounter plus
                    // 2. On a mismatch the next step fetches 256 bytes of the standard config.
                    case COMPARE_CRC32_STANDARD_CONFIG:
                        Log.d(TAG, "Comparing CRC32's Standard Config");

                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived)
                        {
                            eeprom_crc32_value = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), CanReceiverLibrary.EepromStartAddresses.StandardConfigCRC32.getValue(), 4);
                            Log.d(TAG, "Standard config | Receiver crc32:" + eeprom_crc32_value + " Database CRC32: " + database_crc32);

                            if (eeprom_crc32_value == database_crc32)
                            {
                                connectCounter = CHECK_CRC32_DISPLAY_CONFIG;
                                progressCounter += 2;

                                delayCounter = 0;
                                resendDelayCounter = 0;

                                Log.d(TAG, "CRC32 are the same");

                            }else
                            {

                                Log.d(TAG, "CRC values not the same, requesting data");
                                connectCounter++;
                                progressCounter++;
                                delayCounter = 0;

                                bytesToDownload = 256;
                                // Reset the timout
                                resendDelayCounter = 0;
                            }
                        }
                        break;
                    // Example with 256 bytes: three ticks read 100, 100 and 56 bytes at
                    // StandardConfigStart + 0, + 100 and + 200.
                    case GET_STANDARD_CONFIG_FROM_RECEIVER:
                        Log.d(TAG, "Get standard config from EEPROM");

                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {

                            // The address to download from
                            int addressToDownload = 0;
                            addressToDownload = CanReceiverLibrary.EepromStartAddresses.StandardConfigStart.getValue() + (NumberOfBytes_Multiply * NumberOfBytes_int);

                            if (bytesToDownload >= NumberOfBytes_int) {
                                Log.d(TAG, String.format("Downloading | Address: 0x%08X | Size: %d Bytes", addressToDownload, NumberOfBytes_int));
                                Functions.send_read_EEPROM(NumberOfBytes_int, addressToDownload);
                                bytesToDownload = bytesToDownload - NumberOfBytes_int;
                            } else {
                                Log.d(TAG, String.format("Downloading | Address: 0x%08X | Size: %d Bytes", addressToDownload, bytesToDownload));
                                Functions.send_read_EEPROM(bytesToDownload, addressToDownload);
                                bytesToDownload = 0;
                            }

                            NumberOfBytes_Multiply++;
                            delayCounter = 0;
                            resendDelayCounter = 0;

                            // Finished downloading the bytes
                            if (bytesToDownload == 0) {
                                Log.d(TAG, "Downloaded Standard Config Data!");
                                connectCounter++;
                                progressCounter++;
                                NumberOfBytes_Multiply = 0;
                            }
                        }
                        break;

                    // Display config stage: the stored CRC32 at DisplayConfigCRC32, then request
                    // and compare. Its download block is 128 bytes, set on a mismatch.
                    case CHECK_CRC32_DISPLAY_CONFIG:
                        Log.d(TAG, "Get stored crc32 Display config");

                        if (MainActivity.ConnectedDevicePosition >= 0) {
                            MainActivity.RxServiceFound = true;
                            Log.d(TAG, "AppWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getAppWriteCounter() + " ReceiverWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getReceiverWriteCounter());
                            database_crc32 = Functions.ArrayToInteger(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array_fragment(CanReceiverLibrary.EepromStartAddresses.DisplayConfigCRC32.getValue(), 4), 4, 0);
                            Log.d(TAG, "Data base CRC32 display config: " + database_crc32);
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                        }
                        else {
                            Log.d(TAG, "ConnectedDevicePosition: "  + MainActivity.ConnectedDevicePosition);
                        }

                        break;
                    case GET_CRC32_DISPLAY_CONFIG_RECEIVER:
                        Log.d(TAG, "Requesting CRC32 from receiver");

                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt) {
                            Functions.send_read_EEPROM(4, CanReceiverLibrary.EepromStartAddresses.DisplayConfigCRC32.getValue());
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                            resendDelayCounter = 0;
                        }
                        break;
                    case COMPARE_CRC32_DISPLAY_CONFIG:
                        Log.d(TAG, "Comparing CRC32's Display Config");

                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {
                            eeprom_crc32_value = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), CanReceiverLibrary.EepromStartAddresses.DisplayConfigCRC32.getValue(), 4);
                            Log.d(TAG, "Display config | Receiver crc32:" + eeprom_crc32_value + " Database CRC32: " + database_crc32);

                            if (eeprom_crc32_value == database_crc32) {
                                connectCounter = CHECK_CRC32_DISPLAY_DECODE;
                                progressCounter += 2;

                                delayCounter = 0;
                                resendDelayCounter = 0;

                                Log.d(TAG, "CRC32 are the same");

                            } else {

                                Log.d(TAG, "CRC values not the same, requesting data");
                                connectCounter++;
                                progressCounter++;
                                delayCounter = 0;

                                bytesToDownload = 128;
                                // Reset the timout
                                resendDelayCounter = 0;
                            }
                        }
                        break;
                    // With 128 bytes and chunks of 100 this takes two reads: 100 bytes at
                    // DisplayConfigStart and 28 bytes at DisplayConfigStart + 100.
                    case GET_DISPLAY_CONFIG_FROM_RECEIVER:
                        Log.d(TAG, "Get Display config from EEPROM");

                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {

                            // The address to download from
                            int addressToDownload = 0;
                            addressToDownload = CanReceiverLibrary.EepromStartAddresses.DisplayConfigStart.getValue() + (NumberOfBytes_Multiply * NumberOfBytes_int);

                            if (bytesToDownload >= NumberOfBytes_int) {
                                Log.d(TAG, String.format("Downloading | Address: 0x%08X | Size: %d Bytes", addressToDownload, NumberOfBytes_int));
                                Functions.send_read_EEPROM(NumberOfBytes_int, addressToDownload);
                                bytesToDownload = bytesToDownload - NumberOfBytes_int;
                            } else {
                                Log.d(TAG, String.format("Downloading | Address: 0x%08X | Size: %d Bytes", addressToDownload, bytesToDownload));
                                Functions.send_read_EEPROM(bytesToDownload, addressToDownload);
                                bytesToDownload = 0;
                            }

                            NumberOfBytes_Multiply++;
                            delayCounter = 0;
                            resendDelayCounter = 0;

                            // Finished downloading the bytes
                            if (bytesToDownload == 0) {
                                Log.d(TAG, "Downloaded Display Config Data!");
                                progressCounter++;
                                connectCounter++;
                                NumberOfBytes_Multiply = 0;
                            }
                        }
                        break;

                    // Reached either after downloading the display config or after its CRC32
                    // matched. The count byte read below therefore comes from a local copy that
                    // matched the receiver or was just refreshed from it.
                    case CHECK_CRC32_DISPLAY_DECODE:
                        // The first byte of the display config holds the number of display configs
                        configDisplayAmount = Functions.ArrayToInteger(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array_fragment(CanReceiverLibrary.EepromStartAddresses.DisplayConfigStart.getValue(), 1), 1, 0);
                        Log.d(TAG, String.format("Display configs to get: %d", configDisplayAmount));

                        if (MainActivity.ConnectedDevicePosition >= 0) {
                            MainActivity.RxServiceFound = true;
                            // Collects the stored CRC32 of each display decode element into
                            // database_crc32_list, index i from DisplayDecodeConfigCRC32[i],
                            // before any of them is requested from the receiver.
                            for ( int i=0; i < configDisplayAmount; i++) {
                                Log.d(TAG, "AppWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getAppWriteCounter() + " ReceiverWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getReceiverWriteCounter());
                                database_crc32 = Functions.ArrayToInteger(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array_fragment(CanReceiverLibrary.EepromStartAddresses.DisplayDecodeConfigCRC32[i], 4), 4, 0);
                                database_crc32_list.add(database_crc32);
                                Log.d(TAG, String.format("Database CRC32 Display[%d]: 0x%08X", i, database_crc32_list.get(i)));
                            }
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                        }
                        else {
                            Log.d(TAG, "ConnectedDevicePosition: "  + MainActivity.ConnectedDevicePosition);
                        }

                        break;
                    // Requests the receiver's CRC32 for one display decode element per tick. The
                    // first request waits only for equal package counters. Later ones also wait
                    // for messageReceived, so each reply has arrived before the next request is
                    // sent.
                    case GET_CRC32_DISPLAY_DECODE:
                        Log.d(TAG, "Requesting CRC32's from receiver");

                        if(configDisplayAmount > 0)
                        {
                            // This is if a transfer is just starting
                            if(elementsRequested == 0) {
                                if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt) {
                                    Log.d(TAG, String.format("Requesting CRC32 Display [%d]", elementsRequested));
                                    Functions.send_read_EEPROM(4, CanReceiverLibrary.EepromStartAddresses.DisplayDecodeConfigCRC32[elementsRequested]);
                                    elementsRequested++;
                                    delayCounter = 0;
                                    resendDelayCounter = 0;
                                }
                            } else
                                // This is for next data
                                if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {
                                    Log.d(TAG, String.format("Requesting CRC32 Display [%d]", elementsRequested));
                                    Functions.send_read_EEPROM(4, CanReceiverLibrary.EepromStartAddresses.DisplayDecodeConfigCRC32[elementsRequested]);
                                    elementsRequested++;
                                    delayCounter = 0;
                                    resendDelayCounter = 0;
                                }
                        }
                        // Runs in the same tick as the last request, so with configDisplayAmount 3
                        // the step advances right after requesting index 2, and the compare step
                        // then waits for that last reply. With an amount of 0, nothing is
                        // requested and this advances at once.
                        if(elementsRequested == configDisplayAmount) {
                            connectCounter++;
                            progressCounter++;
                            elementsRequested = 0;
                        }
                        break;
                    // Compares each element's receiver CRC32 with the stored one and records every
                    // mismatching index. Example: with amount 3 and only index 1 different,
                    // indexes_to_get becomes [1] and only that element is downloaded. With amount
                    // 0 the loop does not run and the download stage is skipped.
                    case COMPARE_CRC32_DISPLAY_DECODE:
                        Log.d(TAG, "Comparing CRC32's Display Config");

                        // Waits until the reply to the last CRC request has been processed.
                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {
                            Log.d(TAG, String.format("Comparing %d displays", configDisplayAmount));

                            boolean toDownload = false;

                            for ( int i=0; i < configDisplayAmount; i++) {

                                eeprom_crc32_value = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), CanReceiverLibrary.EepromStartAddresses.DisplayDecodeConfigCRC32[i], 4);
                                Log.d(TAG, "Display " + i + " | Receiver crc32:" + eeprom_crc32_value + " Database CRC32: " + database_crc32_list.get(i));

                                if (eeprom_crc32_value == database_crc32_list.get(i)) {
                                    delayCounter = 0;
                                    resendDelayCounter = 0;

                                    Log.d(TAG, "CRC32 are the same");

                                } else {
                                    indexes_to_get.add(i);

                                    Log.d(TAG, String.format("Display %d has not same CRCs: 0x%08X | 0x%08X", i, eeprom_crc32_value, database_crc32_list.get(i)));

                                    delayCounter = 0;
                                    resendDelayCounter = 0;

                                    toDownload = true;
                                }
                            }

                            // With no mismatch it jumps to CHECK_CRC32_BUTTON_CONFIG.
                            // database_crc32_list is cleared on both branches because the button
                            // behaviour stage refills it from index 0 and reads it by index.
                            if (!toDownload){
                                connectCounter = CHECK_CRC32_BUTTON_CONFIG;
                                progressCounter += 2;

                                delayCounter = 0;
                                resendDelayCounter = 0;

                                Log.d(TAG, "CRC32's are the same");
                                database_crc32_list.clear();


                            } else {

                                Log.d(TAG, "CRC values not the same, requesting data");
                                connectCounter++;
                                progressCounter++;
                                delayCounter = 0;

                                bytesToDownload = 128;
                                // Reset the timout
                                resendDelayCounter = 0;
                                database_crc32_list.clear();

                            }
                        }
                        break;
                    // Downloads each mismatching element in turn, using elementsRequested as the
                    // position in indexes_to_get; the request step leaves it at 0. Every element
                    // is 128 bytes, so each takes a 100-byte read and a 28-byte read from
                    // DisplayDecodeConfig[index].
                    case GET_DISPLAY_DECODE_CONFIG_FROM_RECEIVER:

                        if(indexes_to_get.size() > elementsRequested) {
                            Log.d(TAG, String.format("Get Display Decode config [%d] from EEPROM", elementsRequested));

                            // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                            if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {

                                // The address to download from
                                int addressToDownload = 0;

                                // NumberOfBytes_Multiply counts chunks within the current element
                                // only. It is reset when an element completes, so the next element
                                // starts at its own base address.
                                addressToDownload = CanReceiverLibrary.EepromStartAddresses.DisplayDecodeConfig[indexes_to_get.get(elementsRequested)] + (NumberOfBytes_Multiply * NumberOfBytes_int);

                                if (bytesToDownload >= NumberOfBytes_int) {
                                    Log.d(TAG, String.format("Downloading | Address: 0x%08X | Size: %d Bytes", addressToDownload, NumberOfBytes_int));
                                    Functions.send_read_EEPROM(NumberOfBytes_int, addressToDownload);
                                    bytesToDownload = bytesToDownload - NumberOfBytes_int;
                                } else {
                                    Log.d(TAG, String.format("Downloading | Address: 0x%08X | Size: %d Bytes", addressToDownload, bytesToDownload));
                                    Functions.send_read_EEPROM(bytesToDownload, addressToDownload);
                                    bytesToDownload = 0;
                                }

                                // Unlike the single-block downloads, progress grows with each
                                // chunk here, and the finishing branch below does not add to it.
                                progressCounter++;
                                NumberOfBytes_Multiply++;
                                delayCounter = 0;
                                resendDelayCounter = 0;

                                // Finished downloading the bytes
                                if (bytesToDownload == 0) {
                                    Log.d(TAG, "Downloaded Display Config Data!");
                                    // Re-arms the 128-byte count for the next element in
                                    // indexes_to_get. When no element is left, the else branch
                                    // resets bytesToDownload to 0.
                                    bytesToDownload = 128;
                                    elementsRequested++;
                                    NumberOfBytes_Multiply = 0;
                                }
                            }
                        } else
                        {
                            // Reached once every listed index is done, or at once when the list is
                            // empty. The list is cleared so the button behaviour compare starts
                            // with no leftover indexes.
                            Log.d(TAG, "All displays downloaded");
                            connectCounter++;
                            bytesToDownload = 0;
                            elementsRequested = 0;
                            indexes_to_get.clear();
                        }

                        break;

                    //// End of display config
                    case CHECK_CRC32_BUTTON_CONFIG:
                        // Button config stage: the stored CRC32 at ButtonConfigCRC32, then request
                        // and compare, with a 128-byte download on a mismatch.
                        Log.d(TAG, "Get stored crc32 Display config");

                        if (MainActivity.ConnectedDevicePosition >= 0) {
                            MainActivity.RxServiceFound = true;
                            Log.d(TAG, "AppWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getAppWriteCounter() + " ReceiverWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getReceiverWriteCounter());
                            database_crc32 = Functions.ArrayToInteger(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array_fragment(CanReceiverLibrary.EepromStartAddresses.ButtonConfigCRC32.getValue(), 4), 4, 0);
                            Log.d(TAG, "Data base CRC32 button config: " + database_crc32);
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                        }
                        else {
                            Log.d(TAG, "ConnectedDevicePosition: "  + MainActivity.ConnectedDevicePosition);
                        }

                        break;
                    case GET_CRC32_BUTTON_CONFIG_RECEIVER:
                        Log.d(TAG, "Requesting button CRC32 from receiver");

                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt) {
                            Functions.send_read_EEPROM(4, CanReceiverLibrary.EepromStartAddresses.ButtonConfigCRC32.getValue());
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                            resendDelayCounter = 0;
                        }
                        break;
                    // On a match it skips the download and goes to
                    // CHECK_CRC32_BUTTON_BEHAVIOUR_BUTTONCONFIG with progressCounter plus 2.
                    case COMPARE_CRC32_BUTTON_CONFIG:
                        Log.d(TAG, "Comparing CRC32 Button Config");

                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {
                            eeprom_crc32_value = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), CanReceiverLibrary.EepromStartAddresses.ButtonConfigCRC32.getValue(), 4);
                            Log.d(TAG, "Button Config | Receiver crc32:" + eeprom_crc32_value + " Database CRC32: " + database_crc32);

                            if (eeprom_crc32_value == database_crc32) {
                                connectCounter = CHECK_CRC32_BUTTON_BEHAVIOUR_BUTTONCONFIG;
                                progressCounter += 2;

                                delayCounter = 0;
                                resendDelayCounter = 0;

                                Log.d(TAG, "CRC32 are the same");

                            } else {

                                Log.d(TAG, "CRC values not the same, requesting data");
                                connectCounter++;
                                progressCounter++;
                                delayCounter = 0;

                                bytesToDownload = 128;
                                // Reset the timout
                                resendDelayCounter = 0;

                            }
                        }
                        break;
                    // Two reads fetch the 128 bytes: 100 at ButtonConfigStart and 28 at
                    // ButtonConfigStart + 100.
                    case DOWNLOAD_BUTTON_CONFIG_PARAMETERS:
                        Log.d(TAG, "Get Button config from EEPROM");

                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {

                            // The address to download from
                            int addressToDownload = 0;

                            addressToDownload = CanReceiverLibrary.EepromStartAddresses.ButtonConfigStart.getValue() + (NumberOfBytes_Multiply * NumberOfBytes_int);

                            if (bytesToDownload >= NumberOfBytes_int) {
                                Log.d(TAG, String.format("Downloading | Address: 0x%08X | Size: %d Bytes", addressToDownload, NumberOfBytes_int));
                                Functions.send_read_EEPROM(NumberOfBytes_int, addressToDownload);
                                bytesToDownload = bytesToDownload - NumberOfBytes_int;
                            } else {
                                Log.d(TAG, String.format("Downloading | Address: 0x%08X | Size: %d Bytes", addressToDownload, bytesToDownload));
                                Functions.send_read_EEPROM(bytesToDownload, addressToDownload);
                                bytesToDownload = 0;
                            }

                            NumberOfBytes_Multiply++;
                            delayCounter = 0;
                            resendDelayCounter = 0;

                            // Finished downloading the bytes
                            if (bytesToDownload == 0) {
                                Log.d(TAG, "Downloaded Button Config Data!");
                                connectCounter++;
                                progressCounter++;
                                NumberOfBytes_Multiply = 0;
                            }
                        }
                        break;
                    // Same pattern as the display decode stage. The count comes from the first
                    // byte of the local button config, then the stored CRC32 of each element is
                    // read from ButtonBehaviourConfigCRC32[i] into database_crc32_list.
                    case CHECK_CRC32_BUTTON_BEHAVIOUR_BUTTONCONFIG:
                        // The first byte of the button config holds the number of button configs
                        configButtonAmount = Functions.ArrayToInteger(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array_fragment(CanReceiverLibrary.EepromStartAddresses.ButtonConfigStart.getValue(), 1), 1, 0);
                        Log.d(TAG, String.format("Button configs to get: %d", configButtonAmount));

                        if (MainActivity.ConnectedDevicePosition >= 0) {
                            MainActivity.RxServiceFound = true;
                            for ( int i=0; i < configButtonAmount; i++) {
                                Log.d(TAG, "AppWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getAppWriteCounter() + " ReceiverWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getReceiverWriteCounter());
                                database_crc32 = Functions.ArrayToInteger(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array_fragment(CanReceiverLibrary.EepromStartAddresses.ButtonBehaviourConfigCRC32[i], 4), 4, 0);
                                database_crc32_list.add(database_crc32);
                                Log.d(TAG, String.format("Database CRC32 Button[%d]: 0x%08X", i, database_crc32_list.get(i)));
                            }
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                        }
                        else {
                            Log.d(TAG, "ConnectedDevicePosition: "  + MainActivity.ConnectedDevicePosition);
                        }

                        break;
                    // Requests one button behaviour CRC32 per tick, with the same waits for the
                    // first and later requests as the display decode stage. It advances in the
                    // tick that sends the last request.
                    case GET_CRC32_BUTTON_BEHAVIOUR:

                        Log.d(TAG, "Requesting button decode CRC32's from receiver");

                        if(configButtonAmount > 0)
                        {
                            // This is if a transfer is just starting
                            if(elementsRequested == 0) {
                                if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt) {
                                    Log.d(TAG, String.format("Requesting CRC32 Button [%d]", elementsRequested));
                                    Functions.send_read_EEPROM(4, CanReceiverLibrary.EepromStartAddresses.ButtonBehaviourConfigCRC32[elementsRequested]);
                                    elementsRequested++;
                                    delayCounter = 0;
                                    resendDelayCounter = 0;
                                }
                            } else
                                // This is for next data
                                if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {
                                    Log.d(TAG, String.format("Requesting CRC32 Button [%d]", elementsRequested));
                                    Functions.send_read_EEPROM(4, CanReceiverLibrary.EepromStartAddresses.ButtonBehaviourConfigCRC32[elementsRequested]);
                                    elementsRequested++;
                                    delayCounter = 0;
                                    resendDelayCounter = 0;
                                }
                        }
                        if(elementsRequested == configButtonAmount) {
                            connectCounter++;
                            progressCounter++;
                            elementsRequested = 0;
                        }


                        break;
                    // Records every mismatching button index in indexes_to_get. With none, it
                    // jumps to CHECK_MASKING_LED_CFG_EXISTS and adds 2 to progressCounter.
                    case COMPARE_CRC32_BUTTON_BEHAVIOUR:
                        Log.d(TAG, "Comparing CRC32's Button Config");

                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {
                            Log.d(TAG, String.format("Comparing %d buttons", configButtonAmount));

                            boolean toDownload = false;

                            for ( int i=0; i < configButtonAmount; i++) {

                                eeprom_crc32_value = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), CanReceiverLibrary.EepromStartAddresses.ButtonBehaviourConfigCRC32[i], 4);
                                Log.d(TAG, "Button " + i + " | Receiver crc32:" + eeprom_crc32_value + " Database CRC32: " + database_crc32_list.get(i));

                                if (eeprom_crc32_value == database_crc32_list.get(i)) {
                                    delayCounter = 0;
                                    resendDelayCounter = 0;

                                    Log.d(TAG, "CRC32 are the same");

                                } else {
                                    indexes_to_get.add(i);

                                    Log.d(TAG, String.format("Button %d has not same CRCs: 0x%08X | 0x%08X", i, eeprom_crc32_value, database_crc32_list.get(i)));

                                    delayCounter = 0;
                                    resendDelayCounter = 0;

                                    toDownload = true;
                                }
                            }

                            if (!toDownload){
                                connectCounter = CHECK_MASKING_LED_CFG_EXISTS;
                                progressCounter += 2;

                                delayCounter = 0;
                                resendDelayCounter = 0;

                                Log.d(TAG, "CRC32's are the same");


                            } else {

                                Log.d(TAG, "CRC values not the same, requesting data");
                                connectCounter++;
                                progressCounter++;
                                delayCounter = 0;

                                bytesToDownload = 128;
                                // Reset the timout
                                resendDelayCounter = 0;

                            }
                        }
                        break;
                    // Downloads 128 bytes per listed button element from
                    // ButtonBehaviourConfig[index], as a 100-byte read and a 28-byte read. It
                    // moves to the next listed index when bytesToDownload reaches 0.
                    case GET_BUTTON_BEHAVIOUR_CONFIG_FROM_RECEIVER:
                        if(indexes_to_get.size() > elementsRequested) {
                            Log.d(TAG, String.format("Get Button Behaviour config [%d] from EEPROM", elementsRequested));

                            // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                            if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {

                                // The address to download from
                                int addressToDownload = 0;

                                addressToDownload = CanReceiverLibrary.EepromStartAddresses.ButtonBehaviourConfig[indexes_to_get.get(elementsRequested)] + (NumberOfBytes_Multiply * NumberOfBytes_int);

                                if (bytesToDownload >= NumberOfBytes_int) {
                                    Log.d(TAG, String.format("Downloading | Address: 0x%08X | Size: %d Bytes", addressToDownload, NumberOfBytes_int));
                                    Functions.send_read_EEPROM(NumberOfBytes_int, addressToDownload);
                                    bytesToDownload = bytesToDownload - NumberOfBytes_int;
                                } else {
                                    Log.d(TAG, String.format("Downloading | Address: 0x%08X | Size: %d Bytes", addressToDownload, bytesToDownload));
                                    Functions.send_read_EEPROM(bytesToDownload, addressToDownload);
                                    bytesToDownload = 0;
                                }

                                NumberOfBytes_Multiply++;
                                delayCounter = 0;
                                resendDelayCounter = 0;

                                // Finished downloading the bytes
                                if (bytesToDownload == 0) {
                                    Log.d(TAG, "Downloaded Button Config Data!");
                                    bytesToDownload = 128;
                                    elementsRequested++;
                                    NumberOfBytes_Multiply = 0;
                                }
                            }
                        } else
                        {
                            // Unlike the display stage, this branch adds one to progressCounter.
                            // indexes_to_get keeps its entries until step 0 of the next attempt
                            // clears it.
                            Log.d(TAG, "All Buttons downloaded");
                            connectCounter++;
                            progressCounter++;
                            bytesToDownload = 0;
                            elementsRequested = 0;
                        }
                        break;
                    // Once the last reply is in, requests 2 values starting at IO.NumInputs
                    // through send_read_multi.
                    case CHECK_MASKING_LED_CFG_EXISTS:
                        Log.d(TAG, "Case 30:");

                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {
                            Functions.send_read_multi(MainActivity.Module.IO.getValue(), MainActivity.IO.NumInputs.getValue(), 2);
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                        }

                        break;

                    // Sends a mapped configuration made of module and variable byte pairs.
                    // ibDeviceArray holds 2 pairs and ibRequestArray holds 6, matching the counts
                    // 2 and 6 passed to send_config_mapped_array. Changing either array means
                    // changing its count with it.
                    case CREATE_RECEIVER_LIST:
                        Log.d(TAG, "Case 31:");
                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt)
                        {
                            byte[] ibDeviceArray = { (byte)MainActivity.Module.BLE.getValue(), (byte)MainActivity.BLE.AppInput.getValue(), (byte)MainActivity.Module.BLE.getValue(), (byte)MainActivity.BLE.Status.getValue()};
                            byte[] ibRequestArray = { (byte)MainActivity.Module.BLE.getValue(), (byte)MainActivity.BLE.AppOutput.getValue(), (byte)MainActivity.Module.BLE.getValue(), (byte)MainActivity.BLE.ButtonSwitchState.getValue(), (byte)MainActivity.Module.IO.getValue(), (byte)MainActivity.IO.Inputs.getValue(), (byte)MainActivity.Module.IO.getValue(), (byte)MainActivity.IO.BatterijSpanning.getValue(), (byte)MainActivity.Module.Error.getValue(), (byte)MainActivity.Error.Status.getValue(), (byte)MainActivity.Module.Error.getValue(), (byte)MainActivity.Error.ActiveError.getValue()};
                            Functions.send_config_mapped_array(0, 2, ibDeviceArray, 6, ibRequestArray);
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                            resendDelayCounter = 0;
                        }
                        break;
                    // Fills the progress bar to progressCounter_Max and requests one value at
                    // Executer.PLCAppIdentifier.
                    case 32:
                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt)
                        {
                            connectCounter++;
                            progressCounter = progressCounter_Max;
                            delayCounter = 0;
                            resendDelayCounter = 0;
                            Functions.send_read_multi(MainActivity.Module.Executer.getValue(), MainActivity.Executer.PLCAppIdentifier.getValue(), 1);
                        }
                        break;
                    // Requests 4 values at Executer.VersionHAL without touching progress or
                    // delayCounter.
                    case 33:
                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt)
                        {
                            connectCounter++;
                            Functions.send_read_multi(MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionHAL.getValue(), 4);
                        }
                        break;
                    // Requests 70 values from Executer.VersionHAL, then moves to DONE. Unlike the
                    // non-CAN handler, this request is sent without any version check.
                    case 34:
                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt)
                        {
                            Functions.send_read_multi(MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionHAL.getValue(), 70);
                            connectCounter = DONE;
                            progressCounter = progressCounter_Max;
                        }
                        break;

                    // After all replies are in, sets MainActivity.basicVariantActive when the
                    // Executer VersionPLC number equals 20010034. It sets
                    // appDisableConfiguration_bool from one byte of the EEPROM copy: at the CAN
                    // standard config address for CAN receivers, otherwise at
                    // AppDisableConfigurationAddressOffset.
                    case DONE:
                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt)
                        {
                            if(MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionPLC.getValue(), 4) == 20010034){
                                MainActivity.basicVariantActive = true;
                            }else{
                                MainActivity.basicVariantActive = false;
                            }

                            if(MainActivity.connectReceiverIsCanReceiver){
                                if(MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), CanReceiverLibrary.StandardConfigAddresses.AppDisableConfiguration.getValue(), 1) == 1){
                                    MainActivity.appDisableConfiguration_bool = true;
                                }else{
                                    MainActivity.appDisableConfiguration_bool = false;
                                }
                            }else if(MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), MainActivity.AddressOffset.AppDisableConfigurationAddressOffset.getValue(), 1) == 1){
                                MainActivity.appDisableConfiguration_bool = true;
                            }else{
                                MainActivity.appDisableConfiguration_bool = false;
                            }

                            delayCounter = 0;
                            resendDelayCounter = 0;
                            Log.d(TAG, "configLoading_done = true");
                            // The timer is stopped before configLoading_done is set. The rest of
                            // this tick still runs below, and if configProgressRunning is false at
                            // that point, the tick also calls mService.disconnect.
                            stopConnectTimer();
                            ConnectUITimer.configLoading_done = true;
                        }
                        break;
                    default:
                        break;
                }
                // Increase delay counters
                delayCounter++;
                // resendDelayCounter grows only while the step is between 7 and 13. That range
                // covers the non-writable and standard config request, compare and download steps.
                if(connectCounter > 6 && connectCounter < 14)
                {
                    resendDelayCounter++;

                }

                // Give up when no progress was made for too long
                if (delayCounter >= maxConnectionDelay)
                {
                    // Reached after maxConnectionDelay ticks in a row without any step resetting
                    // delayCounter. Clearing configProgressRunning also makes the check further
                    // down disconnect and stop again in this same tick.
                    Log.e(TAG, "delaycounter = 60 (30 sec.)" + "   RxConnected: "  + UartService.RxConnected);

                    MainActivity.mService.disconnect();

                    ConnectUITimer.configProgressRunning = false;
                    stopConnectTimer();
                    // TimerTask.run executes on the Timer's own thread, so the timeout screen is
                    // posted to the Activity's UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ErrorActivity.ConnectionTimeOut(mContext);
                        }
                    });

                }

                // Retrying because of bluetoothstatus error
                Log.d(TAG, "numberOfRetrys: " + numberOfRetrys);

                // Status 133 starts a retry. The first tick disconnects and the next nine ticks
                // only count, so at retryDelayCounter 10 the sequence restarts at step 0.
                // connectReceiverIsCanReceiver is forced to true on the first tick.
                if(MainActivity.bluetoothConnectionStatus == 133)
                {
                    if (retryDelayCounter == 0) {
                        Log.d(TAG, "bluetoothConnectionStatus: " + MainActivity.bluetoothConnectionStatus);
                        MainActivity.mService.disconnect();
                        retryDelayCounter++;
                        MainActivity.connectReceiverIsCanReceiver = true;

                    } else
                        {
                        retryDelayCounter++;
                        Log.d(TAG, "retryDelayCounter:" + retryDelayCounter);
                    }
                }

                // Restart the connect sequence after 10 cycles
                if (retryDelayCounter == 10) {
                    // The restart resets the step, progress and timeout counters and clears
                    // bluetoothConnectionStatus, so the same status does not trigger another retry
                    // at once.
                    numberOfRetrys++;
                    connectCounter = 0;
                    delayCounter = 0;
                    progressCounter = 0;
                    retryDelayCounter = 0;

                    MainActivity.bluetoothConnectionStatus = 0;

                }
                errorCode = MainActivity.bluetoothdata.get_module(MainActivity.Module.Error.getValue()).get_variable(MainActivity.Error.ActiveError.getValue()).shortValue;

                // Status 19 or 22, or a disabled Bluetooth adapter, ends the attempt without the
                // timeout screen.
                if(MainActivity.bluetoothConnectionStatus == 19 || MainActivity.bluetoothConnectionStatus == 22 || !MainActivity.mBluetoothAdapter.isEnabled())
                {
                    MainActivity.mService.disconnect();
                    ConnectUITimer.configProgressRunning = false;
                    stopConnectTimer();
                }
                // If configProgressRunning is false for any reason, the device is disconnected and
                // the timer stopped.
                if(!ConnectUITimer.configProgressRunning) {
                    MainActivity.mService.disconnect();
                    stopConnectTimer();
                }

                Log.d(TAG, "delayCounter: " + delayCounter);
            } else
            {
                // While MainActivity.mService is null, every tick only logs here.
                Log.e(TAG, "mService: " + MainActivity.mService);
            }
        }

    }

    /**
     * Sequence for receivers that are not CAN receivers, with the same tick model and the same
     * shared checks as HandleCanConnectTimer. It checks one CRC32 computed over the local EEPROM
     * copy against the value the receiver reports. On a mismatch it reads the receiver's EEPROM
     * from address 0 in 100-byte chunks, then requests the IO and Executer values.
     */
    public void HandleConnectTimer(){

        if(Connect_tmr_Running_flg)
        {
            if(MainActivity.mService != null)
            {
                Log.d(TAG, "  connectCounter: " + connectCounter + "  Send_Package_cnt: " + MainActivity.Send_Package_cnt + " Receive_Package_cnt: " + MainActivity.Receive_Package_cnt + "  progressCounter: " + progressCounter);

                switch(connectCounter) {

                    // Unlike CAN step 0, this one leaves elementsRequested, database_crc32_list
                    // and indexes_to_get alone; only the CAN sequence uses them.
                    case 0:
                        MainActivity.bluetoothdata.get_module(MainActivity.Module.Error.getValue()).get_variable(MainActivity.Error.ActiveError.getValue()).shortValue = 0;
                        ResetCounter = true;
                        MainActivity.Send_Package_cnt = 0;
                        MainActivity.Receive_Package_cnt = 0;
                        database_crc32_calculated = 0;
                        MainActivity.temp_bluetoothGatt = null;
                        NumberOfBytes_Multiply = 0;
                        waitTimerCycle = 0;

                        if (MainActivity.mService.connect(MACaddressConnect)) {
                            MainActivity.TryToConnectDeviceAddress = MACaddressConnect;

                            //Zoek naar de juiste naam van de ontvanger
                            for(int i = 0; i < MainActivity.receivers.get_ReceiverCount(); i++)
                            {
                                if(MainActivity.receivers.get_Receiver(i).getMACaddress().equals(MACaddressConnect))
                                {
                                    MainActivity.TryToConnectDeviceName = MainActivity.receivers.get_Receiver(i).getDescription();
                                    Log.d(TAG, "TryToConnectDeviceName: " + MainActivity.TryToConnectDeviceName);
                                    break;
                                }
                            }

                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                            DeviceManagerFragment.connectButtonPressed = false;
                        } else {
                            Log.e(TAG, "Connecting FAIL!!!!!!!");
                        }
                        break;
                    // Waits for DeviceConnected_flg. It leaves waitTimerCycle unchanged, relying
                    // on step 0 having set it to 0.
                    case 1:
                        if (MainActivity.DeviceConnected_flg) {
                            Log.d(TAG, "DeviceConnected_flg: " + MainActivity.DeviceConnected_flg);
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                        }

                        break;
                    // Same 15 and 30 tick wait as the CAN sequence, scanning services from last to
                    // first. Here the first service matching the secondary UART, primary UART or
                    // DFU UUID gets notifications enabled and ends the scan.
                    case 2:
                        // Wait ofzo
                        waitTimerCycle++;
                        if(waitTimerCycle == 15)
                        {
                            List<BluetoothGattService> gattServices = MainActivity.mService.getSupportedGattServices();

                            for(int i = (gattServices.size() - 1); i >= 0; i--){

                                Log.d(TAG, "BluetoothGattService uuid: " + gattServices.get(i).getUuid());

                                if(gattServices.get(i).getUuid().equals(UartService.SEC_RX_SERVICE_UUID)){
                                    Log.d(TAG, "enableTXNotificationSecNUS()");
                                    MainActivity.mService.enableTXNotificationSecNUS();
                                    break;
                                }else if(gattServices.get(i).getUuid().equals(UartService.RX_SERVICE_UUID)){
                                    Log.d(TAG, "enableTXNotification()");
                                    MainActivity.mService.enableTXNotification();
                                    break;
                                }else if(gattServices.get(i).getUuid().equals(UartService.DFU_SERVICE_UUID)){
                                    Log.d(TAG, "enableDFUTXNotification()");
                                    MainActivity.mService.enableDFUTXNotification();
                                    break;
                                }

                            }
                        }else if (waitTimerCycle == 30)
                        {
                            waitTimerCycle = 0;
                            connectCounter++;

                            progressCounter++;
                        }
                        break;
                    case 3:

                        Log.d(TAG, "createBond_bool: " + createBond_bool + " bondingInProgress: " + MainActivity.bondingInProgress);

                        // Creates the receiver record when createBond_bool is set, as the CAN
                        // setup step does, except that all six blobs are 3000 bytes and no CAN
                        // flag is stored.
                        if(!MainActivity.bondingInProgress) {

                            if (createBond_bool) {

                                // Change the Database layout if necessary
                                MainActivity.db.validateAndUpdateColumns();

                                // Create the local data model to which to save the EEPROM bytes
                                int receiverID = MainActivity.receivers.add_Receiver();
                                MainActivity.receivers.get_Receiver(receiverID).set_description(MainActivity.connectReceiverDeviceDescription);
                                MainActivity.receivers.get_Receiver(receiverID).set_macaddress(MainActivity.connectReceiverMACaddress);

                                // Empty blobs to store the receiver data in
                                MainActivity.receivers.get_Receiver(receiverID).set_blob(new byte[3000], 0);
                                MainActivity.receivers.get_Receiver(receiverID).set_blob(new byte[3000], 1);
                                MainActivity.receivers.get_Receiver(receiverID).set_blob(new byte[3000], 2);
                                MainActivity.receivers.get_Receiver(receiverID).set_blob(new byte[3000], 3);
                                MainActivity.receivers.get_Receiver(receiverID).set_blob(new byte[3000], 4);
                                MainActivity.receivers.get_Receiver(receiverID).set_blob(new byte[3000], 5);

                                // WRITE the new receiver to the data base
                                MainActivity.db.insertReceiver(receiverID);

                                // Now get the newly created receiver position for global use elsewhere
                                MainActivity.ConnectedDevicePosition = receiverID;
                                MainActivity.ConnectedDeviceAddress = MainActivity.connectReceiverMACaddress;
                                MainActivity.ConnectedDeviceName = MainActivity.connectReceiverDeviceDescription;

                                Log.d(TAG, "ConnectedDevicePosition: " + MainActivity.ConnectedDevicePosition + " ConnectedDeviceAddress: " + MainActivity.ConnectedDeviceAddress + " ConnectedDeviceName: " + MainActivity.ConnectedDeviceName);


                                // Continue with data transfer
                                connectCounter++;
                                progressCounter++;
                                delayCounter = 0;

                            } else {
                                Log.d(TAG, "bonding not necessary");
                                connectCounter++;
                                progressCounter++;
                                delayCounter = 0;
                            }
                        }

                        break;
                    // Only logs a missing RX service; the step always advances.
                    case 4:

                        if(MainActivity.RxServiceNotFound) {
                            Log.e(TAG, "RxServiceNotFound!!");
                        }

                        connectCounter++;
                        progressCounter++;
                        delayCounter = 0;

                        break;
                    // Computes a CRC32 over the local EEPROM copy with Functions.calculatecrc32,
                    // passing 0 and EEPROMCRC32Offset, instead of reading a stored value. It waits
                    // while ConnectedDevicePosition is below 0.
                    case 5:

                        if (MainActivity.ConnectedDevicePosition >= 0) {
                            MainActivity.RxServiceFound = true;
                            Log.d(TAG, "AppWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getAppWriteCounter() + " ReceiverWriteCounter: " + MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).getReceiverWriteCounter());
                            database_crc32_calculated = Functions.ArrayToInteger(Functions.calculatecrc32(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array(), 0, MainActivity.AddressOffset.EEPROMCRC32Offset.getValue()), 4, 0);
                            Log.d(TAG, " database_crc32_calculated: " + database_crc32_calculated);
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                        }
                        else {
                            Log.d(TAG, "ConnectedDevicePosition: "  + MainActivity.ConnectedDevicePosition);
                        }

                        break;
                    // Asks the receiver for the 4 bytes at EEPROMCRC32Offset once all earlier
                    // packages are answered.
                    case 6:
                        if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt)
                        {
                            Functions.send_read_EEPROM(4, MainActivity.AddressOffset.EEPROMCRC32Offset.getValue());
                            connectCounter++;
                            progressCounter++;
                            delayCounter = 0;
                            resendDelayCounter = 0;
                        }
                        break;

                    // Compares the receiver's value with the computed one. A match jumps to step 9
                    // with progressCounter plus 1; a mismatch goes on to the full download in step
                    // 8.
                    case 7:
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived)
                        {
                            eeprom_crc32_value = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), MainActivity.AddressOffset.EEPROMCRC32Offset.getValue(), 4);
                            Log.d(TAG, "eeprom_crc32_value:" + eeprom_crc32_value + " database_crc32_calculated: " + database_crc32_calculated);

                            if (eeprom_crc32_value == database_crc32_calculated) {
                                connectCounter = 9;
                                progressCounter += 1;

                                delayCounter = 0;
                                resendDelayCounter = 0;

                                Log.d(TAG, "CRC32 waarde's zijn gelijk! ");

                            } else {
                                connectCounter++;
                                progressCounter++;
                                delayCounter = 0;

                                // Reset the timout
                                resendDelayCounter = 0;
                            }
                        }
                        break;
                    // Reads 100 bytes per tick at NumberOfBytes_int * NumberOfBytes_Multiply,
                    // starting from 0. The check below tests the address just requested, so the
                    // last read starts at 2000 and 21 reads cover addresses 0 to 2099 before step
                    // 9 follows.
                    case 8:
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived) {

                            // The address to download from
                            int addressToDownload = 0;

                            addressToDownload = NumberOfBytes_int * NumberOfBytes_Multiply;

                            Functions.send_read_EEPROM(NumberOfBytes_int, addressToDownload);
                            Log.d(TAG, "offsetAddress: " + addressToDownload);
                            progressCounter++;

                            NumberOfBytes_Multiply++;
                            delayCounter = 0;
                            resendDelayCounter = 0;

                            if(addressToDownload >= 2000)
                            {
                                connectCounter =  9;
                            }
                        }
                        break;
                    // Requests 2 values at IO.NumInputs and jumps from 9 straight to 12; there are
                    // no cases 10 and 11.
                    case 9:
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt && MainActivity.messageReceived)
                        {
                            Functions.send_read_multi(MainActivity.Module.IO.getValue(), MainActivity.IO.NumInputs.getValue(), 2);
                            connectCounter = 12;

                            progressCounter += 1;
                            delayCounter = 0;
                        }

                        break;

                    // Same mapped configuration as the CAN sequence: 2 device pairs and 6 request
                    // pairs.
                    case 12:
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt)
                        {
                            byte[] ibDeviceArray = { (byte)MainActivity.Module.BLE.getValue(), (byte)MainActivity.BLE.AppInput.getValue(), (byte)MainActivity.Module.BLE.getValue(), (byte)MainActivity.BLE.Status.getValue()};
                            byte[] ibRequestArray = { (byte)MainActivity.Module.BLE.getValue(), (byte)MainActivity.BLE.AppOutput.getValue(), (byte)MainActivity.Module.BLE.getValue(), (byte)MainActivity.BLE.ButtonSwitchState.getValue(), (byte)MainActivity.Module.IO.getValue(), (byte)MainActivity.IO.Inputs.getValue(),(byte)MainActivity.Module.IO.getValue(), (byte)MainActivity.IO.BatterijSpanning.getValue(), (byte)MainActivity.Module.Error.getValue(), (byte)MainActivity.Error.Status.getValue(), (byte)MainActivity.Module.Error.getValue(), (byte)MainActivity.Error.ActiveError.getValue()};
                            Functions.send_config_mapped_array(0, 2, ibDeviceArray, 6, ibRequestArray);
                            connectCounter++;

                            progressCounter++;
                            delayCounter = 0;
                            resendDelayCounter = 0;
                        }
                        break;
                    // Fills the progress bar to progressCounter_Max and requests one value at
                    // Executer.PLCAppIdentifier.
                    case 13:
                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt)
                        {
                            connectCounter++;
                            progressCounter = progressCounter_Max;
                            delayCounter = 0;
                            resendDelayCounter = 0;
                            Functions.send_read_multi(MainActivity.Module.Executer.getValue(), MainActivity.Executer.PLCAppIdentifier.getValue(), 1);
                        }
                        break;
                    // Requests 4 values at Executer.VersionHAL; step 15 reads them back as one
                    // number.
                    case 14:
                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt)
                        {
                            connectCounter++;
                            Functions.send_read_multi(MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionHAL.getValue(), 4);
                        }
                        break;
                    // Once the VersionHAL reply is in, the 70-value request is sent only when that
                    // number is 21228111 or more. DONE follows either way, and its wait covers
                    // this last request when it was sent.
                    case 15:
                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt)
                        {
                            // check wat versie de plc heeft
                            if(MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionHAL.getValue(), 4) >= 21228111){
                                Functions.send_read_multi(MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionHAL.getValue(), 70);
                            }
                            connectCounter = DONE;
                            progressCounter = progressCounter_Max;
                        }
                        break;
                    // Sets basicVariantActive from the same VersionPLC comparison as the CAN
                    // sequence but leaves appDisableConfiguration_bool untouched. It then stops
                    // the timer and sets configLoading_done.
                    case DONE:
                        // Wait until the App and Receiver SendCounters are equal (so last message has been received)
                        if(MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt)
                        {
                            if(MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionPLC.getValue(), 4) == 20010034){
                                MainActivity.basicVariantActive = true;
                            }else{
                                MainActivity.basicVariantActive = false;
                            }

                            delayCounter = 0;
                            resendDelayCounter = 0;
                            Log.d(TAG, "configLoading_done = true");
                            stopConnectTimer();
                            ConnectUITimer.configLoading_done = true;
                        }
                        break;
                    default:
                        break;
                }
                // Increase delay counters
                delayCounter++;
                // In this sequence the 7 to 13 range covers the compare, download, IO request and
                // mapped-config steps.
                if(connectCounter > 6 && connectCounter < 14)
                {
                    resendDelayCounter++;

                }

                // Give up when no progress was made for too long
                if (delayCounter >= maxConnectionDelay)
                {
                    Log.e(TAG, "delaycounter = 60 (30 sec.)" + "   RxConnected: "  + UartService.RxConnected);

                    MainActivity.mService.disconnect();

                    ConnectUITimer.configProgressRunning = false;
                    stopConnectTimer();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ErrorActivity.ConnectionTimeOut(mContext);
                        }
                    });

                }

                // Retrying because of bluetoothstatus error
                Log.d(TAG, "numberOfRetrys: " + numberOfRetrys);

                // Status 133 is handled as in the CAN sequence, but without forcing
                // connectReceiverIsCanReceiver.
                if(MainActivity.bluetoothConnectionStatus == 133)
                {
                    if (retryDelayCounter == 0) {
                        Log.d(TAG, "bluetoothConnectionStatus: " + MainActivity.bluetoothConnectionStatus);
                        MainActivity.mService.disconnect();
                        retryDelayCounter++;

                    } else
                    {
                        retryDelayCounter++;
                        Log.d(TAG, "retryDelayCounter:" + retryDelayCounter);
                    }
                }

                // Restart the connect sequence after 10 cycles
                if (retryDelayCounter == 10) {
                    numberOfRetrys++;
                    connectCounter = 0;
                    delayCounter = 0;
                    progressCounter = 0;
                    retryDelayCounter = 0;

                    MainActivity.bluetoothConnectionStatus = 0;

                }
                errorCode = MainActivity.bluetoothdata.get_module(MainActivity.Module.Error.getValue()).get_variable(MainActivity.Error.ActiveError.getValue()).shortValue;

                if(MainActivity.bluetoothConnectionStatus == 19 || MainActivity.bluetoothConnectionStatus == 22 || !MainActivity.mBluetoothAdapter.isEnabled())
                {
                    MainActivity.mService.disconnect();
                    ConnectUITimer.configProgressRunning = false;
                    stopConnectTimer();
                }
                if(!ConnectUITimer.configProgressRunning) {
                    MainActivity.mService.disconnect();
                    stopConnectTimer();
                }

                Log.d(TAG, "delayCounter: " + delayCounter);
            } else
            {
                Log.e(TAG, "mService: " + MainActivity.mService);
            }
        }

    }

    /**
     * Empty; the sequence polls MainActivity state on every tick instead of reacting to these
     * callbacks.
     */
    @Override
    public void onEEPROMdataChanged() {

    }

    @Override
    public void onExecuterdataChanged() {

    }

}
