/*
 * Runs the connect-and-configure screen flow as a three-step state machine driven by a
 * java.util.Timer. Each tick moves to the UI thread and acts on connectUICounter. Step 0 starts a
 * ConnectConfigTimer. Step 1 shows a progress dialog that follows
 * ConnectConfigTimer.progressCounter until configLoading_done or a cleared configProgressRunning
 * ends it. Step 2 loads the home fragment and may open the UpdateAvailable activity from the
 * device's HAL version. State is shared through static fields here and on MainActivity and
 * ConnectConfigTimer; startUIConnectTimer must run first, and stopUIConnectTimer ends the flow and
 * dismisses the dialog.
 */
package com.alnenix.icarusblueplus.other;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.ProgressBar;

import com.alnenix.icarusblueplus.DFU.UpdateAvailable;
import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectUITimer {
    private final String TAG = "ConnectUITimer";

    /**
     * Created on the first step 0 and then reused: a later step 0 stops and restarts the same
     * instance instead of building a new one.
     */
    private ConnectConfigTimer connectConfigTimer = null;
    private Context mContext;
    private MainActivity mainActivity;
    private String mMACaddressConnect;

    private Timer uiTimer;
    /**
     * Tick period in milliseconds, read only when a task is scheduled, so a change takes effect on
     * the next startUIConnectTimer call; 42 ms gives roughly 24 ticks per second.
     */
    public static int connectTimerCycle_value = 42;
    /**
     * Set true in step 0 and cleared by the dialog's cancel button or by ConnectConfigTimer; after
     * any tick in which it is false, the service is disconnected and the timer stopped.
     */
    public static boolean configProgressRunning;
    /**
     * Reset in startUIConnectTimer and set elsewhere; once true, step 1 moves on to step 2.
     */
    public static boolean configLoading_done;

    private ProgressBar progressBar;
    private ProgressDialog progressBarDialog;

    /**
     * Current step, 0 to 2; step 2 leaves it at 3, where no case matches.
     */
    private int connectUICounter = 0;
    private int errorCode = 0;
    private int retryConnectCounter = 0;
    /**
     * Last value of ConnectConfigTimer.progressCounter seen; the bar grows by one each time that
     * value rises, so a jump from 2 to 5 within one tick advances the bar by only 1.
     */
    private int oldProgressCounter = 0;

    private boolean mCreateBond = false;
    private boolean ConnectUI_tmr_Running_flg = false;
    /**
     * Upper end of the dialog's bar: 33 for the CAN path and 30 otherwise, set when the timer is
     * started.
     */
    private int maxProgress = 0;

    /**
     * Resets the step and shared flags, then schedules one repeating task that first runs after
     * 200 ms. The Timer is created only when none exists. The handler is chosen once, from
     * connectReceiverIsCanReceiver at call time.
     */
    public void startUIConnectTimer(final MainActivity dlgActivity, String MACaddress, final Context context, final Boolean createBond) {
        mainActivity = dlgActivity;
        mMACaddressConnect = MACaddress;
        mContext = context;
        mCreateBond = createBond;
        connectUICounter = 0;
        configLoading_done = false;
        // Cleared so the status logged on failure belongs to this attempt.
        MainActivity.bluetoothConnectionStatus = 0;
        if (uiTimer == null) {
            uiTimer = new Timer();
            Log.d(TAG, "     startUIConnectTimer()");
        }
        if(MainActivity.connectReceiverIsCanReceiver){
            maxProgress = 33;
            uiTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    HandleCanUIConnectTimer();
                }
            }, 200, connectTimerCycle_value); // start task after 200 ms and execute with period
        } else {
            maxProgress = 30;
            uiTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    HandleUIConnectTimer();
                }
            }, 200, connectTimerCycle_value); // start task after 200 ms and execute with period
        }

        // Each task returns at once while this is false, so it has to be true before the first run
        // 200 ms after scheduling.
        ConnectUI_tmr_Running_flg = true;
    }

    /**
     * Clears the running flag first, so runnables already posted to the UI thread see it and do
     * nothing. Nulls the Timer so the next start builds a new one, and dismisses any dialog; a
     * second call finds both null and only clears the flag again.
     */
    public void stopUIConnectTimer() {
        ConnectUI_tmr_Running_flg = false;
        if (uiTimer != null) {
            uiTimer.cancel();
            uiTimer.purge();
            uiTimer = null;
            Log.d(TAG, "     stopUIConnectTimer()");
        }
        if (progressBarDialog != null) {
            progressBarDialog.dismiss();
            progressBarDialog = null;
        }
    }

    /**
     * Called on the Timer thread each tick. It posts the real work to the UI thread because it
     * touches dialogs and fragments. The flag is checked again inside because stop may run between
     * posting and running.
     */
    public void HandleUIConnectTimer() {
        if (ConnectUI_tmr_Running_flg) {
            mainActivity.runOnUiThread(new Runnable() {
                public void run() {

                    if (ConnectUI_tmr_Running_flg) {
                        if (MainActivity.mService != null) {
                            // Read each tick but used only in the failure log line.
                            errorCode = MainActivity.bluetoothdata.get_module(MainActivity.Module.Error.getValue()).get_variable(MainActivity.Error.ActiveError.getValue()).shortValue;
                            switch (connectUICounter) {
                                // The final false argument separates this path from the CAN path,
                                // which passes true. Both progress counters are reset so step 1
                                // counts from zero.
                                case 0: //1th step -> connect bluetooth + start config
                                    configProgressRunning = true;
                                        if (connectConfigTimer == null) {
                                            connectConfigTimer = new ConnectConfigTimer(mContext);
                                            connectConfigTimer.startConnectTimer(mMACaddressConnect, mCreateBond,0, false);
                                        } else {
                                            connectConfigTimer.stopConnectTimer();
                                            connectConfigTimer.startConnectTimer(mMACaddressConnect, mCreateBond, 0, false);
                                        }
                                        retryConnectCounter++;
                                        connectUICounter++;
                                        oldProgressCounter = 0;
                                        ConnectConfigTimer.progressCounter = 0;
                                    break;
                                case 1: //2nd step -> config
                                    // Built once per attempt. It cannot be closed by back or by
                                    // touching outside, so the negative button is the only way out
                                    // for the user.
                                    if (progressBarDialog == null) {
                                        progressBarDialog = new ProgressDialog(mContext);
                                        if (MainActivity.bondingInProgress)
                                            progressBarDialog.setTitle(R.string.progressDialog_waiting_for_pairing_title);
                                        else
                                            progressBarDialog.setTitle(R.string.progressDialog_cofiguration_title);
                                        progressBarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        // Setting Cancelable
                                        progressBarDialog.setCancelable(false);
                                        // The cancel button stops the timer from the UI thread.
                                        // Runnables already queued then see the cleared flag and
                                        // skip the disconnect check below, so cancelling does not
                                        // call mService.disconnect here.
                                        progressBarDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, mContext.getResources().getText(R.string.progressDialog_cofiguration_btn_neg), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                MainActivity.loadConfig = false;
                                                configProgressRunning = false;
                                                stopUIConnectTimer();
                                            }
                                        });
                                        progressBarDialog.setProgress(0);
                                        progressBarDialog.setMax(maxProgress);
                                        progressBarDialog.getMax();
                                        progressBarDialog.show();
                                    }
                                    // Set on every tick so the title switches between pairing and
                                    // configuration whenever bondingInProgress changes.
                                    if (MainActivity.bondingInProgress)
                                        progressBarDialog.setTitle(R.string.progressDialog_waiting_for_pairing_title);
                                    else
                                        progressBarDialog.setTitle(R.string.progressDialog_cofiguration_title);
                                    if (oldProgressCounter < ConnectConfigTimer.progressCounter) {
                                        oldProgressCounter = ConnectConfigTimer.progressCounter;
                                        progressBarDialog.incrementProgressBy(1);
                                    }
                                    // Dismissed but not nulled here; step 2 dismisses it again and
                                    // drops the reference.
                                    if (configLoading_done) {
                                        Log.d(TAG, "config loaded!");
                                        progressBarDialog.dismiss();
                                        connectUICounter++;
                                    } else {
                                        // The cancel button and ConnectConfigTimer, when it gives
                                        // up (timeout, link status 19 or 22, Bluetooth off), set
                                        // configProgressRunning to false. When it is false, the
                                        // attempt is abandoned and the timer stops.
                                        if(!configProgressRunning) {
                                            progressBarDialog.dismiss();
                                            progressBarDialog = null;
                                            Log.d(TAG, " retryConnectCounter: " + retryConnectCounter + " errorCode: " + errorCode + " bluetoothConnectionStatus: " + MainActivity.bluetoothConnectionStatus);
                                            stopUIConnectTimer();
                                        }
                                    }


                                    break;
                                // Reached on the tick after configuration finished, so the home
                                // fragment loads only after a complete config load.
                                case 2: //3th step -> load home screen
                                    MainActivity.navItemIndex = 0;
                                    MainActivity.CURRENT_TAG = "control";
                                    progressBarDialog.dismiss();
                                    progressBarDialog = null;

                                    // Read with a width of 4 here, while the three semver parts
                                    // below use 1.
                                    int HALversion = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionHAL.getValue(), 4);
                                    mainActivity.loadHomeFragment();
                                    Log.d(TAG, "HAL version: " + HALversion);
                                    // Versions below 21228111 open the update screen at once, e.g.
                                    // 21228110 does and 21228111 goes on to the semver check.
                                    // 20010043 is left out of both branches, so for that value
                                    // nothing is checked on this path.
                                    if (HALversion < 21228111 && HALversion != 20010043) {
                                        Log.d(TAG, "Update available. HALversion: " + HALversion);
                                        Intent intent = new Intent(mContext, UpdateAvailable.class);
                                        intent.putExtra("connectAfterDFUaddress", MainActivity.ConnectedDeviceAddress);
                                        mainActivity.startActivity(intent);
                                    } else if (HALversion != 20010043) {
                                        int semver_Major = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.Semver_HAL_GitMajor.getValue(), 1);
                                        int semver_Minor = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.Semver_HAL_GitMinor.getValue(), 1);
                                        int semver_Patch = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.Semver_HAL_GitPatch.getValue(), 1);

                                        Log.d(TAG, "Update available: Major: " + semver_Major + " Minor: " + semver_Minor + " Patch " + semver_Patch );
                                        // The basic variant needs at least 1.2.1 and others 1.9.1;
                                        // for example, a non-basic device reporting 1.9.0 gets the
                                        // update screen.
                                        if(MainActivity.basicVariantActive) {
                                            if (versionCompare(1, 2, 1, semver_Major, semver_Minor, semver_Patch))
                                                UpdateAvailable();
                                        } else {
                                            if (versionCompare(1, 9, 1, semver_Major, semver_Minor, semver_Patch))
                                                UpdateAvailable();
                                        }
                                    }
                                    // Stopping here ends the flow; the counter moves to 3 so a
                                    // runnable already queued would match no case.
                                    stopUIConnectTimer();
                                    connectUICounter++;
                                    break;
                            }

                            // Runs after every step in the same tick, so an attempt that
                            // ConnectConfigTimer abandons during step 1 also disconnects the
                            // service.
                            if (!configProgressRunning) {
                                MainActivity.mService.disconnect();
                                stopUIConnectTimer();
                            }

                            // Once configuration has made at least three steps of progress, a lost
                            // device connection ends the flow without calling disconnect.
                            if(oldProgressCounter >= 3 && !MainActivity.DeviceConnected_flg){
                                stopUIConnectTimer();
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Same step sequence as HandleUIConnectTimer. It passes true to startConnectTimer, logs the
     * step numbers and uses a different version check in step 2.
     */
    public void HandleCanUIConnectTimer() {
        if (ConnectUI_tmr_Running_flg) {
            mainActivity.runOnUiThread(new Runnable() {
                public void run() {

                    if (ConnectUI_tmr_Running_flg) {
                        if (MainActivity.mService != null) {
                            errorCode = MainActivity.bluetoothdata.get_module(MainActivity.Module.Error.getValue()).get_variable(MainActivity.Error.ActiveError.getValue()).shortValue;
                            switch (connectUICounter) {
                                case 0: //1th step -> connect bluetooth + start config
                                    Log.d(TAG, "case 0");
                                    configProgressRunning = true;
                                        if (connectConfigTimer == null) {
                                            connectConfigTimer = new ConnectConfigTimer(mContext);
                                            connectConfigTimer.startConnectTimer(mMACaddressConnect, mCreateBond,0, true);
                                        } else {
                                            connectConfigTimer.stopConnectTimer();
                                            connectConfigTimer.startConnectTimer(mMACaddressConnect, mCreateBond, 0, true);
                                        }
                                        retryConnectCounter++;
                                        connectUICounter++;
                                        oldProgressCounter = 0;
                                        ConnectConfigTimer.progressCounter = 0;
                                    break;
                                case 1: //2nd step -> config
                                    if (progressBarDialog == null) {
                                        progressBarDialog = new ProgressDialog(mContext);
                                        if (MainActivity.bondingInProgress)
                                            progressBarDialog.setTitle(R.string.progressDialog_waiting_for_pairing_title);
                                        else
                                            progressBarDialog.setTitle(R.string.progressDialog_cofiguration_title);
                                        progressBarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        // Setting Cancelable
                                        progressBarDialog.setCancelable(false);
                                        progressBarDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, mContext.getResources().getText(R.string.progressDialog_cofiguration_btn_neg), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                MainActivity.loadConfig = false;
                                                configProgressRunning = false;
                                                stopUIConnectTimer();
                                            }
                                        });
                                        progressBarDialog.setProgress(0);
                                        progressBarDialog.setMax(maxProgress);
                                        progressBarDialog.getMax();
                                        progressBarDialog.show();
                                    }
                                    if (MainActivity.bondingInProgress)
                                        progressBarDialog.setTitle(R.string.progressDialog_waiting_for_pairing_title);
                                    else
                                        progressBarDialog.setTitle(R.string.progressDialog_cofiguration_title);
                                    if (oldProgressCounter < ConnectConfigTimer.progressCounter) {
                                        oldProgressCounter = ConnectConfigTimer.progressCounter;
                                        progressBarDialog.incrementProgressBy(1);
                                    }
                                    if (configLoading_done) {
                                        Log.d(TAG, "config loaded!");
                                        progressBarDialog.dismiss();
                                        connectUICounter++;
                                    } else {
                                        if(!configProgressRunning) {
                                            progressBarDialog.dismiss();
                                            progressBarDialog = null;
                                            Log.d(TAG, " retryConnectCounter: " + retryConnectCounter + " errorCode: " + errorCode + " bluetoothConnectionStatus: " + MainActivity.bluetoothConnectionStatus);
                                            stopUIConnectTimer();
                                        }
                                    }

                                    break;
                                case 2: //3th step -> load home screen
                                    Log.d(TAG, "case 2");
                                    MainActivity.navItemIndex = 0;
                                    MainActivity.CURRENT_TAG = "control";
                                    progressBarDialog.dismiss();
                                    progressBarDialog = null;
                                    int HALversion = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionHAL.getValue(), 4);
                                    mainActivity.loadHomeFragment();
                                    Log.d(TAG, "HAL version: " + HALversion);
                                    // Unlike the other path, the semver parts are always read
                                    // here, whatever the HAL version.
                                    int semver_Major = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.Semver_HAL_GitMajor.getValue(), 1);
                                    int semver_Minor = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.Semver_HAL_GitMinor.getValue(), 1);
                                    int semver_Patch = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.Semver_HAL_GitPatch.getValue(), 1);

                                    Log.d(TAG, "Update available: Major: " + semver_Major + " Minor: " + semver_Minor + " Patch " + semver_Patch );
                                    // The CAN flag is read again at this point, and the check
                                    // applies only to HAL version 20010043, against a minimum of
                                    // 0.1.3.
                                    if(MainActivity.connectReceiverIsCanReceiver && HALversion == 20010043) {
                                        if (versionCompare(0,1, 3, semver_Major, semver_Minor, semver_Patch))
                                            UpdateAvailable();
                                    }
                                    stopUIConnectTimer();
                                    connectUICounter++;
                                    break;
                            }

                            if (!configProgressRunning) {
                                MainActivity.mService.disconnect();
                                stopUIConnectTimer();
                            }
                            if (oldProgressCounter >= 3 && !MainActivity.DeviceConnected_flg) {
                                stopUIConnectTimer();
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Opens the update screen and passes the currently connected device address under the
     * "connectAfterDFUaddress" key.
     */
    public void UpdateAvailable() {
        Log.d(TAG, "Update available.");
        Intent intent = new Intent(mContext, UpdateAvailable.class);
        intent.putExtra("connectAfterDFUaddress", MainActivity.ConnectedDeviceAddress);
        mainActivity.startActivity(intent);
    }

    /**
     * Returns true only when the required version (first three arguments) is strictly newer than
     * the device's, comparing major, then minor, then patch. Equal versions return false. With a
     * requirement of 1.9.1: 1.9.0 gives true, 1.10.0 false, 2.0.0 false.
     */
    public boolean versionCompare(int Major, int Minor, int Patch, int semver_Major, int semver_Minor, int semver_Patch){
        boolean retValue = false;



        if(Major > semver_Major) {
            retValue = true;
        } else if(Major <  semver_Major) {
            retValue = false;
        } else if(Minor > semver_Minor) {
            retValue = true;
        } else if(Minor <  semver_Minor) {
            retValue = false;
        } else if(Patch > semver_Patch) {
            retValue = true;
        }

        return retValue;
    }
}
