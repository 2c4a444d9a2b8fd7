/*
 * Start and stop contract for a scan limited to given service UUIDs.
 */
package com.alnenix.icarusblueplus.BluetoothScan;

public interface ScanningAdapter{
    public void startScanning(String[] SCAN_UUIDs_LIST);
    public void stopScanning();
}
