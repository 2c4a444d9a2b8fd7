/*
 * Part of the receiver stand-in (see ReceiverStandIn): a Robolectric shadow of BluetoothLeScanner
 * that reports the advertisements of the stand-ins in reach after startScan has returned, as a
 * radio does, rather than from within it.
 */
package com.alnenix.icarusblueplus.standin;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.List;

@Implements(BluetoothLeScanner.class)
public class ShadowReceiverScanner extends ShadowBluetoothLeScanner {

    @Implementation
    @Override
    protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            super.startScan(filters, settings, callback);
            for (ReceiverStandIn receiver : new ArrayList<>(ReceiverStandIn.inReach.values())) {
                if (filters == null || filters.isEmpty() || filters.stream().anyMatch(filter -> filter.matches(receiver.scanResult))) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, receiver.scanResult);
                }
            }
        });
    }
}
