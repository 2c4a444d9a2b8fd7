package com.alnenix.icarusblueplus.interfaces;

/**
 * Told by MainActivity, on the UI thread, that display number index of a CAN receiver has a new
 * value; registered through MainActivity.onCanDataHandler.
 */
public interface CanDataObject {
    /**
     * Runs on the UI thread, so implementations may update views directly.
     */
    void onCanDisplayReceive(int index, byte[] value);
}
