/*
 * Implements ScanningAdapter by building a BluetoothLEScanAdapter from the given context and
 * passing each start and stop call straight through to it.
 */
package com.alnenix.icarusblueplus.BluetoothScan;

import android.content.Context;

public class BluetoothScanning implements ScanningAdapter{

    private final ScanningAdapter mScanningAdapter;

    public BluetoothScanning(Context applicationContext){
        mScanningAdapter = new BluetoothLEScanAdapter(applicationContext);
    }

    @Override
    public void startScanning(String[] SCAN_UUIDs_LIST) {
        mScanningAdapter.startScanning(SCAN_UUIDs_LIST);
    }

    @Override
    public void stopScanning() {
        mScanningAdapter.stopScanning();
    }

}
