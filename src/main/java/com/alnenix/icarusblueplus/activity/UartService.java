/*
 * Holds a single BLE GATT connection to a receiver on behalf of MainActivity. connect drops any
 * previous link and opens a new LE one. Once connected, the callback starts service discovery,
 * records whether either UART service exists and then requests a 247-byte MTU. The enable methods
 * look up characteristics among the discovered services, so they work only after discovery; they
 * also choose which UART service writeCharacteristic targets. Received values are routed by
 * characteristic, TX frames to onDataReceived and CAN display values to onCanDisplayReceived,
 * while state changes and descriptor writes are posted to the UI thread.
 */
package com.alnenix.icarusblueplus.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The GATT link to one receiver: connects, discovers its services by itself, asks for a large MTU,
 * writes frames to the UART RX characteristic and hands connection state, received frames and
 * CAN display values to MainActivity.
 */
@SuppressLint("MissingPermission")
public class UartService {

    private static final String TAG = "UartService";

    public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID SEC_RX_SERVICE_UUID = UUID.fromString("6e410001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID IB_CAN_SERVICE_UUID = UUID.fromString("6e420001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID CAN_DISPLAY_CHAR_UUID = UUID.fromString("6e420002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID DFU_SERVICE_UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    public static final UUID DFU_CHAR_UUID = UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea50");
    /**
     * The standard Client Characteristic Configuration descriptor; writing the notification value
     * to it makes the peripheral send notifications.
     */
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * True once the chosen UART service's TX characteristic was found and notifications were
     * requested; it does not wait for the descriptor write to complete.
     */
    public static volatile boolean RxConnected = false;

    private final MainActivity mainActivity;
    /**
     * Replaced by connect and disconnect while callbacks and the send thread read it, so readers
     * copy it into a local first.
     */
    private volatile BluetoothGatt mBluetoothGatt;
    // The UART service whose RX characteristic frames are written to
    private UUID mUartServiceUuid = RX_SERVICE_UUID;

    public UartService(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Android calls these on a background thread, which is why state and descriptor events are
     * posted with runOnUiThread, while received values are handled on that same thread.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            Log.d(TAG, "onConnectionStateChange status: " + status + " newState: " + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // MainActivity still hears of the connection below, before any services are known.
                gatt.discoverServices();
            }
            mainActivity.runOnUiThread(() -> mainActivity.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(TAG, "onServicesDiscovered status: " + status);
            // True only when neither the primary nor the secondary UART service is present; the
            // CAN and DFU services are not checked here.
            MainActivity.RxServiceNotFound = gatt.getService(RX_SERVICE_UUID) == null && gatt.getService(SEC_RX_SERVICE_UUID) == null;
            // The MTU is requested whatever the discovery status was.
            gatt.requestMtu(247);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Runs after every descriptor write, including a failed one, because status is not
            // checked.
            mainActivity.runOnUiThread(() -> mainActivity.onNotificationEnabled(gatt));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            handle(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handle(characteristic, characteristic.getValue());
            }
        }
    };

    /**
     * TX frames are passed on whole, and values from any other characteristic, the DFU one
     * included, are dropped.
     */
    private void handle(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value == null) {
            return;
        }
        if (TX_CHAR_UUID.equals(characteristic.getUuid())) {
            mainActivity.onDataReceived(value);
        } else if (CAN_DISPLAY_CHAR_UUID.equals(characteristic.getUuid()) && value.length > 1) {
            // [display index, value bytes...]
            byte[] display = new byte[value.length - 1];
            System.arraycopy(value, 1, display, 0, display.length);
            // The first byte is read unsigned, so 0xFF gives index 255, and [3, 0x10, 0x20]
            // becomes index 3 with value {0x10, 0x20}; a 1-byte value carries no data and is
            // ignored.
            mainActivity.onCanDisplayReceived(value[0] & 0xFF, display);
        }
    }

    public boolean connect(String address) {
        if (MainActivity.mBluetoothAdapter == null || address == null) {
            return false;
        }
        // Closing the old link first also reports its disconnection to MainActivity, so only one
        // connection is held at a time.
        disconnect();
        BluetoothDevice device = MainActivity.mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect false makes a direct attempt, and TRANSPORT_LE forces BLE on dual-mode
        // devices.
        mBluetoothGatt = device.connectGatt(mainActivity, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        // Only says whether the attempt started; the outcome arrives in onConnectionStateChange.
        return mBluetoothGatt != null;
    }

    /**
     * Drops the link; safe to call when there is none. A closed link reports nothing more, so
     * MainActivity is told of the disconnection here, with the status the link reported last.
     */
    public void disconnect() {
        BluetoothGatt gatt = mBluetoothGatt;
        // Cleared before closing, so later calls that read the field find no link.
        mBluetoothGatt = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            int status = MainActivity.bluetoothConnectionStatus;
            mainActivity.runOnUiThread(() -> mainActivity.onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        BluetoothGatt gatt = mBluetoothGatt;
        // Returns an empty list rather than null when there is no link.
        return gatt == null ? new ArrayList<>() : gatt.getServices();
    }

    public void enableTXNotification() {
        mUartServiceUuid = RX_SERVICE_UUID;
        // Writes go to the same service whose notifications were enabled, so commands and replies
        // use one UART.
        RxConnected = enableNotification(RX_SERVICE_UUID, TX_CHAR_UUID);
    }

    public void enableTXNotificationSecNUS() {
        mUartServiceUuid = SEC_RX_SERVICE_UUID;
        RxConnected = enableNotification(SEC_RX_SERVICE_UUID, TX_CHAR_UUID);
    }

    public void enableCanNotification() {
        enableNotification(IB_CAN_SERVICE_UUID, CAN_DISPLAY_CHAR_UUID);
    }

    public void enableDFUTXNotification() {
        enableNotification(DFU_SERVICE_UUID, DFU_CHAR_UUID);
    }

    private boolean enableNotification(UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGattCharacteristic characteristic = characteristic(serviceUuid, characteristicUuid);
        if (characteristic == null) {
            Log.e(TAG, "characteristic not found: " + characteristicUuid);
            return false;
        }
        // Turns on local delivery of notifications; the peripheral starts sending only once the
        // descriptor write below reaches it.
        mBluetoothGatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        // Without the descriptor nothing is written, so onDescriptorWrite and
        // onNotificationEnabled do not follow, yet true is still returned.
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
        return true;
    }

    /** Asks for the CAN display values; they come back through onCharacteristicRead. */
    public void readDisplayCharacteristic() {
        BluetoothGattCharacteristic characteristic = characteristic(IB_CAN_SERVICE_UUID, CAN_DISPLAY_CHAR_UUID);
        if (characteristic != null) {
            mBluetoothGatt.readCharacteristic(characteristic);
        }
    }

    /** Writes one frame to the UART RX characteristic; called from the send task's thread. */
    public synchronized boolean writeCharacteristic(byte[] value) {
        BluetoothGattCharacteristic characteristic = characteristic(mUartServiceUuid, RX_CHAR_UUID);
        if (characteristic == null) {
            Log.e(TAG, "RX characteristic not found");
            return false;
        }
        // synchronized keeps another caller's setValue from slipping in between this setValue and
        // the write on the shared characteristic object.
        characteristic.setValue(value);
        // The result only tells whether the write was started.
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    private BluetoothGattCharacteristic characteristic(UUID serviceUuid, UUID characteristicUuid) {
        // Reading the field once keeps the null check and getService on the same link.
        BluetoothGatt gatt = mBluetoothGatt;
        BluetoothGattService service = gatt == null ? null : gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }
}
