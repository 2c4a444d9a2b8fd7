/*
 * One outgoing Bluetooth packet with an optional completion callback and its queue sequence
 * number.
 */
package com.alnenix.icarusblueplus.functions;

import com.alnenix.icarusblueplus.interfaces.BluetoothSendTask;

public class BluetoothQueueCommand {
    public byte[] send_data;
    /**
     * Stays 0 until addToQueue assigns a number from 1 to 100000.
     */
    public int sendID = 0;
    public BluetoothSendTask bluetoothSendTask;
}
