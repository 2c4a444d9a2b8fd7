/*
 * Part of the receiver stand-in (see ReceiverStandIn): a Robolectric shadow of BluetoothGatt that
 * hands what the app writes and reads to the stand-in receiver the link goes to.
 */
package com.alnenix.icarusblueplus.standin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.alnenix.icarusblueplus.activity.UartService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

@Implements(BluetoothGatt.class)
public class ShadowReceiverGatt extends ShadowBluetoothGatt {

    @RealObject
    private BluetoothGatt gatt;

    private ReceiverStandIn receiver() {
        return ReceiverStandIn.inReach.get(gatt.getDevice().getAddress());
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        ReceiverStandIn receiver = receiver();
        // Unlike BluetoothGatt, which starts a write to any writable characteristic, this stub
        // accepts only the RX characteristic.
        if (receiver == null || !UartService.RX_CHAR_UUID.equals(characteristic.getUuid())) {
            return false;
        }
        receiver.onWrite(gatt, characteristic.getValue().clone());
        return true;
    }

    @Implementation
    @Override
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        ReceiverStandIn receiver = receiver();
        // Likewise, reads succeed here only for the display characteristic, not any readable one.
        if (receiver == null || !UartService.CAN_DISPLAY_CHAR_UUID.equals(characteristic.getUuid())) {
            return false;
        }
        receiver.onDisplayRead(gatt, characteristic);
        return true;
    }

    @Implementation
    @Override
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        ReceiverStandIn receiver = receiver();
        if (receiver == null) {
            return false;
        }
        receiver.onDescriptorWrite(gatt, descriptor);
        return true;
    }
}
