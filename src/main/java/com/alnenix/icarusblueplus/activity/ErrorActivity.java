package com.alnenix.icarusblueplus.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.databinding.PermissionBottomsheetBinding;
import com.alnenix.icarusblueplus.functions.Functions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * What the app shows when something stands in the way of a connection (a receiver that does not
 * answer, Bluetooth off, a missing permission), and the periodic read of a connected receiver's
 * Error module.
 */
public class ErrorActivity {

    /**
     * The code that selects the Bluetooth-on prompt; any other request code selects the location
     * permission.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Delay before the first Error read and the time between reads, in milliseconds.
     */
    private static final long ERROR_REQUEST_PERIOD = 1000;

    /**
     * Non-null exactly while a read timer runs. Both methods that touch it are synchronized on the
     * class.
     */
    private static Timer errorRequestTimer;

    /** Tells the user that the receiver did not answer in time. */
    public static void ConnectionTimeOut(Context ctx) {
        new AlertDialog.Builder(ctx)
                .setTitle(R.string.error_connection_timeout_title)
                .setMessage(R.string.error_connection_timeout_message)
                .setPositiveButton(R.string.error_ok, null)
                .show();
    }

    /**
     * Asks the user to switch Bluetooth on (requestCode 1) or to grant the permission that
     * scanning needs (other codes, which come back in onRequestPermissionsResult).
     */
    public static void showPermissionBottomSheet(final int requestCode, final Activity activity) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        PermissionBottomsheetBinding binding = PermissionBottomsheetBinding.inflate(activity.getLayoutInflater());
        binding.permissionTextView.setText(requestCode == REQUEST_ENABLE_BT
                ? R.string.error_bluetooth_disabled : R.string.error_location_permission);
        binding.permisstionButtonEnable.setOnClickListener(v -> {
            dialog.dismiss();
            if (requestCode == REQUEST_ENABLE_BT) {
                activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
            }
        });
        // Opens the app's page in the system settings, where a permission that was denied can
        // still be granted.
        binding.permisstionButtonMore.setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        });
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }

    /** Reads the Error module of the connected receiver every second, until stopped. */
    public static synchronized void startAsyncErrorRequestTimer() {
        // A second start while a timer runs is ignored, so reads never run twice per period.
        if (errorRequestTimer != null) {
            return;
        }
        errorRequestTimer = new Timer();
        errorRequestTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks while disconnected send nothing but keep the timer alive; only
                // stopAsyncErrorRequestTimertask cancels it.
                if (MainActivity.DeviceConnected_flg) {
                    // Reads 8 bytes from Error.Status (address 0), covering addresses 0 to 7 up to
                    // AddHALError at 6.
                    Functions.send_read_multi(MainActivity.Module.Error.getValue(), MainActivity.Error.Status.getValue(), 8);
                }
            }
        }, ERROR_REQUEST_PERIOD, ERROR_REQUEST_PERIOD);
    }

    public static synchronized void stopAsyncErrorRequestTimertask() {
        if (errorRequestTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared to let the next
            // start make a new one.
            errorRequestTimer.cancel();
            errorRequestTimer = null;
        }
    }
}
