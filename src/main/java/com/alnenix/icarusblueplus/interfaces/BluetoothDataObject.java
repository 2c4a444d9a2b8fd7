package com.alnenix.icarusblueplus.interfaces;

/**
 * Told by MainActivity's receive path, on the UI thread, that data of a receiver's module has come
 * in; registered through MainActivity.onReceiveddatahandler.
 */
public interface BluetoothDataObject {
    /**
     * Both callbacks run on the UI thread, so implementations may touch views.
     */
    void onEEPROMdataChanged();

    void onExecuterdataChanged();
}
