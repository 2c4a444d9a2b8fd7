package com.alnenix.icarusblueplus.interfaces;

/**
 * Told by AsyncBluetoothSendTask that the queued command with this id has been sent.
 */
public interface BluetoothSendTask {
    /**
     * sendId is the id the command was queued with.
     */
    void onSendTaskFinished(int sendId);
}
