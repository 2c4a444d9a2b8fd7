/*
 * Listener for scan results to add to, or remove from, a device list.
 */
package com.alnenix.icarusblueplus.BluetoothScan;

import android.bluetooth.le.ScanResult;

public interface BluetoothScanItemFound {
    void itemAddedToList(ScanResult scanResult);
    void removeItemFromList(ScanResult scanResult);
}
