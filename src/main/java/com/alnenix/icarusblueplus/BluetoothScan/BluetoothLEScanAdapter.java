/*
 * Runs a Bluetooth LE scan limited to the given service UUIDs and hands matching results to the
 * listener stored in MainActivity.bluetoothScanResultList's companion field
 * MainActivity.bluetoothScanItemFound. startScanning clears the shared
 * MainActivity.bluetoothScanResultList, builds one filter per UUID and low-latency all-matches
 * settings, then registers the single shared callback. stopScanning unregisters that same
 * callback. The callback skips devices whose address is already in the shared list and forwards
 * results that carry manufacturer data for id 89 or advertise one of three DFU names.
 */
package com.alnenix.icarusblueplus.BluetoothScan;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.alnenix.icarusblueplus.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BluetoothLEScanAdapter implements ScanningAdapter {
    private final String TAG = "BluetoothLEScanAdapter";
    private Context context;
    /**
     * Fetched once at construction; it can be null while Bluetooth is off, so startScanning
     * fetches it again before use.
     */
    BluetoothLeScanner bluetoothLeScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
    /**
     * One instance serves both start and stop, because stopScan only cancels the scan registered
     * with that same callback object.
     */
    ScanCallback mCallback = new ScanCallback();

    public BluetoothLEScanAdapter(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Returns silently for a null or empty UUID array, a missing or disabled adapter, a missing
     * scanner, or no scan permission on Android 12 and later.
     */
    @Override
    public void startScanning(final String[] SCAN_UUIDs_LIST) {
        if (SCAN_UUIDs_LIST != null && SCAN_UUIDs_LIST.length != 0) {
            if (bluetoothLeScanner == null) {
                bluetoothLeScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            }
            if (MainActivity.mBluetoothAdapter != null && MainActivity.mBluetoothAdapter.isEnabled() && bluetoothLeScanner != null) {
                Log.d(TAG, "startScanning()");
                // Clearing the shared list lets devices seen in an earlier scan be reported again,
                // since isAlreadyAdded checks this list.
                MainActivity.bluetoothScanResultList.clear();
                List<ScanFilter> scanFilterList = createScanFilterList(SCAN_UUIDs_LIST);
                ScanSettings scanSettings = createScanSettings();
                // BLUETOOTH_SCAN is a runtime permission only from Android 12 (S), so older
                // versions pass this check by SDK level alone.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    bluetoothLeScanner.startScan(scanFilterList, scanSettings, mCallback);
                }
            }
        }
    }

    /**
     * One filter per string, e.g. two UUIDs give two filters and a device matching either is
     * reported; a malformed string makes ParcelUuid.fromString throw.
     */
    private List<ScanFilter> createScanFilterList(String[] SCAN_UUIDs_LIST) {
        List<ScanFilter> scanFilters = new ArrayList<>();
        for (String uuid : SCAN_UUIDs_LIST) {
            scanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(uuid)).build());
        }
        return scanFilters;
    }

    private ScanSettings createScanSettings() {
        // All-matches reports every advertisement seen, which is the only callback type
        // onScanResult forwards to the listener.
        return new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES).build();
    }

    /**
     * Applies the same adapter, scanner and permission guards as startScanning before calling
     * stopScan.
     */
    @Override
    public void stopScanning() {
        Log.d(TAG, "stopScanning()");
        if (MainActivity.mBluetoothAdapter != null && MainActivity.mBluetoothAdapter.isEnabled() && bluetoothLeScanner != null && (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.S)) {
            bluetoothLeScanner.stopScan(mCallback);
        }
    }

    public class ScanCallback extends android.bluetooth.le.ScanCallback {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e(TAG, "onScanFailed() errorCode: " + errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (result == null){return;}
            // Drops repeat reports for a device whose address is already in the shared list.
            if (isAlreadyAdded(result.getDevice()) && (callbackType == ScanSettings.CALLBACK_TYPE_FIRST_MATCH || callbackType == ScanSettings.CALLBACK_TYPE_ALL_MATCHES)){
                return;
            } else if (isAlreadyRemoved(result.getDevice()) && callbackType == ScanSettings.CALLBACK_TYPE_MATCH_LOST) {
                Log.d(TAG, "isAlreadyRemoved");
                return;
            } else if (MainActivity.bluetoothScanItemFound != null && callbackType == ScanSettings.CALLBACK_TYPE_ALL_MATCHES) {
                byte[] manDataManufacturerId = Objects.requireNonNull(result.getScanRecord()).getManufacturerSpecificData(89);
                byte[] manDataMac = result.getScanRecord().getManufacturerSpecificData(89);
                if (manDataManufacturerId != null && manDataManufacturerId.length > 0) {
                        Log.d(TAG, "bluetoothScanItemFound item found: " + result.getScanRecord().getDeviceName());
                        MainActivity.bluetoothScanItemFound.itemAddedToList(result);
                    } else if (manDataMac != null && manDataMac.length > 0) {
                       Log.d(TAG, "bluetoothScanItemFound item found: " + result.getScanRecord().getDeviceName());
                       MainActivity.bluetoothScanItemFound.itemAddedToList(result);
                   }else if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) && ("IcaDFU".equals(result.getDevice().getName()) || "IBBDFU".equals(result.getDevice().getName()) || "IBCDFU".equals(result.getDevice().getName()))) {
                        Log.d(TAG, "bluetoothScanItemFound DFU item found: " + result.getScanRecord().getDeviceName());
                        MainActivity.bluetoothScanItemFound.itemAddedToList(result);
                    }
                }
        }

        /**
         * True when no shared-list entry has this address, false as soon as one does; an empty
         * list gives true.
         */
        private boolean isAlreadyRemoved(BluetoothDevice bluetoothDevice) {
            for (ScanResult scanResult : MainActivity.bluetoothScanResultList
            ) {
                if (scanResult.getDevice().getAddress().equals(bluetoothDevice.getAddress())) {
                    return false;
                }
            }
            return true;
        }

        /**
         * True on the first shared-list entry with the same address; an empty list gives false.
         */
        private boolean isAlreadyAdded(BluetoothDevice bluetoothDevice) {
            for (ScanResult scanResult : MainActivity.bluetoothScanResultList
            ) {
                if (scanResult.getDevice().getAddress().equals(bluetoothDevice.getAddress())) {
                    return true;
                }
            }
            return false;
        }
    }
}
