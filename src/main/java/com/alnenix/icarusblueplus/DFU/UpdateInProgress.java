/*
 * Runs a firmware update of a receiver over Bluetooth LE and shows its progress. A 500 ms progress
 * timer steps through a small state machine held in DFUCounter: scan for a device advertising the
 * DFU service, take its address in itemAddedToList, connect through MainActivity's shared service,
 * wait for the GATT object and the connected flag, enable notifications, then hand off to the
 * Nordic DFU library in startDFUProgress. A separate 1 s timeout timer counts seconds since the
 * last progress event, and dfuProgressListener resets that count. Completion, abort or error ends
 * in updateSucces or updateFailed, which stop both timers, unregister the listener and open the
 * result screen. If the app is in the background, the outcome is stored in a flag and acted on in
 * onResume.
 */
package com.alnenix.icarusblueplus.DFU;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alnenix.icarusblueplus.BluetoothScan.BluetoothLEScanAdapter;
import com.alnenix.icarusblueplus.BluetoothScan.BluetoothScanItemFound;
import com.alnenix.icarusblueplus.BluetoothScan.ScanningAdapter;
import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.activity.MyBaseActivity;
import com.alnenix.icarusblueplus.activity.UartService;

import java.util.Timer;
import java.util.TimerTask;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class UpdateInProgress extends MyBaseActivity implements BluetoothScanItemFound {

    private final String TAG = UpdateInProgress.class.getSimpleName();

    private final Handler mHandler = new Handler();

    //ScanCallback Helping Vars
    private boolean mScanning;
    /**
     * Scan window in milliseconds: BluetoothScanEnable posts a stop that ends the scan 2 s after
     * it starts, whether or not a DFU device was found.
     */
    private static final long SCAN_PERIOD = 2000;
    private ScanningAdapter mScanningAdapter;

    //Update vars
    private String DFUMACaddress = "";
    /**
     * Keeps the address from the launching intent for the result screens, because DFUMACaddress is
     * later overwritten with whatever address the scan finds.
     */
    private String connectAfterDFUaddress = "";


    /**
     * Counts progress-timer ticks from the start of the screen, so it measures total elapsed time,
     * not idle time.
     */
    private int progressInt = 0;

    /**
     * Current step of the sequence in HandleProgressTimer, from 0 to 5. Only the timer advances
     * it, except for the step from 1 to 2, which itemAddedToList makes.
     */
    private int DFUCounter = 0;
    /**
     * Seconds since the last DFU progress event; onProgressChanged sets it back to 0.
     */
    private int timeoutCounter = 0;

    private NotificationManager notificationManager;


    /**
     * Set only when the DFU outcome arrives while the app is not in the foreground; onResume turns
     * it into the matching screen change.
     */
    private boolean updateFail = false;
    private boolean updateSucces = false;
    /**
     * Not used here except to pass it on unchanged to the result screens under the same extra key.
     */
    private boolean RePairingNeeded = false;


    private ProgressBar progressBar;
    private TextView progressText;
    private TextView statusText;

    private Timer timeoutTimer;
    private Timer progressTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_inprogress);

        progressBar = findViewById(R.id.circular_determinative_pb);
        progressBar.setMax(100);

        progressText = findViewById(R.id.progress_tv);
        progressText.setText("0 %");

        statusText = findViewById(R.id.status_tv);

        Intent intent = getIntent();
        DFUMACaddress = intent.getStringExtra("dfumacaddress");

        // The same key spelling, reparingNeeded, is used for the extras passed to UpdateSuccessful
        // and UpdateFail.
        RePairingNeeded = intent.getBooleanExtra("reparingNeeded", true);     //Get value from previous activity --> use default value if not found.

        connectAfterDFUaddress = DFUMACaddress;

        mScanningAdapter = new BluetoothLEScanAdapter(UpdateInProgress.this);

        // Both timers start here and are stopped by updateSucces, updateFailed or onDestroy.
        startProgressTimer();
        startTimeoutTimer();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() appinForeGround: " + MainActivity.appInForeGround);

        // Routes scan results from MainActivity's shared hook to itemAddedToList; onDestroy clears
        // the hook only while it still points to this instance.
        MainActivity.bluetoothScanItemFound = this;

        // Registered on every resume. It is unregistered when the activity ends through success,
        // failure or onDestroy.
        DfuServiceListenerHelper.registerProgressListener(UpdateInProgress.this, dfuProgressListener);

        // Success is checked first, so if both flags were somehow set, the success screen wins.
        if(updateSucces) {
            updateSucces();
        } else if(updateFail) {
            updateFailed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG, "onPause() appInForeGround: " + MainActivity.appInForeGround);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen left before success or failure stops its steps and hears no more progress
        stopTimeoutTimer();
        stopProgressTimer();
        if (MainActivity.bluetoothScanItemFound == this) MainActivity.bluetoothScanItemFound = null;
        DfuServiceListenerHelper.unregisterProgressListener(UpdateInProgress.this, dfuProgressListener);
    }

    public void startProgressTimer() {

        // Reuses an existing Timer. Each call adds one more repeating task to it, so the handler
        // runs once per task per period.
        if(progressTimer == null) {
            progressTimer = new Timer();
            Log.d(TAG, "startProgressTimer()");
        }

        // The first run comes after 1 s, then one every 500 ms. The work is posted to the UI
        // thread because Timer tasks run on the timer's own thread and the handler touches views.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                UpdateInProgress.this.runOnUiThread(new Runnable() {
                    public void run() {

                        HandleProgressTimer();

                    }
                });

            }
        },1000,500);

    }

    private void stopProgressTimer() {

        if(progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            // A cancelled java.util.Timer cannot take new tasks, so the field is nulled to let
            // startProgressTimer build a fresh one.
            progressTimer = null;
        }

    }

    /**
     * Performs at most one step per tick. Steps that wait on outside events (no connection, a scan
     * hit, a GATT object, the connected flag) just re-check on the next tick.
     */
    private void HandleProgressTimer() {
        Log.d(TAG, "progressInt: " + progressInt);

        progressInt++;

        // Worked number: the first tick runs at 1000 ms, so the 30th tick runs at 1000 + 29 × 500
        // = 15500 ms. This limit only applies while the timer is still running, before step 5
        // stops it.
        if(progressInt == 30) {   //Called every 500 ms --> 30 ticks timeout.
            updateFailed();
            return;
        }

        switch (DFUCounter) {
            case 0:
                // While MainActivity still reports a connected device, this step repeats without
                // advancing, so scanning starts only after the old link is gone.
                if(MainActivity.DeviceConnected_flg == false) {
                    statusText.setText(R.string.dfu_looking_device);
                    BluetoothScanEnable(true);
                    DFUCounter++;
                }
                break;

            case 1: //In scan callback we wait for the DFU device.
                break;

            case 2:
                Log.d(TAG, "connect in DFU modus()");
                statusText.setText(R.string.dfu_connecting_device);
                // Connects to the address reported by the scan, not to the one from the intent.
                MainActivity.mService.connect(DFUMACaddress);
                DFUCounter++;
                break;

            case 3: //Wait for connected callback
                // Advances as soon as MainActivity holds a non-null temp_bluetoothGatt; until then
                // it only logs on each tick.
                if (MainActivity.temp_bluetoothGatt != null) {
                    DFUCounter++;
                } else {
                    Log.i(TAG, "temp_bluetoothGatt = null");
                }
                break;

            case 4: //Enable DFU notifications
                if (MainActivity.DeviceConnected_flg) {
                    Log.d(TAG, "enable DFU notifications");
                    MainActivity.mService.enableDFUTXNotification();
                    DFUCounter++;
                }
                else {
                    Log.i(TAG, "DeviceConnected_flg: " + MainActivity.DeviceConnected_flg);
                }
                break;

            case 5: //Start the DFU programmer

                stopProgressTimer();    //Not used any more.

                // From here on, only the timeout timer and dfuProgressListener can end the screen.
                startDFUProgress();
                break;
        }

    }




    public void startTimeoutTimer() {

            if(timeoutTimer == null) {
                timeoutTimer = new Timer();
                Log.d(TAG, "startTimeoutTimer()");
            }

            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                     UpdateInProgress.this.runOnUiThread(new Runnable() {
                        public void run() {

                            HandleTimeoutTimer();
                        }
                    });

                }
            },1000,1000);

    }

    private void stopTimeoutTimer() {

        if(timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }

    }

    /**
     * Worked number: the first call is at 1 s, so with no progress events the 30th call, at 30 s,
     * fails the update. Each onProgressChanged resets the count, so during transfer the limit is
     * 30 s without progress. Before the transfer, nothing resets it.
     */
    private void HandleTimeoutTimer() {

        timeoutCounter++;

        if(timeoutCounter >= 30) {      //Function called every second --> wait for 30 sec.
            updateFailed();
        }

    }





    private void startDFUProgress() {

        // Shared flag in MainActivity; both updateSucces and updateFailed clear it.
        MainActivity.dfuUpdateInProgress = true;

        // Sets the name for the default variant. The branches below replace it for the basic and
        // CAN variants, and the three names match the ones itemAddedToList accepts.
        DfuServiceInitiator starter = new DfuServiceInitiator(DFUMACaddress)
                .setDeviceName("IcaDFU")
                .setKeepBond(true);

        if (MainActivity.basicVariantActive) {
            starter.setDeviceName("IBBDFU")
                     .setKeepBond(true);
        } else if (MainActivity.connectReceiverIsCanReceiver) {
            starter.setDeviceName("IBCDFU")
                    .setKeepBond(true);
        }

        starter.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        starter.setPrepareDataObjectDelay(300L);
        // 23 is the default BLE ATT MTU, so no larger MTU is requested for the transfer.
        starter.setMtu(23);


        try {
            // Picks the firmware zip as a raw resource URI in this app's package, using the same
            // if/else order as the device name, so the name and the image always belong to the
            // same variant.
            Uri mFilePath = Uri.parse("android.resource://" + this.getPackageName() + "/2131951618");

            if (MainActivity.basicVariantActive) {
                mFilePath = Uri.parse("android.resource://" + this.getPackageName() + "/2131951617");
            } else if (MainActivity.connectReceiverIsCanReceiver) {
                mFilePath = Uri.parse("android.resource://" + this.getPackageName() + "/2131951616");
            }

            starter.setZip(mFilePath);

            Log.d(TAG, "mFilePath: " + mFilePath + " starter: " + starter);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // Starts DfuService in the background. Results come back only through dfuProgressListener,
        // which onResume registers; the returned controller is only logged.
        final DfuServiceController controller = starter.start(this, DfuService.class);

        DfuServiceInitiator.createDfuNotificationChannel(this);
        // Kept so that updateFailed can cancel the DFU notifications; it stays null if the
        // transfer never started.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Log.d(TAG, "DfuServiceInitiator starter.start" + controller);

    }




    private final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            Log.i(TAG, "onDeviceConnecting()");
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            Log.i(TAG, "onDfuProcessStarting()");
        }

        @Override
        public void onDeviceConnected(final String deviceAddress) {
            Log.i(TAG, "onDeviceConnected() mac:" + deviceAddress);
        }

        @Override
        public void onDfuProcessStarted(final String deviceAddress) {
            Log.i(TAG, "onDfuProcessStarted() mac:" + deviceAddress);
            statusText.setText("Updating firmware..");
        }

        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
            Log.i(TAG, "onEnablingDfuMode() mac:" + deviceAddress);
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            Log.i(TAG, "onProgressChanged() mac:" + deviceAddress + " percent: " + percent + " speed: " + speed + " currentPart: " + currentPart + " partsTotal: " + partsTotal);

            // Worked example: with a two-part zip, part 1 at 100 % shows "Preparing part 2.."
            // until part 2 reports progress, which then shows "part 2 of 2".
            if (partsTotal == 2 && currentPart == 1 && percent == 100) {
                statusText.setText("Preparing part 2..");
            } else {
                statusText.setText("Updating firmware part " + currentPart + " of " + partsTotal);
            }

            // Any progress event, however slow, keeps the timeout timer from failing a transfer
            // that is still moving.
            timeoutCounter = 0;

            setProgressTo(percent);
        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            Log.i(TAG, "onFirmwareValidating() mac:" + deviceAddress);
        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
            Log.i(TAG, "onDeviceDisconnecting() mac:" + deviceAddress);

            MainActivity.WantedDisconnect = true;
        }

        @Override
        public void onDeviceDisconnected(final String deviceAddress) {
            Log.i(TAG, "onDeviceDisconnected() mac:" + deviceAddress);

            MainActivity.DeviceConnected_flg = false;
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            Log.i(TAG, "onDfuCompleted() mac:" + deviceAddress);

            // Finishing and starting the next activity are put off while the app is in the
            // background; the flag carries the result to onResume.
            if (MainActivity.appInForeGround) {
                updateSucces();
            } else {
                updateSucces = true;        //Handled in onResume.
            }
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            if (MainActivity.appInForeGround) {
                updateFailed();
            } else {
                updateFail = true;
            }
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            Log.e(TAG, "onError() mac:" + deviceAddress + " error: " + error + " errorType: " + errorType + "  message: " + message);

            if (MainActivity.appInForeGround) {
                updateFailed();
            } else {
                updateFail = true;
            }

        }
    };


    /**
     * percent arrives in the range 0..100, which matches the bar's max of 100 set in onCreate.
     */
    private void setProgressTo(int percent) {
        progressBar.setProgress(percent);
        progressText.setText(percent + " %");
    }


    //******************************************** BT Scan for DFU devices ****************************************************
    private void BluetoothScanEnable(boolean enable) {

        Log.d(TAG, "BluetoothScanEnable = true 1");

        // If the adapter is off, nothing happens while DFUCounter has already moved to 1, so the
        // sequence waits until a timer fails it.
        if (MainActivity.mBluetoothAdapter.isEnabled()) {

            if (enable) {

                MainActivity.bluetoothScanResultList.clear();

                // The stop is posted before the scan starts, and step 0 calls this only once. A
                // device not seen within the 2 s window is therefore not looked for again.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mScanning = false;
                        mScanningAdapter.stopScanning();
                    }
                }, SCAN_PERIOD);

                mScanning = true;

                // Filters the scan to devices that advertise the DFU service UUID defined in
                // UartService.
                String[] UUIDsAdapter = new String[1];
                UUIDsAdapter[0] = UartService.DFU_SERVICE_UUID.toString();

                mScanningAdapter.startScanning(UUIDsAdapter);        //DFU UUID

            } else {

                mScanning = false;
                mScanningAdapter.stopScanning();

            }
        }

    }


    //******************************************** Bluetooth scan Callback ****************************************************
    @Override
    public void itemAddedToList(ScanResult foundItem) {

        // BLUETOOTH_SCAN is a runtime permission only from Android 12 (S). Below that, the result
        // is read without the check.
        if (ActivityCompat.checkSelfPermission(UpdateInProgress.this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            String foundDeviceName = foundItem.getDevice().getName();

            Log.d(TAG, "BT scan: " + foundDeviceName);
            // The constants are on the left, so a device with a null name simply fails to match.
            if ("IcaDFU".equals(foundDeviceName) || "IBBDFU".equals(foundDeviceName) || "IBCDFU".equals(foundDeviceName)) {

                // Only a match during step 1 counts. Later results are ignored once the counter
                // has moved on, so the first matching device wins.
                if (DFUCounter == 1) {

                    Log.d(TAG, "Icarus in DFU mode found!!");
                    statusText.setText("Device in update mode foud..");

                    DFUMACaddress = foundItem.getDevice().getAddress();
                    DFUCounter++;

                }

            }
        }
    }

    @Override
    public void removeItemFromList(ScanResult foundItem) {

    }




    //********************************************************** Succes or Failed handling ************************************************************
    public void updateSucces() {

        Log.d(TAG, "updateSucces()");

        // Stops both timers before leaving, so no later tick can call updateFailed after success.
        MainActivity.dfuUpdateInProgress = false;

        stopTimeoutTimer();
        stopProgressTimer();

        MainActivity.bluetoothScanItemFound = null;

        DfuServiceListenerHelper.unregisterProgressListener(UpdateInProgress.this, dfuProgressListener);

        Intent changeIntent = new Intent(UpdateInProgress.this, UpdateSuccessful.class);
        changeIntent.putExtra("connectAfterDFUaddress", connectAfterDFUaddress);
        changeIntent.putExtra("reparingNeeded", RePairingNeeded);
        startActivity(changeIntent);
        finish();

    }



    public void updateFailed() {

        Log.d(TAG, "updateFailed()");

        // Clears the DFU library's notifications, since the transfer did not finish.
        if(notificationManager != null) {
            notificationManager.cancelAll();
        }

        MainActivity.dfuUpdateInProgress = false;

        stopTimeoutTimer();
        stopProgressTimer();

        MainActivity.bluetoothScanItemFound = null;

        DfuServiceListenerHelper.unregisterProgressListener(UpdateInProgress.this, dfuProgressListener);

        MainActivity.WantedDisconnect = true;

        Intent changeIntent = new Intent(UpdateInProgress.this, UpdateFail.class);
        changeIntent.putExtra("connectAfterDFUaddress", connectAfterDFUaddress);
        changeIntent.putExtra("reparingNeeded", RePairingNeeded);
        startActivity(changeIntent);
        finish();

    }

}
