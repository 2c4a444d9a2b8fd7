/*
 * Keeps the app-wide connection and receiver state in static fields that the other screens and
 * UartService read and write, and swaps the drawer's screens into R.id.frame by navItemIndex.
 * onCreate builds the stores, starts the send task and the UART service, then shows the device
 * manager once the Bluetooth permissions are settled. UartService calls back into the connection,
 * notification, data and CAN methods here. Each data frame's header, length and CRC16 are checked,
 * register replies go into the connected receiver's blobs and into bluetoothdata's variables, and
 * the registered BluetoothDataObject or CanDataObject is told on the UI thread.
 */
package com.alnenix.icarusblueplus.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.alnenix.icarusblueplus.BluetoothScan.BluetoothScanItemFound;
import com.alnenix.icarusblueplus.Buttons.Buttons;
import com.alnenix.icarusblueplus.Database.Receivers;
import com.alnenix.icarusblueplus.Database.SQLiteDBHelper;
import com.alnenix.icarusblueplus.Gridview.Icons;
import com.alnenix.icarusblueplus.Gridview.ImageItem;
import com.alnenix.icarusblueplus.Inputs.Input;
import com.alnenix.icarusblueplus.Inputs.Inputs;
import com.alnenix.icarusblueplus.Outputs.Output;
import com.alnenix.icarusblueplus.Outputs.Outputs;
import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.Database.Receiver;
import com.alnenix.icarusblueplus.fragment.AppSettingsFragment;
import com.alnenix.icarusblueplus.fragment.ButtonsFragment;
import com.alnenix.icarusblueplus.fragment.CanControlFragment;
import com.alnenix.icarusblueplus.fragment.ControlscreenFragment;
import com.alnenix.icarusblueplus.fragment.DeviceManagerFragment;
import com.alnenix.icarusblueplus.fragment.DisclaimerFragment;
import com.alnenix.icarusblueplus.fragment.InformationFragment;
import com.alnenix.icarusblueplus.fragment.OutputSettingsFragment;
import com.alnenix.icarusblueplus.fragment.OutputsFragment;
import com.alnenix.icarusblueplus.fragment.PrivacyPolicyFragment;
import com.alnenix.icarusblueplus.functions.AsyncBluetoothSendTask;
import com.alnenix.icarusblueplus.functions.BluetoothData;
import com.alnenix.icarusblueplus.functions.Fill_Module;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.functions.Variable;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;
import com.alnenix.icarusblueplus.interfaces.BluetoothSendTask;
import com.alnenix.icarusblueplus.interfaces.CanDataObject;
import com.alnenix.icarusblueplus.interfaces.IOnFocusListenable;
import com.alnenix.icarusblueplus.other.ConnectUITimer;
import com.alnenix.icarusblueplus.other.PasswordDialog;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

/**
 * The app's hub: holds the connection state and the receivers' data that every screen reads,
 * hosts the screens in R.id.frame behind a navigation drawer, and turns the frames a receiver
 * sends back into that data.
 */
public class MainActivity extends MyBaseActivity {

    private static final String TAG = "MainActivity";

    // Connection and protocol state
    public static volatile boolean DeviceConnected_flg = false;
    public static volatile int Send_Package_cnt = 0;
    /**
     * Set from byte 3 of the last accepted frame.
     */
    public static volatile int Receive_Package_cnt = 0;
    /**
     * Set after any frame passes the header and CRC checks in onDataReceived, whether its type is
     * known or not.
     */
    public static volatile boolean messageReceived = false;
    public static AsyncBluetoothSendTask asyncBluetoothSendTask;
    public static BluetoothSendTask asyncContext = null;
    public static UartService mService;
    public static BluetoothAdapter mBluetoothAdapter;
    /**
     * The last GATT status passed to onConnectionStateChange.
     */
    public static volatile int bluetoothConnectionStatus = 0;
    /**
     * Cleared when the bond state leaves BOND_BONDING or a notification comes on with no bonding
     * running.
     */
    public static volatile boolean bondingInProgress = false;
    public static boolean RxServiceFound = false;
    public static boolean RxServiceNotFound = false;
    /**
     * The GATT of the latest link that came up.
     */
    public static volatile BluetoothGatt temp_bluetoothGatt = null;
    /**
     * When true, a dropped link does not send the user back to the device manager.
     */
    public static boolean WantedDisconnect = false;
    public static boolean dfuUpdateInProgress = false;
    public static boolean appInForeGround = false;
    public static boolean basicVariantActive = false;
    public static boolean appDisableConfiguration_bool = false;

    // The receiver connected to or chosen for the next connect
    public static volatile int ConnectedDevicePosition = -1;
    /**
     * Reset to empty on every disconnect.
     */
    public static String ConnectedDeviceAddress = "";
    public static String ConnectedDeviceName = "";
    public static String TryToConnectDeviceAddress = "";
    public static String TryToConnectDeviceName = "";
    public static String connectReceiverMACaddress = "";
    public static String connectReceiverDeviceDescription = "";
    /**
     * Picks the CAN control screen over the standard one in getHomeFragment.
     */
    public static boolean connectReceiverIsCanReceiver = false;
    public static boolean loadConfig = false;
    /**
     * Set by goToAddActivity; AddReceiverActivity clears it when left with back.
     */
    public static boolean goToAddActivty = false;

    // Data stores
    public static Receivers receivers;
    public static SQLiteDBHelper db;
    public static BluetoothData bluetoothdata;
    public static Buttons buttons;
    public static Outputs outputs;
    public static Inputs inputs;
    public static ArrayList<ImageItem> iconList;
    /**
     * Shared with AddReceiverActivity, which fills and clears it; every onCreate makes it anew,
     * empty.
     */
    public static ArrayList<ScanResult> bluetoothScanResultList;
    public static BluetoothScanItemFound bluetoothScanItemFound = null;
    /**
     * The one screen that gets Executer and EEPROM change callbacks, or null when none is
     * registered.
     */
    public static BluetoothDataObject onReceiveddatahandler = null;
    public static CanDataObject onCanDataHandler = null;
    /**
     * The newest instance; onDestroy tears down the service and the send task only while this
     * still points at the instance being destroyed.
     */
    public static MainActivity mainActivity;

    // Settings and navigation
    public static final String savedLanguage = "savedLanguage";
    /**
     * Read from the shared settings in onCreate, with "en" when nothing is saved.
     */
    public static String Language_active = "en";
    public static boolean DarkTheme_Active = false;
    public static String CURRENT_TAG = "devicemanager";
    /**
     * Index into NAV_TAGS and NAV_IDS of the shown screen.
     */
    public static int navItemIndex = 1;

    // Tags of the screens, by navItemIndex
    private static final String[] NAV_TAGS = {"control", "devicemanager", "buttons", "outputs",
            "outputsettings", "appsettings", "information", "disclaimer", "privacypolicy"};
    /**
     * Positions in NAV_TAGS and NAV_IDS; the constants and both arrays must keep the same order.
     */
    private static final int NAV_CONTROL = 0;
    private static final int NAV_DEVICE_MANAGER = 1;
    private static final int NAV_BUTTONS = 2;
    private static final int NAV_OUTPUTS = 3;
    private static final int NAV_OUTPUT_SETTINGS = 4;
    private static final int NAV_SETTINGS = 5;
    private static final int NAV_INFORMATION = 6;
    private static final int NAV_DISCLAIMER = 7;
    private static final int NAV_PRIVACY_POLICY = 8;
    // Drawer entries by navItemIndex
    private static final int[] NAV_IDS = {R.id.nav_control, R.id.nav_device_manager, R.id.nav_buttons, R.id.nav_outputs,
            R.id.nav_output_settings, R.id.nav_settings, R.id.nav_information, R.id.nav_disclaimer, R.id.nav_privacy_policy};

    /**
     * Request code of the Bluetooth permission dialog; onRequestPermissionsResult reacts only to
     * this one.
     */
    private static final int REQUEST_BLUETOOTH_PERMISSIONS = 5;

    // Request pairs (module, address) of each mapped slot, as the receiver acknowledged them
    private static final byte[][] mappedRequest = new byte[256][];

    private DrawerLayout drawer;
    private NavigationView navigationView;

    /**
     * Module numbers as frames carry them; the same numbers pick a Receiver's blob in storeInBlob
     * and a module of bluetoothdata in storeInVariables.
     */
    public enum Module {
        Executer(0),
        Eeprom(1),
        IO(2),
        BLE(3),
        Error(4),
        Mapped(5);

        private final int value;

        Module(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Byte addresses of registers within the Executer module.
     */
    public enum Executer {
        Control(0),
        Status(1),
        Errors(2),
        Cycle0(4),
        Cycle1(6),
        VersionHAL(8),
        VersionPLC(12),
        VersionSoftdevice(16),
        Serialnumber(20),
        ReceiverType0(24),
        ReceiverType1(26),
        RunLoopaddress(28),
        GetDefaultsaddress(32),
        Lockaddress(36),
        Unlockaddress(40),
        Logaddress(44),
        PLCAppIdentifier(48),
        HardwareRevision(49),
        Semver_HAL_GitMajor(50),
        Semver_HAL_GitMinor(51),
        Semver_HAL_GitPatch(52);

        private final int value;

        Executer(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Eeprom {
        Status(0),
        Read_Write(1),
        Lenght(2);

        private final int value;

        Eeprom(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Byte addresses within the IO module; Inputs is the bit field that onDataReceived maps onto
     * the input indicators.
     */
    public enum IO {
        NumInputs(0),
        NumOutputs(1),
        Temperature(2),
        LEDs(3),
        Inputs(4),
        Output(8),
        OutputActive(12),
        Button(16),
        BatterijSpanning(20),
        OutputCurrent_1(22),
        OutputCurrentlimt_1(24),
        OutputCurrent_2(26),
        OutputCurrentlimt_2(28),
        Watchdog(30);

        private final int value;

        IO(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Byte addresses within the BLE module; AppOutput and ButtonSwitchState are the bit fields
     * that onDataReceived turns into output indicators and button echoes.
     */
    public enum BLE {
        Status(0),
        RSSI_local(2),
        RSSI_remote(3),
        Debug(4),
        DFUtrigger(8),
        AppInput(12),
        AppInputDefault(16),
        AppOutput(20),
        AppOutputActive(24),
        RemoteInput(28),
        RemoteInputDefault(32),
        RemoteOutput(36),
        RemoteOutputActive(40),
        SlaveInput(44),
        SlaveInputDefault(48),
        SlaveOutput(52),
        SlaveOutputActive(56),
        SmartwatchInput(60),
        SmartwatchInputDefault(64),
        SmartwatchOutput(68),
        SmartwatchOutputActive(72),
        FactoryReset(76),
        ControlLock(77),
        OptionsLedLeft(78),
        OptionsLedRight(79),
        OptionsFoilLeds(80),
        FactoryResetResult(81),
        ButtonSwitchState(84);

        private final int value;

        BLE(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * ErrorActivity's periodic read starts at Status and takes 8 bytes.
     */
    public enum Error {
        Status(0),
        NumErrors(1),
        ActiveError(2),
        AddPLCError(4),
        AddHALError(6);

        private final int value;

        Error(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }

    // EEPROM layout of a standard (non-CAN) receiver
    public enum AddressOffset {
        EepromVersionAddressOffset(0),
        AppDisableConfigurationAddressOffset(2),
        BatterySettingsAddressOffset(4),
        BatteryUnderVoltageAddressOffset(5),
        PasswordSettingsAddressOffset(7),
        HandheldTurnoffTime(8),
        AvailableAppButtonsAddressOffset(10),
        HideButtonAddressOffset(12),
        PasswordAddressOffset(32),
        ButtonFunctionsAddressOffset(64),
        IconButtonAddressOffset(128),
        CustomIconsList(192),
        ButtonTimerValueAddressOffset(256),
        // 4 bytes a button: bit n - 1 for output n it switches, resp. for button n it is interlocked with
        OutputSelectionAddressOffset(1024),
        /**
         * Interlock masks follow the output selections: 32 buttons * 4 bytes = 128 bytes after
         * 1024.
         */
        InterlockAddressOffset(1152),
        /**
         * Where 0x56 replies store the EEPROM's CRC32.
         */
        EEPROMCRC32Offset(2044);

        private final int value;

        AddressOffset(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Any state but BONDING ends the wait, BONDED or NONE alike, so a failed pairing also clears
     * the flag; a missing extra counts as BOND_NONE.
     */
    private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
            Log.d(TAG, "bond state: " + state);
            if (state != BluetoothDevice.BOND_BONDING) {
                bondingInProgress = false;
            }
        }
    };

    // The app is in the foreground while one of its screens is resumed
    private final Application.ActivityLifecycleCallbacks foregroundCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            appInForeGround = true;
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            // Between one screen's pause and the next one's resume the flag briefly reads false.
            appInForeGround = false;
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first, so the static reference points at the newest instance from the start.
        mainActivity = this;

        // Language and theme are applied before the layout is inflated
        Language_active = Functions.readSharedSetting(this, savedLanguage, "en");
        applyThemeAndLanguage();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);

        // Without a BluetoothManager, mBluetoothAdapter keeps its earlier value, null in a fresh
        // process.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }

        db = new SQLiteDBHelper(this);
        // The table columns are checked before the receivers are loaded from the database.
        db.validateAndUpdateColumns();
        receivers = new Receivers();
        receivers.getAllReceiversFromDB();

        // The module layout is registered once per process; add_module does not check for doubles
        if (bluetoothdata == null) {
            bluetoothdata = new BluetoothData();
            new Fill_Module(this).Exucuter();
        }

        // Buttons, outputs, inputs and the icon list are rebuilt empty on each onCreate, unlike
        // bluetoothdata.
        buttons = new Buttons();
        outputs = new Outputs();
        inputs = new Inputs();
        iconList = new ArrayList<>();
        // One icon entry per drawable, titled with its index, e.g. "0" for the first.
        for (int i = 0; i < Icons.ImageIDs.length; i++) {
            iconList.add(new ImageItem(Icons.ImageIDs[i], String.valueOf(i)));
        }
        bluetoothScanResultList = new ArrayList<>();

        // An earlier instance's send task is stopped before a new one is started on the thread
        // pool.
        if (asyncBluetoothSendTask != null) {
            asyncBluetoothSendTask.stopAsyncTask();
        }
        asyncBluetoothSendTask = new AsyncBluetoothSendTask();
        asyncBluetoothSendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Likewise an earlier UartService's link is dropped before a new service is made.
        if (mService != null) {
            mService.disconnect();
        }
        mService = new UartService(this);
        registerReceiver(bondStateReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        // Registered on the Application, so the foreground flag follows every activity of the app,
        // not only this one.
        getApplication().registerActivityLifecycleCallbacks(foregroundCallbacks);

        // After a recreation the fragment manager restores the shown screen, so none is loaded
        // here.
        if (savedInstanceState == null) {
            navItemIndex = NAV_DEVICE_MANAGER;
            CURRENT_TAG = NAV_TAGS[navItemIndex];
            // The device manager scans as it shows, so it waits for the user's answer
            if (!requestBluetoothPermissions()) {
                loadHomeFragment();
            }
        }
    }

    /** Asks for the Bluetooth permissions that the device manager needs; false when all are granted. */
    private boolean requestBluetoothPermissions() {
        // From API level S on, scanning and connecting need BLUETOOTH_SCAN and BLUETOOTH_CONNECT;
        // below it, BLE scans need fine location.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough to ask for the whole set again.
                ActivityCompat.requestPermissions(this, permissions, REQUEST_BLUETOOTH_PERMISSIONS);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The device manager loads whether the user granted or denied.
        if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS) {
            loadHomeFragment();
        }
    }

    @Override
    protected void onDestroy() {
        // Every instance unregisters its own receiver and callbacks.
        unregisterReceiver(bondStateReceiver);
        getApplication().unregisterActivityLifecycleCallbacks(foregroundCallbacks);
        if (mainActivity == this) {
            mService.disconnect();
            asyncBluetoothSendTask.stopAsyncTask();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the screen in the frame hears of focus changes, and only if it implements
        // IOnFocusListenable.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (current instanceof IOnFocusListenable) {
            ((IOnFocusListenable) current).onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The device manager handles its action_add
        if (navItemIndex == NAV_DEVICE_MANAGER) {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The grid chooser is its own activity, not a drawer screen, so navItemIndex stays as it
        // was.
        if (id == R.id.nav_choose_grid) {
            drawer.closeDrawers();
            startActivity(new Intent(this, ChooseButtonGridActivity.class));
            return true;
        }
        // A drawer entry's position in NAV_IDS is its navItemIndex; an id that is not found
        // returns false.
        for (int i = 0; i < NAV_IDS.length; i++) {
            if (NAV_IDS[i] == id) {
                navItemIndex = i;
                CURRENT_TAG = NAV_TAGS[i];
                // navItemIndex and CURRENT_TAG already point at the control screen before the
                // password is checked.
                if (i == NAV_CONTROL && PasswordDialog.checkPasswordEnabled()) {
                    // The dialog loads the control screen when the password is right
                    drawer.closeDrawers();
                    PasswordDialog.PasswordDialog(this);
                } else {
                    loadHomeFragment();
                }
                return true;
            }
        }
        return false;
    }

    /** Shows the screen of navItemIndex in the frame, under CURRENT_TAG, and closes the drawer. */
    public void loadHomeFragment() {
        // The drawer goes first, so its checked entry matches the screen being shown.
        updateDrawer();
        // commitAllowingStateLoss lets this run after the state has been saved, e.g. from a
        // permission result or a disconnect, though such a change can be lost if the activity is
        // then recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, getHomeFragment(), CURRENT_TAG)
                .commitAllowingStateLoss();
        drawer.closeDrawers();
        // Rebuilds the options menu, which gets action_add only on the device manager.
        invalidateOptionsMenu();
        // Error polling starts when the control screen loads with a receiver connected; a second
        // start is ignored while the timer runs, and a disconnect stops it.
        if (navItemIndex == NAV_CONTROL && DeviceConnected_flg) {
            ErrorActivity.startAsyncErrorRequestTimer();
        }
    }

    /** The receiver's screens are in the drawer only while a receiver is connected. */
    private void updateDrawer() {
        Menu menu = navigationView.getMenu();
        // The whole receiver group is shown or hidden by the connection flag.
        menu.setGroupVisible(R.id.nav_group_receiver, DeviceConnected_flg);
        menu.findItem(NAV_IDS[navItemIndex]).setChecked(true);
    }

    /** A new instance of the screen that navItemIndex selects. */
    public Fragment getHomeFragment() {
        switch (navItemIndex) {
            case NAV_CONTROL:
                // Which control screen appears depends on connectReceiverIsCanReceiver, set before
                // connecting.
                return connectReceiverIsCanReceiver ? new CanControlFragment() : new ControlscreenFragment();
            case NAV_BUTTONS:
                return new ButtonsFragment();
            case NAV_OUTPUTS:
                return new OutputsFragment();
            case NAV_OUTPUT_SETTINGS:
                return new OutputSettingsFragment();
            case NAV_SETTINGS:
                return new AppSettingsFragment();
            case NAV_INFORMATION:
                return new InformationFragment();
            case NAV_DISCLAIMER:
                return new DisclaimerFragment();
            case NAV_PRIVACY_POLICY:
                return new PrivacyPolicyFragment();
            default:
                // Index 1, the device manager, and any index not listed.
                return new DeviceManagerFragment();
        }
    }

    /** Opens the add-receiver flow: the device manager starts AddReceiverActivity. */
    public void goToAddActivity() {
        goToAddActivty = true;
        goToDeviceManager();
    }

    public void goToDeviceManager() {
        navItemIndex = NAV_DEVICE_MANAGER;
        CURRENT_TAG = NAV_TAGS[navItemIndex];
        loadHomeFragment();
    }

    /** Connects again to the stored receiver at address, as its card in the device manager does. */
    public void reConnectAfterUpdate(String address) {
        Receiver receiver = receivers.getReceiverFromMac(address);
        // An address that is no longer stored leads to the device manager without connecting.
        if (receiver == null) {
            goToDeviceManager();
            return;
        }
        connectReceiverMACaddress = address;
        // Set before any screen loads, so the control screen later shown is of the right kind.
        connectReceiverIsCanReceiver = receiver.getIsCanReceiver();
        goToDeviceManager();
        new ConnectUITimer().startUIConnectTimer(this, address, this, false);
    }

    /** Called by UartService, on the main thread, when the GATT link comes up or goes down. */
    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        bluetoothConnectionStatus = status;
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            temp_bluetoothGatt = gatt;
            // Finds the stored receiver by MAC address; with no match, ConnectedDevicePosition
            // keeps its earlier value.
            for (int i = 0; i < receivers.get_ReceiverCount(); i++) {
                if (receivers.get_Receiver(i).getMACaddress().equals(gatt.getDevice().getAddress())) {
                    ConnectedDevicePosition = i;
                    ConnectedDeviceAddress = gatt.getDevice().getAddress();
                    // The name comes from the connect attempt, not from the device.
                    ConnectedDeviceName = TryToConnectDeviceName;
                    break;
                }
            }
            // Written after the position and address, and volatile, so a thread that sees the flag
            // set also sees them.
            DeviceConnected_flg = true;
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            DeviceConnected_flg = false;
            UartService.RxConnected = false;
            // All connection state is reset and the Error polling stops.
            ConnectedDevicePosition = -1;
            ConnectedDeviceAddress = "";
            ConnectedDeviceName = "";
            ErrorActivity.stopAsyncErrorRequestTimertask();
            // A link that the user did not end leads back to the device manager; one that shows
            // redraws its cards
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.frame);
            // A resumed device manager only redraws its cards and stays shown.
            if (shown instanceof DeviceManagerFragment && shown.isResumed()) {
                ((DeviceManagerFragment) shown).refreshItems();
            } else if (!WantedDisconnect) {
                goToDeviceManager();
            }
        }
        // Runs for every state, so the receiver group hides as soon as the link drops.
        updateDrawer();
    }

    /**
     * Called by UartService when a notification has been switched on; a receiver that needs
     * pairing has started it by then, so when none is running no bond is needed.
     */
    void onNotificationEnabled(BluetoothGatt gatt) {
        if (gatt.getDevice().getBondState() != BluetoothDevice.BOND_BONDING) {
            bondingInProgress = false;
        }
    }

    /** Called by UartService when a frame has come in on the UART TX characteristic. */
    void onDataReceived(byte[] frame) {
        // Byte 0 is 0x0D, bytes 1 and 2 the CRC16, byte 3 the sequence number, byte 4 the count of
        // bytes after it, and the type from byte 5; a 14-byte frame must carry 9 in byte 4.
        // Shorter or mismatched frames are dropped without asking again.
        if (frame.length < 6 || frame[0] != 0x0D || (frame[4] & 0xFF) != frame.length - 5) {
            Log.e(TAG, "malformed frame dropped");
            return;
        }
        // The CRC16 is computed over byte 3 to the end and must equal bytes 1 and 2 in that order.
        byte[] crc = Functions.calculatecrc16(frame, 3, frame.length);
        if (crc[0] != frame[1] || crc[1] != frame[2]) {
            Log.e(TAG, "CRC error, sending the last frame again");
            // The last frame is sent again, and nothing is stored, counted or acknowledged.
            Functions.resendLatestMessage(false);
            return;
        }
        // Read once, so every store of this frame uses the same position; -1 makes storeInBlob do
        // nothing.
        int position = ConnectedDevicePosition;
        boolean executerChanged = false;
        boolean eepromChanged = false;
        int type = frame[5] & 0xFF;
        switch (type) {
            case 0x52:  // [0x52, module, address, length, data...]
            case 0x57: {
                // Types 0x52 and 0x57 carry the module at 6, a one-byte address at 7, the length
                // at 8 and data from 9; module 1, address 64, length 4 stores 4 bytes at EEPROM
                // 64.
                int module = frame[6] & 0xFF;
                int address = frame[7] & 0xFF;
                // copy clamps to the bytes present, so a length byte larger than the frame stores
                // only what arrived.
                byte[] data = copy(frame, 9, frame[8] & 0xFF);
                storeInBlob(position, module, address, data);
                // Stored twice: in the receiver's blob, which is saved, and in the module's
                // variables.
                storeInVariables(module, address, data);
                // Only Executer and EEPROM replies notify the handler; other modules change data
                // silently.
                executerChanged = module == Module.Executer.getValue();
                eepromChanged = module == Module.Eeprom.getValue();
                break;
            }
            case 0x55: { // [0x55, length, address (4), data...]
                // A 4-byte address read from offset 7, so these EEPROM replies reach past the 255
                // of the one-byte form; the length is at 6 and data starts at 11.
                int address = Functions.ArrayToInteger(frame, 4, 7);
                storeInBlob(position, Module.Eeprom.getValue(), address, copy(frame, 11, frame[6] & 0xFF));
                eepromChanged = true;
                break;
            }
            case 0x56: { // [0x56, length, address (4), CRC32 (4), data...]
                int address = Functions.ArrayToInteger(frame, 4, 7);
                // Data starts at 15, after the 4-byte CRC32 at 11, which goes to EEPROMCRC32Offset
                // (2044).
                storeInBlob(position, Module.Eeprom.getValue(), address, copy(frame, 15, frame[6] & 0xFF));
                storeInBlob(position, Module.Eeprom.getValue(), AddressOffset.EEPROMCRC32Offset.getValue(), copy(frame, 11, 4));
                eepromChanged = true;
                break;
            }
            case 0x43: { // the configuration echoed: [0x43, 0x05, slot, length, numbytes, header, config, request pairs]
                // The slot byte indexes mappedRequest's 256 entries, so every byte value fits.
                int slot = frame[7] & 0xFF;
                // Byte 9 gives the count of 2-byte config entries after the header byte at 10; 3
                // entries put the request pairs at 10 + 6 + 1 = 17, and they run to the end.
                int requestStart = 10 + 2 * (frame[9] & 0xFF) + 1;
                // Replaces what the slot held; a slot's values cannot be decoded until this echo
                // has come.
                mappedRequest[slot] = copy(frame, requestStart, frame.length - requestStart);
                break;
            }
            case 0x63: { // [0x63, 0x05, slot, length, values of the slot's request pairs...]
                // A slot never echoed gives null; then no variable is set, but the button and
                // indicator updates below still run.
                byte[] request = mappedRequest[frame[7] & 0xFF];
                int offset = 9;
                // Values follow the request pairs in order, each packed at its variable's width
                // from byte 9: pairs for a Byte and a Short variable read 1 byte at 9 and 2 bytes
                // at 10.
                for (int i = 0; request != null && i + 1 < request.length; i += 2) {
                    com.alnenix.icarusblueplus.functions.Module module = bluetoothdata.get_module(request[i] & 0xFF);
                    Variable variable = module == null ? null : module.get_variable(request[i + 1] & 0xFF);
                    // An unknown module or address stops decoding, since the offsets of the values
                    // after it are then unknown.
                    if (variable == null) {
                        break;
                    }
                    int width = width(variable.Type);
                    // A short frame stops at the last value that fits whole.
                    if (offset + width > frame.length) {
                        break;
                    }
                    setVariable(variable, frame, offset, width);
                    offset += width;
                }
                // Each control button's echo is what the receiver reports back for it: bit i of
                // its button state
                int state = bluetoothdata.get_module(Module.BLE.getValue()).get_variable(BLE.ButtonSwitchState.getValue()).intValue;
                for (int i = 0; i < buttons.Control_button_list.size(); i++) {
                    // Bit i echoes control button i; a state of 0b101 marks buttons 0 and 2.
                    buttons.get_control_button(i).button_pressed_echo = ((state >> i) & 1) != 0;
                }
                // and each output's and input's indicator is its bit of what the receiver has on
                int outputState = bluetoothdata.get_module(Module.BLE.getValue()).get_variable(BLE.AppOutput.getValue()).intValue;
                int inputState = bluetoothdata.get_module(Module.IO.getValue()).get_variable(IO.Inputs.getValue()).intValue;
                // Indicators change on the UI thread; outputNumber and inputNumber are 1-based, so
                // output 1 reads bit 0.
                runOnUiThread(() -> {
                    for (Output output : outputs.Output_list) {
                        output.set_Output_Active(Functions.checkBitPos(outputState, output.outputNumber - 1));
                    }
                    for (Input input : inputs.Input_list) {
                        input.set_InputActive(Functions.checkBitPos(inputState, input.inputNumber - 1));
                    }
                });
                break;
            }
            default:
                // An unknown type is still acknowledged below through messageReceived and the
                // sequence number.
                Log.e(TAG, "unknown reply type " + type);
                break;
        }
        messageReceived = true;
        // Masked, so the number runs 0 to 255.
        Receive_Package_cnt = frame[3] & 0xFF;

        final boolean executer = executerChanged;
        final boolean eeprom = eepromChanged;
        if (executer || eeprom) {
            runOnUiThread(() -> {
                // Read again before each call, since the first callback may have unregistered or
                // replaced the handler.
                BluetoothDataObject handler = onReceiveddatahandler;
                if (handler != null && executer) {
                    handler.onExecuterdataChanged();
                }
                handler = onReceiveddatahandler;
                if (handler != null && eeprom) {
                    handler.onEEPROMdataChanged();
                }
            });
        }
    }

    /** Called by UartService when a CAN display value has been read or notified. */
    void onCanDisplayReceived(final int index, final byte[] value) {
        // Handed to the UI thread; a value that arrives while no CAN screen is registered is
        // dropped.
        runOnUiThread(() -> {
            CanDataObject handler = onCanDataHandler;
            if (handler != null) {
                handler.onCanDisplayReceive(index, value);
            }
        });
    }

    private static byte[] copy(byte[] source, int start, int length) {
        // Clamps to what the source holds: copy(new byte[10], 8, 4) gives 2 bytes, and a start
        // equal to the length gives an empty array.
        int available = Math.max(0, Math.min(length, source.length - start));
        byte[] out = new byte[available];
        System.arraycopy(source, start, out, 0, available);
        return out;
    }

    /** Stores data at address in the blob of the connected receiver and saves the blob. */
    private static void storeInBlob(int position, int blob, int address, byte[] data) {
        // An out-of-range position, -1 included, or empty data stores nothing.
        if (position < 0 || position >= receivers.get_ReceiverCount() || data.length == 0) {
            return;
        }
        byte[] array = receivers.get_Receiver(position).get_blob(blob).getBlob_array();
        // Data running past the blob's end is cut: 8 bytes placed 4 bytes before the end keep 4,
        // and an address at or past the end stores nothing.
        int length = Math.min(data.length, array.length - address);
        if (length <= 0) {
            return;
        }
        receivers.updateNumber(position, blob, address, copy(data, 0, length), true);
    }

    /** Mirrors the bytes of a register range into the variables of that module that lie in it. */
    private static void storeInVariables(int moduleNr, int address, byte[] data) {
        com.alnenix.icarusblueplus.functions.Module module = bluetoothdata.get_module(moduleNr);
        if (module == null) {
            return;
        }
        for (Variable variable : module.Variable_list) {
            int width = width(variable.Type);
            // Only variables lying wholly inside the range are set: 4 bytes at address 20 set a
            // 4-byte variable at 20 or 2-byte ones at 20 and 22, but not a 4-byte one at 22.
            if (variable.Address >= address && variable.Address + width <= address + data.length) {
                setVariable(variable, data, variable.Address - address, width);
            }
        }
    }

    private static int width(Variable.Variable_type type) {
        // Every type other than Byte and Short counts as 4 bytes wide.
        switch (type) {
            case Byte:
                return 1;
            case Short:
                return 2;
            default:
                return 4;
        }
    }

    private static void setVariable(Variable variable, byte[] data, int offset, int width) {
        // The value is read once at full width; the short and byte views are casts of it, keeping
        // only its low 16 and 8 bits.
        variable.intValue = Functions.ArrayToInteger(data, width, offset);
        variable.shortValue = (short) variable.intValue;
        variable.byteValue = (byte) variable.intValue;
    }
}
