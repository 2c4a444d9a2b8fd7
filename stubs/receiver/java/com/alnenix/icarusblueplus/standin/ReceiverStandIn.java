/*
 * Stand-in for a receiver module, the Bluetooth LE device that the app pairs with. The device and
 * its firmware are not rebuilt: this keeps a receiver's state (an EEPROM image and its register
 * maps) and computes each answer to the app's frames from it, under Robolectric's Bluetooth
 * shadows (ShadowReceiverGatt carries the frames).
 */
package com.alnenix.icarusblueplus.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.activity.UartService;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.other.CanReceiverLibrary;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ReceiverStandIn {

    /** Receivers in reach, by MAC address. */
    public static final Map<String, ReceiverStandIn> inReach = new HashMap<>();

    private static final int EXECUTER = 0, EEPROM = 1, IO = 2, BLE = 3, ERROR = 4;
    private static final int CRC_OFFSET = MainActivity.AddressOffset.EEPROMCRC32Offset.getValue();

    public final String address;
    public final boolean can;
    public byte[] eeprom;
    /** Register maps of the Executer, IO, BLE and Error modules (index 1, the EEPROM, unused). */
    public final byte[][] registers = new byte[5][256];
    /** CAN display values, by display index. */
    public final int[] displays = new int[2];
    /** A receiver whose factory reset fails: it keeps its settings and reports the failure. */
    public boolean resetFails;
    /** A receiver that takes the link but answers no frame. */
    public boolean mute;
    /** How many of the next answers reach the app damaged (their CRC no longer matches). */
    public int damagedAnswers;
    /** EEPROM reads of more than a CRC's 4 bytes, the chunks of a configuration download. */
    public int eepromChunkReads;
    /** The chunk read at which the link breaks down once, with GATT error 133; 0 for none. */
    public int linkLostAtChunk;
    /** The held buttons that switch their outputs. */
    private int on;

    /** After a DFU trigger: the bootloader it restarted as, which advertises under this name. */
    public ReceiverStandIn bootloader;
    private String dfuName;
    /** What a scan sees of it while it is in reach. */
    ScanResult scanResult;

    private final Map<Integer, byte[][]> mapped = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;

    private ReceiverStandIn(String address, boolean can) {
        this.address = address;
        this.can = can;
        factoryDefaults();
        setVersion(21228112, 1, 9, 1);
    }

    public static ReceiverStandIn standard(String address) {
        return new ReceiverStandIn(address, false);
    }

    public static ReceiverStandIn can(String address) {
        return new ReceiverStandIn(address, true);
    }

    /** Sets the HAL version and the semantic version of the receiver's firmware. */
    public ReceiverStandIn setVersion(int hal, int major, int minor, int patch) {
        Functions.NumberToArray(registers[EXECUTER], hal, 4, MainActivity.Executer.VersionHAL.getValue());
        registers[EXECUTER][MainActivity.Executer.Semver_HAL_GitMajor.getValue()] = (byte) major;
        registers[EXECUTER][MainActivity.Executer.Semver_HAL_GitMinor.getValue()] = (byte) minor;
        registers[EXECUTER][MainActivity.Executer.Semver_HAL_GitPatch.getValue()] = (byte) patch;
        return this;
    }

    /** Sets the battery voltage that the IO module reports, in mV. */
    public void setBattery(int millivolt) {
        Functions.NumberToArray(registers[IO], millivolt, 2, MainActivity.IO.BatterijSpanning.getValue());
    }

    private void factoryDefaults() {
        byte[] executer = registers[EXECUTER];
        Functions.NumberToArray(executer, 20250018, 4, MainActivity.Executer.VersionPLC.getValue());
        Functions.NumberToArray(executer, 0x8C, 4, MainActivity.Executer.VersionSoftdevice.getValue());
        Functions.NumberToArray(executer, 100234, 4, MainActivity.Executer.Serialnumber.getValue());
        Functions.NumberToArray(executer, can ? 2 : 1, 2, MainActivity.Executer.ReceiverType0.getValue());
        executer[MainActivity.Executer.PLCAppIdentifier.getValue()] = 1;
        executer[MainActivity.Executer.HardwareRevision.getValue()] = 3;
        registers[IO][MainActivity.IO.NumInputs.getValue()] = 4;
        registers[IO][MainActivity.IO.NumOutputs.getValue()] = 8;
        setBattery(12600);
        Arrays.fill(registers[BLE], (byte) 0);
        if (can) {
            eeprom = new byte[22528];
            canDefaults();
        } else {
            eeprom = new byte[3000];
            eeprom[MainActivity.AddressOffset.EepromVersionAddressOffset.getValue() + 1] = 3;
            eeprom[MainActivity.AddressOffset.AvailableAppButtonsAddressOffset.getValue()] = 8;
            Functions.NumberToArray(eeprom, 110, 2, MainActivity.AddressOffset.BatteryUnderVoltageAddressOffset.getValue());
            Functions.NumberToArray(eeprom, 0x8000 | 120, 2, MainActivity.AddressOffset.HandheldTurnoffTime.getValue());
            for (int i = 0; i < 8; i++) {
                eeprom[MainActivity.AddressOffset.IconButtonAddressOffset.getValue() + 2 * i + 1] = (byte) (i + 1);
            }
            // Button n switches output n, and no button is interlocked
            for (int i = 0; i < 32; i++) {
                Functions.NumberToArray(eeprom, 1 << i, 4, MainActivity.AddressOffset.OutputSelectionAddressOffset.getValue() + 4 * i);
            }
            stampCrc();
        }
    }

    private void canDefaults() {
        String[] labels = {"Weight", "Load"};
        eeprom[CanReceiverLibrary.EepromDisplayConfigAddresses.DisplayCount.getValue()] = (byte) labels.length;
        for (int i = 0; i < labels.length; i++) {
            byte[] label = labels[i].getBytes(StandardCharsets.US_ASCII);
            eeprom[CanReceiverLibrary.EepromDisplayConfigAddresses.UnitDisplay[i]] = 0;
            eeprom[CanReceiverLibrary.EepromDisplayConfigAddresses.LabelLength[i]] = (byte) label.length;
            System.arraycopy(label, 0, eeprom, CanReceiverLibrary.EepromDisplayConfigAddresses.Label[i], label.length);
        }
        String[] buttons = {"Up", "Down", "Lock"};
        eeprom[CanReceiverLibrary.EepromButtonConfigAddresses.ButtonCount.getValue()] = (byte) buttons.length;
        eeprom[CanReceiverLibrary.EepromButtonConfigAddresses.IsConfiguredText.getValue()] = (byte) 0xFF;
        eeprom[CanReceiverLibrary.EepromButtonConfigAddresses.IsConfiguredText.getValue() + 1] = (byte) 0xFF;
        for (int i = 0; i < buttons.length; i++) {
            byte[] label = buttons[i].getBytes(StandardCharsets.US_ASCII);
            eeprom[CanReceiverLibrary.EepromButtonConfigAddresses.LabelLengthButton[i]] = (byte) label.length;
            System.arraycopy(label, 0, eeprom, CanReceiverLibrary.EepromButtonConfigAddresses.LabelButton[i], label.length);
        }
        Functions.NumberToArray(eeprom, 110, 2, CanReceiverLibrary.StandardConfigAddresses.BatteryUnderVoltage.getValue());
        stampCanCrcs();
    }

    /** Each CAN area ends with the CRC32 of the bytes before it. */
    private void stampCanCrcs() {
        stampArea(0x0000, 0x00FC);
        stampArea(0x0100, 0x01FC);
        stampArea(0x1280, 0x12FC);
        stampArea(0x1B00, 0x1B7C);
        for (int i = 0; i < 16; i++) {
            stampArea(CanReceiverLibrary.EepromStartAddresses.DisplayDecodeConfig[i], CanReceiverLibrary.EepromStartAddresses.DisplayDecodeConfigCRC32[i]);
            stampArea(CanReceiverLibrary.EepromStartAddresses.ButtonBehaviourConfig[i], CanReceiverLibrary.EepromStartAddresses.ButtonBehaviourConfigCRC32[i]);
        }
    }

    private void stampArea(int start, int crcAddress) {
        byte[] crc = Functions.calculatecrc32(eeprom, start, crcAddress - start);
        System.arraycopy(crc, 0, eeprom, crcAddress, 4);
    }

    private void stampCrc() {
        System.arraycopy(Functions.calculatecrc32(eeprom, 0, CRC_OFFSET), 0, eeprom, CRC_OFFSET, 4);
    }

    /** Advertises as the app's scan expects and answers a GATT connection. */
    public ReceiverStandIn putInReach() {
        inReach.put(address, this);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(dfuName != null ? dfuName : can ? "CAN receiver" : "Receiver");
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);
        byte[] advertisement = dfuName != null ? new byte[]{3, 0x03, 0x59, (byte) 0xFE}
                : advertisement(can ? UartService.IB_CAN_SERVICE_UUID : UartService.RX_SERVICE_UUID);
        scanResult = new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -50, 0);
        return this;
    }

    private static byte[] advertisement(UUID service) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(17);
        out.write(0x07); // complete list of 128-bit service UUIDs, least significant byte first
        long[] halves = {service.getLeastSignificantBits(), service.getMostSignificantBits()};
        for (long half : halves) {
            for (int i = 0; i < 8; i++) {
                out.write((int) (half >>> (8 * i)) & 0xFF);
            }
        }
        byte[] manufacturer = {6, (byte) 0xFF, 89, 0, 'I', 'C', 'P'};
        out.write(manufacturer, 0, manufacturer.length);
        return out.toByteArray();
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        if (dfuName != null) {
            BluetoothGattService dfuService = new BluetoothGattService(UartService.DFU_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            dfuService.addCharacteristic(characteristic(UartService.DFU_CHAR_UUID));
            shadowGatt.addDiscoverableService(dfuService);
        } else {
            shadowGatt.addDiscoverableService(uartService(can ? UartService.SEC_RX_SERVICE_UUID : UartService.RX_SERVICE_UUID));
        }
        if (can && dfuName == null) {
            BluetoothGattService canService = new BluetoothGattService(UartService.IB_CAN_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            canService.addCharacteristic(characteristic(UartService.CAN_DISPLAY_CHAR_UUID));
            shadowGatt.addDiscoverableService(canService);
        }
        main.post(() -> shadowGatt.getGattCallback().onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    private static BluetoothGattService uartService(UUID uuid) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic(UartService.RX_CHAR_UUID));
        service.addCharacteristic(characteristic(UartService.TX_CHAR_UUID));
        return service;
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(UartService.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    /**
     * A notification was switched on. Switching on the UART's needs a bond: a receiver not yet
     * bonded pairs first, as the system does when a device asks for encryption.
     */
    void onDescriptorWrite(BluetoothGatt from, BluetoothGattDescriptor descriptor) {
        BluetoothDevice device = from.getDevice();
        boolean uart = UartService.TX_CHAR_UUID.equals(descriptor.getCharacteristic().getUuid());
        if (uart && device.getBondState() != BluetoothDevice.BOND_BONDED) {
            main.post(() -> {
                ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
                shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
                bonded.add(device);
                ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
                shadowAdapter.setBondedDevices(bonded);
                Intent intent = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                intent.putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED);
                RuntimeEnvironment.getApplication().sendBroadcast(intent);
            });
        }
        main.post(() -> {
            ShadowBluetoothGatt shadowGatt = Shadow.extract(from);
            shadowGatt.getGattCallback().onDescriptorWrite(from, descriptor, BluetoothGatt.GATT_SUCCESS);
        });
    }

    /** A frame written to the UART RX characteristic: answered once, later, on the main thread. */
    void onWrite(BluetoothGatt from, byte[] frame) {
        final byte[] reply = mute ? null : answer(frame);
        if (reply == null) {
            return;
        }
        if (damagedAnswers > 0) {
            damagedAnswers--;
            reply[1] ^= 0x01;
        }
        main.post(() -> {
            BluetoothGattService service = from.getService(can ? UartService.SEC_RX_SERVICE_UUID : UartService.RX_SERVICE_UUID);
            BluetoothGattCharacteristic tx = service.getCharacteristic(UartService.TX_CHAR_UUID);
            tx.setValue(reply);
            ShadowBluetoothGatt shadowGatt = Shadow.extract(from);
            shadowGatt.getGattCallback().onCharacteristicChanged(from, tx);
        });
    }

    /** The display characteristic read: each display's value, as [index, 3 bytes big-endian]. */
    void onDisplayRead(BluetoothGatt from, BluetoothGattCharacteristic characteristic) {
        main.post(() -> {
            ShadowBluetoothGatt shadowGatt = Shadow.extract(from);
            for (int i = 0; i < displays.length; i++) {
                byte[] value = new byte[4];
                value[0] = (byte) i;
                Functions.NumberToArray(value, displays[i], 3, 1);
                characteristic.setValue(value);
                shadowGatt.getGattCallback().onCharacteristicRead(from, characteristic, BluetoothGatt.GATT_SUCCESS);
            }
        });
    }

    /** Computes the reply to one frame from this receiver's state; null for a bad frame. */
    byte[] answer(byte[] frame) {
        if (frame.length < 6 || frame[0] != 0x0D || (frame[4] & 0xFF) != frame.length - 5) {
            return null;
        }
        byte[] crc = Functions.calculatecrc16(frame, 3, frame.length);
        if (crc[0] != frame[1] || crc[1] != frame[2]) {
            return null;
        }
        byte[] request = Arrays.copyOfRange(frame, 5, frame.length);
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        switch (request[0]) {
            case 0x52: { // read a register range
                int module = request[1] & 0xFF, addr = request[2] & 0xFF, len = request[3] & 0xFF;
                payload.write(request, 0, 4);
                payload.write(map(module), addr, Math.min(len, map(module).length - addr));
                break;
            }
            case 0x57: { // write a register range
                int module = request[1] & 0xFF, addr = request[2] & 0xFF, len = request[3] & 0xFF;
                System.arraycopy(request, 4, map(module), addr, len);
                onRegisterWrite(module, addr);
                payload.write(request, 0, 4);
                payload.write(map(module), addr, len);
                break;
            }
            case 0x55: { // read EEPROM: [5] count, [11..14] address
                int len = request[5] & 0xFF, addr = Functions.ArrayToInteger(request, 4, 11);
                eepromChunkReads += len > 4 ? 1 : 0;
                if (len > 4 && eepromChunkReads == linkLostAtChunk) {
                    linkLostAtChunk = 0;
                    BluetoothGatt lost = gatt;
                    main.post(() -> ((ShadowBluetoothGatt) Shadow.extract(lost)).getGattCallback().onConnectionStateChange(lost, 133, BluetoothProfile.STATE_DISCONNECTED));
                    return null;
                }
                payload.write(0x55);
                payload.write(len);
                payload.write(request, 11, 4);
                payload.write(eeprom, addr, Math.min(len, eeprom.length - addr));
                break;
            }
            case 0x56: { // write EEPROM: [5] count, [7..10] CRC32, [11..14] address, data
                int len = request[5] & 0xFF, addr = Functions.ArrayToInteger(request, 4, 11);
                System.arraycopy(request, 15, eeprom, addr, len);
                if (can) {
                    stampCanCrcs();
                } else {
                    stampCrc();
                }
                payload.write(0x56);
                payload.write(len);
                payload.write(request, 11, 4);
                payload.write(eeprom, CRC_OFFSET, 4);
                payload.write(request, 15, len);
                break;
            }
            case 0x43: { // configure a mapped slot: write pairs, then config byte, then read pairs
                int slot = request[2] & 0xFF, headerPairs = request[4] & 0xFF;
                byte[] write = Arrays.copyOfRange(request, 5, 5 + 2 * headerPairs);
                byte[] read = Arrays.copyOfRange(request, 6 + 2 * headerPairs, request.length);
                mapped.put(slot, new byte[][]{write, read});
                payload.write(request, 0, request.length);
                break;
            }
            case 0x63: { // write the slot's write variables, answer its read variables
                int slot = request[2] & 0xFF;
                byte[][] pairs = mapped.get(slot);
                if (pairs == null) {
                    return null;
                }
                int offset = 4;
                for (int i = 0; i + 1 < pairs[0].length; i += 2) {
                    int width = width(pairs[0][i] & 0xFF, pairs[0][i + 1] & 0xFF);
                    System.arraycopy(request, offset, map(pairs[0][i] & 0xFF), pairs[0][i + 1] & 0xFF, width);
                    offset += width;
                }
                driveOutputs();
                payload.write(request, 0, 4);
                for (int i = 0; i + 1 < pairs[1].length; i += 2) {
                    payload.write(map(pairs[1][i] & 0xFF), pairs[1][i + 1] & 0xFF, width(pairs[1][i] & 0xFF, pairs[1][i + 1] & 0xFF));
                }
                break;
            }
            default:
                return null;
        }
        byte[] data = payload.toByteArray();
        byte[] reply = new byte[5 + data.length];
        reply[0] = 0x0D;
        reply[3] = frame[3];
        reply[4] = (byte) data.length;
        System.arraycopy(data, 0, reply, 5, data.length);
        byte[] replyCrc = Functions.calculatecrc16(reply, 3, reply.length);
        reply[1] = replyCrc[0];
        reply[2] = replyCrc[1];
        return reply;
    }

    private byte[] map(int module) {
        return module == EEPROM ? eeprom : registers[module];
    }

    private static int width(int module, int address) {
        switch (MainActivity.bluetoothdata.get_module(module).get_variable(address).Type) {
            case Byte:
                return 1;
            case Short:
                return 2;
            default:
                return 4;
        }
    }

    private void onRegisterWrite(int module, int address) {
        if (module == BLE && address == MainActivity.BLE.DFUtrigger.getValue() && bootloader == null) {
            rebootIntoBootloader();
        }
        if (module == BLE && address == MainActivity.BLE.FactoryReset.getValue() && registers[BLE][address] == 1) {
            if (!resetFails) {
                factoryDefaults();
            }
            registers[BLE][MainActivity.BLE.FactoryReset.getValue()] = 1;
            // Bit 7: the defaults are back; bit 6: the reset failed
            registers[BLE][MainActivity.BLE.FactoryResetResult.getValue()] = (byte) (resetFails ? 0x40 : 0x80);
        }
    }

    /**
     * A held button switches the outputs of its output mask, unless it is interlocked (by its mask
     * or the other's) with a button already on; on a CAN receiver output n follows button n.
     */
    private void driveOutputs() {
        int pressed = Functions.ArrayToInteger(registers[BLE], 4, MainActivity.BLE.AppInput.getValue());
        int outputs = pressed;
        if (!can) {
            on &= pressed;
            outputs = 0;
            for (int b = 0; b < 32; b++) {
                if ((pressed >> b & 1) != 0 && (on >> b & 1) == 0 && !interlocked(b)) {
                    on |= 1 << b;
                }
                if ((on >> b & 1) != 0) {
                    outputs |= mask(MainActivity.AddressOffset.OutputSelectionAddressOffset, b);
                }
            }
        }
        Functions.NumberToArray(registers[BLE], undervoltageBlock() ? 0 : outputs, 4, MainActivity.BLE.AppOutput.getValue());
        Functions.NumberToArray(registers[BLE], pressed, 4, MainActivity.BLE.ButtonSwitchState.getValue());
        if (can && (pressed & 1) != 0) {
            // The weight goes up while button 1 is held
            displays[0] += 5;
            notifyDisplay(0);
        }
    }

    private int mask(MainActivity.AddressOffset masks, int button) {
        return Functions.ArrayToInteger(eeprom, 4, masks.getValue() + 4 * button);
    }

    private boolean interlocked(int button) {
        for (int other = 0; other < 32; other++) {
            if ((on >> other & 1) != 0 && ((mask(MainActivity.AddressOffset.InterlockAddressOffset, button) >> other & 1) != 0
                    || (mask(MainActivity.AddressOffset.InterlockAddressOffset, other) >> button & 1) != 0)) {
                return true;
            }
        }
        return false;
    }

    /** Below its undervoltage level, with "block functions" set, the receiver switches nothing. */
    private boolean undervoltageBlock() {
        int settings = can ? CanReceiverLibrary.StandardConfigAddresses.BatterySettings.getValue() : MainActivity.AddressOffset.BatterySettingsAddressOffset.getValue();
        int level = can ? CanReceiverLibrary.StandardConfigAddresses.BatteryUnderVoltage.getValue() : MainActivity.AddressOffset.BatteryUnderVoltageAddressOffset.getValue();
        int millivolt = Functions.ArrayToInteger(registers[IO], 2, MainActivity.IO.BatterijSpanning.getValue());
        return (eeprom[settings] & 1) != 0 && millivolt < Functions.ArrayToInteger(eeprom, 2, level) * 100;
    }

    private void notifyDisplay(int index) {
        BluetoothGatt from = gatt;
        main.post(() -> {
            BluetoothGattCharacteristic characteristic = from.getService(UartService.IB_CAN_SERVICE_UUID).getCharacteristic(UartService.CAN_DISPLAY_CHAR_UUID);
            byte[] value = new byte[4];
            value[0] = (byte) index;
            Functions.NumberToArray(value, displays[index], 3, 1);
            characteristic.setValue(value);
            ShadowBluetoothGatt shadowGatt = Shadow.extract(from);
            shadowGatt.getGattCallback().onCharacteristicChanged(from, characteristic);
        });
    }

    /** Writes bytes into the EEPROM image, as the receiver's own configuration tool would. */
    public void writeEeprom(int address, byte... bytes) {
        System.arraycopy(bytes, 0, eeprom, address, bytes.length);
        if (can) {
            stampCanCrcs();
        } else {
            stampCrc();
        }
    }

    /** Drops the link as a receiver switched off would. */
    public void switchOff() {
        inReach.remove(address);
        if (gatt != null) {
            ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
            main.post(() -> shadowGatt.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    /**
     * The DFU trigger was written: the receiver drops the link and restarts as its DFU bootloader,
     * one address up, named after its variant. The bootloader's side of the update is not rebuilt.
     */
    private void rebootIntoBootloader() {
        String name = can ? "IBCDFU"
                : Functions.ArrayToInteger(registers[EXECUTER], 4, MainActivity.Executer.VersionPLC.getValue()) == 20010034 ? "IBBDFU" : "IcaDFU";
        int last = Integer.parseInt(address.substring(15), 16) + 1;
        bootloader = new ReceiverStandIn(address.substring(0, 15) + String.format("%02X", last & 0xFF), can);
        bootloader.dfuName = name;
        // After its answer to the trigger has gone out
        main.postDelayed(() -> {
            switchOff();
            bootloader.putInReach();
        }, 100);
    }

    /** The update is over: the bootloader restarts the receiver with this firmware version. */
    public void restartAfterUpdate(int hal, int major, int minor, int patch) {
        inReach.remove(bootloader.address);
        bootloader = null;
        setVersion(hal, major, minor, patch);
        putInReach();
    }
}
