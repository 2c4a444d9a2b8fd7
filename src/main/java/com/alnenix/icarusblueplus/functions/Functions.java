package com.alnenix.icarusblueplus.functions;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.other.ConnectConfigTimer;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * Static helpers shared by the whole app: packet builders for the Bluetooth link, CRC and
 * byte/number conversion, bit and nibble helpers, settings and bonding helpers.
 */
public class Functions {
    public static final String TAG = "Functions";
    private static Activity mCurrentActivity = null;
    private static Activity mPreviousActivity = null;
    public static boolean messageResend = false;
    public static byte[] sendArrayCopy;

    /**
     * Builds a 4-byte read request: type byte, receiver, start address, length. Each argument is
     * cut to its low byte, so values above 255 wrap. Nothing is queued while no device is
     * connected.
     */
    public static void send_read_multi(int Receiver, int Address, int Length)
    {
        byte[] send_buffer = new byte[4];

        send_buffer[0] = (byte) 0x52; //Send data type read
        send_buffer[1] = (byte) Receiver;
        send_buffer[2] = (byte) Address;
        send_buffer[3] = (byte) Length;

        if (MainActivity.DeviceConnected_flg){
            MainActivity.asyncBluetoothSendTask.addToQueue(send_buffer, MainActivity.asyncContext);
        }
    }

    /**
     * Builds a write request of 4 header bytes plus Length data bytes. Values must hold at least
     * Length bytes or the copy throws. Length is also written as one byte, so it should stay at
     * 255 or below.
     */
    public static void send_write_multi(int Receiver, int Address, int Length, byte[] Values)
    {
        byte[] send_buffer = new byte[4 + Length];

        send_buffer[0] = (byte) 0x57; //Send data type write
        send_buffer[1] = (byte) Receiver;
        send_buffer[2] = (byte) Address;
        send_buffer[3] = (byte) Length;

        for (int i = 0; i < Length; i++)
        {
            send_buffer[4 + i] = Values[i];
        }

        if (MainActivity.DeviceConnected_flg) {
            MainActivity.asyncBluetoothSendTask.addToQueue(send_buffer, MainActivity.asyncContext);
        }
    }

    /**
     * Builds a 15-byte EEPROM read request. The address goes in big-endian order into bytes
     * 11..14. For example, address 0x1234 gives 00 00 12 34.
     */
    public static void send_read_EEPROM(int Receiver, int Address)
    {
        byte[] addressArray = new byte[4];
        NumberToArray(addressArray, Address, addressArray.length, 0);

        byte[] packet = {
                (byte)0x55,              // send_head        - Write data to device.
                (byte)0x01,              // config_id        - Not important now.
                (byte)0x01,              // flags            - Not important now.
                (byte)0x0B,              // packet_size      - Not important now.
                (byte)0x01,              // data_id          - Read request ID.
                (byte)Receiver,          // receiver         - The receiver address to read from.
                (byte)0x00,              // sensors          - Not important for read requests.
                (byte)0x00,              // type_reg         - Not important for read requests.
                (byte)0x00,              // data_type        - Not important for read requests.
                (byte)0x00,              // data_array_size  - Not important for read requests.
                (byte)0x00,              // blank            - Not important for read requests.
                addressArray[0],         // data_reg[0]      - Starting address to read from.
                addressArray[1],         // data_reg[1]      - Starting address to read from.
                addressArray[2],         // data_reg[2]      - Starting address to read from.
                addressArray[3]          // data_reg[3]      - Starting address to read from.
        };

        if (MainActivity.DeviceConnected_flg){
            MainActivity.asyncBluetoothSendTask.addToQueue(packet, MainActivity.asyncContext);
        }
        else {
            Log.e(TAG, "Couldn't send data: No device connected");
        }
    }

    /*
     * Compares two byte array's, from a specified offset point, rather than just comparing both arrays.
     * Return true if arrays are the same, and false if arrays are different.
     *
     * Example: Compare:
     * Array1 = {0x55, 0x56, 0x57, 0x58, 0x59, 0x60}
     * And
     * Array2 = {0x57, 0x58, 0x59, 0x60}
     *
     * To see if Array1 contains Array2, but from offset 2.
     *
     * If array1 header is same (Offset), and contains the second array in array1.
     */
    public static boolean compareArray(byte[] array1, byte[] array2, int array1offset)
    {
        // Indexes array1 from array1offset, so array1 must reach array1offset + array2.length or
        // this throws ArrayIndexOutOfBounds. An empty array2 always counts as equal.
        for (int i = 0; i < array2.length; i++)
        {
            if (array1[i+array1offset] != array2[i])
                return false;
        }

        return true;
    }

    /**
     * Writes values into EEPROM at offset. It skips the send when the cached EEPROM blob already
     * holds the same bytes there. A write that crosses a 128-byte page boundary is split in two.
     */
    public static void send_write_EEPROM_array(int offset, byte[] values)
    {
        byte[] packet = new byte[15 + values.length];

        packet[0] = (byte)0x56;              // send_head        - Write data to device.
        packet[1] = (byte)0x01;              // config_id        - Not important now.
        packet[2] = (byte)0x01;              // flags            - Not important now.
        // Size is the 11 header bytes after the first four plus the data. It is stored in one
        // byte, so data above 244 bytes wraps.
        packet[3] = (byte)(values.length + 11);     // packet_size      - Create a size equal to header + data

        //Headers
        packet[4] = (byte)0x80;              // data_id          - Write request ID.
        packet[5] = (byte)values.length;     // data_array_size  - The size in bytes of the data we are sending.
        packet[6] = (byte)0x03;              // blank            - Not important.

        // Check if we are actually modifying the value. If we are, continue with sending process.
        if (compareArray(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array(), values, offset) == true) {
            Log.d(TAG, "send_write_EEPROM_array()    Array's are the same. No need to send");
            return;
        }
        else
        {
            Log.d(TAG, "send_write_EEPROM_array()       Array's are not the same. Sending array:");
        }

        // Send a write EEPROM array:
        byte[] offsetArray = new byte[4];
        NumberToArray(offsetArray, offset, offsetArray.length, 0);

        packet[11] = offsetArray[0];         // data_reg[0]      - The register to reference the command to.
        packet[12] = offsetArray[1];         // data_reg[1]      - The register to reference the command to.
        packet[13] = offsetArray[2];         // data_reg[2]      - The register to reference the command to.
        packet[14] = offsetArray[3];         // data_reg[3]      - The register to reference the command to.

        // Data to write to register: Depends on array (new setpoint, if it's setpoints, or zero-point capture, etc).
        for (int i = 0; i < values.length; i++)
        {
            packet[11+4+i] = values[i];
        }

        if(MainActivity.DeviceConnected_flg) {
            // Start of the next 128-byte page. For example, offset 120 gives 128, so writing 10
            // bytes (ends at 130) must be split.
            int offsetCheck = ((offset / 128) + 1) * 128;

            if(offset + values.length > offsetCheck){
                // Offset detected. Separate array into two different sends.
                checkPageOffset(values, offset, values.length);
            }
            else{
                MainActivity.asyncBluetoothSendTask.addToQueue(packet, MainActivity.asyncContext);
            }
        }
    }

    /**
     * Splits one write at the next 128-byte page boundary into a head packet and a body packet,
     * head queued first. For example, offset 120 with 10 bytes gives 8 bytes at 120 and 2 bytes at
     * 128. This assumes the data crosses exactly one boundary. If the data spans more than one
     * page, the body still crosses the next boundary. If it does not cross at all, the sizes go
     * negative and the array allocation throws.
     */
    public static void checkPageOffset(byte[] mainArray, int offset, int lengthBytes){
        //Create two packets:
        //Since pages in eeprom are 128 bytes each

        //Check where offset and bytes line up - where is it exceeding the page numbers?
        int pageOffset = ((offset / 128) + 1) * 128; //Calculate location in eeprom where the next page starts.
        int remainingMainBody = (offset + lengthBytes) - pageOffset;
        int remainingHead = lengthBytes - remainingMainBody;

        byte[] newArrayHead = new byte[remainingHead];
        byte[] newArrayBody = new byte[remainingMainBody];

        byte[] packetHead;
        byte[] packetBody;

        //Setup new packet arrays:
        int arrayPosition = 0;
        // Loops over mainArray.length, so mainArray must be exactly lengthBytes long or the body
        // copy goes out of range.
        for (int i = 0; i < mainArray.length; i++)
        {
            if(i < remainingHead){
                newArrayHead[i] = mainArray[i];
            }
            else{
                newArrayBody[arrayPosition] = mainArray[i];
                arrayPosition++;
            }
        }

        // Send packets:

        // Packet Head:
        packetHead = new byte[15 + newArrayHead.length];

        packetHead[0] = (byte)0x56;                     // send_head        - Write data to device.
        packetHead[1] = (byte)0x01;                     // config_id        - Not important now.
        packetHead[2] = (byte)0x01;                     // flags            - Not important now.
        packetHead[3] = (byte)(remainingHead + 11);     // packet_size      - Create a size equal to header + data

        //Headers
        packetHead[4] = (byte)0x80;                     // data_id          - Write request ID.
        packetHead[5] = (byte)remainingHead;            // data_array_size  - The size in bytes of the data we are sending.
        packetHead[6] = (byte)0x03;                     // blank            - Not important.

        // Send a write EEPROM array:
        byte[] offsetArray = new byte[4];
        NumberToArray(offsetArray, offset, offsetArray.length, 0);

        packetHead[11] = offsetArray[0];                // data_reg[0]      - The register to reference the command to.
        packetHead[12] = offsetArray[1];                // data_reg[1]      - The register to reference the command to.
        packetHead[13] = offsetArray[2];                // data_reg[2]      - The register to reference the command to.
        packetHead[14] = offsetArray[3];                // data_reg[3]      - The register to reference the command to.

        // Data to write to register: Depends on array (new setpoint, if it's setpoints, or zero-point capture, etc).
        for (int i = 0; i < newArrayHead.length; i++)
        {
            packetHead[11+4+i] = newArrayHead[i];
        }
        // Unlike the callers, this queues without checking DeviceConnected_flg. Both callers check
        // it before calling.
        MainActivity.asyncBluetoothSendTask.addToQueue(packetHead, MainActivity.asyncContext);

        // Packet Body:
        packetBody = new byte[15 + newArrayBody.length];

        packetBody[0] = (byte)0x56;                     // send_head        - Write data to device.
        packetBody[1] = (byte)0x01;                     // config_id        - Not important now.
        packetBody[2] = (byte)0x01;                     // flags            - Not important now.
        packetBody[3] = (byte)(remainingMainBody + 11);    // packet_size      - Create a size equal to header + data

        //Headers
        packetBody[4] = (byte)0x80;                     // data_id          - Write request ID.
        packetBody[5] = (byte)remainingMainBody;           // data_array_size  - The size in bytes of the data we are sending.
        packetBody[6] = (byte)0x03;                     // blank            - Not important.

        // Send a write EEPROM array:
        byte[] offsetArrayBody = new byte[4];
        // The body starts right at the page boundary, offset + remainingHead.
        NumberToArray(offsetArrayBody, offset + remainingHead, offsetArrayBody.length, 0);

        packetBody[11] = offsetArrayBody[0];                // data_reg[0]      - The register to reference the command to.
        packetBody[12] = offsetArrayBody[1];                // data_reg[1]      - The register to reference the command to.
        packetBody[13] = offsetArrayBody[2];                // data_reg[2]      - The register to reference the command to.
        packetBody[14] = offsetArrayBody[3];                // data_reg[3]      - The register to reference the command to.

        // Data to write to register: Depends on array (new setpoint, if it's setpoints, or zero-point capture, etc).
        for (int i = 0; i < newArrayBody.length; i++)
        {
            packetBody[11+4+i] = newArrayBody[i];
        }
        MainActivity.asyncBluetoothSendTask.addToQueue(packetBody, MainActivity.asyncContext);
    }

    /**
     * Writes a number of lenghtBytes bytes (1 to 4, big-endian) into EEPROM at offset. Like the
     * array variant, it skips unchanged bytes and splits at 128-byte pages.
     */
    public static void send_write_EEPROM(int offset, int lenghtBytes, int values)
    {
        byte[] packet = new byte[15 + lenghtBytes];

        packet[0] = (byte)0x56;              // send_head        - Write data to device.
        packet[1] = (byte)0x01;              // config_id        - Not important now.
        packet[2] = (byte)0x01;              // flags            - Not important now.
        packet[3] = (byte)(lenghtBytes + 11);// packet_size      - Create a size equal to header + data

        //Headers
        packet[4] = (byte)0x80;              // data_id          - Write request ID.
        packet[5] = (byte)lenghtBytes;       // data_array_size  - The size in bytes of the data we are sending.
        packet[6] = (byte)0x03;              // blank            - Not important.

        // Check if we are actually modifying the value. If we are, continue with sending process.
        // Modifying two byte values can be confusing, so while awaiting further development, compare the array, and filter out unnecessary sends (from high/low byte sends from one user action)
        byte[] tempArray = MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array();
        byte[] valueToCompare = new byte[lenghtBytes];
        // NumberToArray only fills up to 4 bytes. If lenghtBytes is above 4, the rest stays zero.
        NumberToArray(valueToCompare, values, lenghtBytes, 0);

        if (compareArray(tempArray, valueToCompare, offset)) {
            Log.d(TAG, "send_write_EEPROM()      Array's are the same. No need to send");
            return;
        }
        else
        {
            Log.d(TAG, "send_write_EEPROM()      Array's are not the same. Sending array:");
        }

        // Send a write EEPROM array:
        byte[] offsetArray = new byte[4];
        NumberToArray(offsetArray, offset, offsetArray.length, 0);

        packet[11] = offsetArray[0];         // data_reg[0]      - The register to reference the command to.
        packet[12] = offsetArray[1];         // data_reg[1]      - The register to reference the command to.
        packet[13] = offsetArray[2];         // data_reg[2]      - The register to reference the command to.
        packet[14] = offsetArray[3];         // data_reg[3]      - The register to reference the command to.

        // Data to write to register: Depends on array (new setpoint, if it's setpoints, or zero-point capture, etc).
        System.arraycopy(valueToCompare, 0, packet, 11+4, lenghtBytes);

        if(MainActivity.DeviceConnected_flg) {
            if(offset + lenghtBytes > ((offset / 128) + 1) * 128){
                // Offset detected. Separate array into two different sends.
                checkPageOffset(valueToCompare, offset, lenghtBytes);
            }
            else{
                MainActivity.asyncBluetoothSendTask.addToQueue(packet, MainActivity.asyncContext);
            }

        }
    }

    /**
     * Builds a config-mapped packet: 5 fixed bytes, the header, one config byte, then the
     * setpoints. Byte 3 counts header + setpoints + 2.
     */
    public static void send_config_mapped_array(int address, int numbytes, byte[] header, int config, byte[] setpoints)
    {
        byte[] send_buffer = new byte[6 + setpoints.length + header.length];

        send_buffer[0] = (byte) 0x43; //Send data type config mapped
        send_buffer[1] = (byte) 0x05; //The command set
        send_buffer[2] = (byte) address;
        send_buffer[3] = (byte) (setpoints.length +header.length+2);
        send_buffer[4] = (byte) numbytes;

        // When numbytes is 0 the header slots are left zero, but they still take up room in the
        // buffer.
        if(numbytes > 0)
        {
            for (int i = 0; i < header.length; i++)
            {
                send_buffer[i+5] = header[i];
            }
        }

        send_buffer[(byte) header.length + 5] = (byte) config;

        for(int i = 0; i < setpoints.length; i++)
        {
            send_buffer[i+6+(byte) header.length] = setpoints[i];
        }

        if (MainActivity.DeviceConnected_flg){
            MainActivity.asyncBluetoothSendTask.addToQueue(send_buffer, MainActivity.asyncContext);
        }
    }

    public static void send_read_write_mapped(int address, byte[] array)
    {
        byte[] send_buffer = new byte[4 + array.length];

        send_buffer[0] = (byte) 0x63; //Send data type config mapped
        send_buffer[1] = (byte) 0x05; //The command set
        send_buffer[2] = (byte) address;
        send_buffer[3] = (byte) array.length;

        if(array.length > 0)
        {
            for (int i = 0; i < array.length; i++)
            {
                send_buffer[i+4] = array[i];
            }
        }

        if (MainActivity.DeviceConnected_flg){
            MainActivity.asyncBluetoothSendTask.addToQueue(send_buffer, MainActivity.asyncContext);
        }
    }

    /**
     * Wraps a payload in a framed command. Layout: 0x0D, CRC high, CRC low, package counter,
     * payload length, then the payload. The CRC covers bytes 3 onward, so it must be computed
     * after the counter and payload are in place. The counter wraps from 255 to 0.
     */
    public static void send_cmd(byte[] input_buffer)
    {
        byte[] crc;
        byte[] send_buffer = new byte[5 + input_buffer.length];

        send_buffer[0] = (byte) 0x0D;

        MainActivity.Send_Package_cnt++;
        if (MainActivity.Send_Package_cnt > 0xFF)
        {
            MainActivity.Send_Package_cnt = 0;
        }

        //If selecting new module, reset send package count
        if (ConnectConfigTimer.ResetCounter)
        {
            ConnectConfigTimer.ResetCounter = false;
            MainActivity.Send_Package_cnt = 0;
        }

        send_buffer[3] = (byte) MainActivity.Send_Package_cnt;
        send_buffer[4] = (byte) input_buffer.length;

        for (int i = 0; i < input_buffer.length; i++)
        {
            send_buffer[i + 5] = input_buffer[i];
        }

        crc = calculatecrc16(send_buffer, 3, send_buffer.length);
        send_buffer[1] = crc[0];
        send_buffer[2] = crc[1];

        // Keeps a copy of the last frame so resendLatestMessage can send it again.
        sendArrayCopy = Arrays.copyOf(send_buffer, send_buffer.length);

        if (MainActivity.DeviceConnected_flg){
            MainActivity.mService.writeCharacteristic(send_buffer);
            MainActivity.messageReceived = false;
        }
        else {
            Log.e(TAG, "Not able to send. Device disconnect!!!!");
        }
    }

    /**
     * Sends the last frame from send_cmd again with a new counter. The CRC is recomputed because
     * it covers the counter byte. Calling this before any send_cmd throws, since sendArrayCopy is
     * still null.
     */
    public static void resendLatestMessage(boolean resetCount)
    {
        byte[] crc;

        Log.e(TAG, "resendLatestMessage()");
        //Set flag, to indicate that any error message after, is that of the package.
        messageResend = true;

        //Get the latest counter, and increment:
        if(resetCount){
            MainActivity.Send_Package_cnt = (byte)0x00;
        }
        else{
            MainActivity.Send_Package_cnt++;
            if (MainActivity.Send_Package_cnt > 0xFF)
            {
                MainActivity.Send_Package_cnt = 0;
            }
        }

        //Update sendArrayCopy global variable with new Package Counter count:
        sendArrayCopy[3] = (byte)MainActivity.Send_Package_cnt;

        //Finally re-send the latest message:
        crc = calculatecrc16(sendArrayCopy, 3, sendArrayCopy.length);
        sendArrayCopy[1] = crc[0];
        sendArrayCopy[2] = crc[1];

        if (MainActivity.DeviceConnected_flg){
            MainActivity.mService.writeCharacteristic(sendArrayCopy);
            MainActivity.messageReceived = false;
        }
        else {
            Log.e(TAG, "Not able to send. Device disconnect!!!!");
        }
    }

    /**
     * Computes a 16-bit CRC over input_buffer from start up to end (end excluded), starting from
     * 0. Each step swaps bytes and mixes in the byte with shifts. Result is returned high byte
     * first.
     */
    public static byte[] calculatecrc16(byte[] input_buffer, int start, int end)
    {
        int crc16 = 0x0000;
        byte[] crc = new byte[2];

        for (int i = start; i < end; i++)
        {
            crc16 = ((crc16 << 8) | (crc16 >>> 8)) & 0xFFFF; //Swap high and low byte
            crc16 ^= (input_buffer[i] & 0xFF);
            crc16 ^= (crc16 & 0xFF) >> 4;
            crc16 ^= (crc16 << 12);
            crc16 &= 0xFFFF;
            crc16 ^= ((crc16 & 0xFF) << 5);
        }
        crc16 &= 0xFFFF;

        crc[0] = (byte) ((crc16 & 0xFFFF) >> 8); //High byte of crc
        crc[0] &= 0xFF;

        crc[1] = (byte) (crc16 & 0xFF);        //Low byte of crc

        return crc;
    }

    /**
     * Standard CRC-32 over length bytes from offset, returned big-endian in 4 bytes.
     */
    public static byte[] calculatecrc32(byte[] input_buffer, int offset, int length)
    {
        byte[] crcBytes = new byte[4];
        int crc32;

        Checksum crc = new CRC32();
        crc.update(input_buffer, offset, length);

        crc32 = (int) crc.getValue();

        NumberToArray(crcBytes, crc32, crcBytes.length, 0);

        return crcBytes;
    }

    /**
     * Reads 1 to 4 bytes starting at offset as a big-endian unsigned value. For example, {0x12,
     * 0x34} with 2 bytes gives 0x1234. With 4 bytes and the top bit set the int comes out
     * negative.
     */
    public static int ArrayToInteger(byte[] array, int number_of_bytes, int offset)
    {
        int var = 0;
        int temppos = (number_of_bytes - 1) * 8;

        var += ((array[(number_of_bytes - 1) - (number_of_bytes - 1) + offset] & 0xFF) << temppos);
        temppos -= 8;

        if (number_of_bytes > 1)
        {
            var += ((array[(number_of_bytes - 1) - (number_of_bytes - 2) + offset] & 0xFF) << temppos);
            temppos -= 8;
        }
        if (number_of_bytes > 2)
        {
            var += ((array[(number_of_bytes - 1) - (number_of_bytes - 3) + offset] & 0xFF) << temppos);
            temppos -= 8;
        }
        if (number_of_bytes > 3)
        {
            var += ((array[(number_of_bytes - 1) - (number_of_bytes - 4) + offset] & 0xFF));
            temppos -= 8;
        }
        return var;
    }

    /**
     * Reads 1 or 2 big-endian bytes at offset. For example, {0x80, 0x01} gives (short)0x8001,
     * which is -32767.
     */
    public static short ArrayToShort(byte[] array, int number_of_bytes, int offset)
    {
        short var = 0;
        short temppos = (short)((number_of_bytes - 1) * 8);

        var += (short)((array[(0) + offset] & 0xFF) << temppos);
        temppos -= (short)8;

        if (number_of_bytes > 1)
        {
            var += (short)((array[(1) + offset] & 0xFF) << temppos);
            temppos -= (short)8;
        }

        return var;
    }

    /**
     * Writes the low number_of_bytes bytes (1 to 4) of number big-endian at destpos. For example,
     * 0x1234 into 2 bytes gives 12 34. Higher bytes are dropped.
     */
    public static void NumberToArray(byte[] dest, long number, int number_of_bytes, int destpos)
    {
        int shift = (number_of_bytes - 1) * 8;

        dest[destpos] = ((byte) (number >> shift));
        shift -= 8;

        if (number_of_bytes > 1)
        {
            dest[destpos + 1] = ((byte) (number >> shift));
            shift -= 8;
        }
        if (number_of_bytes > 2)
        {
            dest[destpos + 2] = ((byte) (number >> shift));
            shift -= 8;
        }
        if (number_of_bytes > 3)
        {
            dest[destpos + 3] = ((byte) number);
        }
    }

    /**
     * With no focused view a throwaway View is used. Its window token is null, so the hide request
     * may have no effect.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //check if no view has focus:
        View v = activity.getCurrentFocus();
        if (v == null)
            v = new View(activity);

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * All settings share the private "pref" file. apply() writes in the background.
     */
    public static void saveSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        editor.apply();
    }

    public static String readSharedSetting(Context ctx, String settingName, String defaultValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sharedPref.getString(settingName, defaultValue);
    }

    public static byte getNibble(byte whichByte, boolean highNibble){
        byte result = 0x00;
        // The byte is sign-extended before the shift, but the mask of 0xF below keeps only bits
        // 4..7.
        whichByte = (highNibble) ? (byte)(whichByte >>> 4) : (byte)(whichByte);
        result = (byte)(whichByte & 0xF);

        return result;
    }

    public static int getNibbleFromInt(int whichInt, int nibblePosition){
        int result = 0x00;
        // The cast to byte keeps the shifted low 8 bits, and the mask then keeps one nibble,
        // position 0 being the lowest.
        whichInt = (byte)(whichInt >> (nibblePosition * 4));
        result = (byte)(whichInt & 0xF);

        return result;
    }

    public static Boolean checkBitPos(int whichByte, int bitposition){
        Boolean result = false;
        result = ((whichByte & (1 << bitposition)) != 0);
        return result;
    }

    public static int setBitPos(int whichByte, int bitPosition){
        int result = 0x00;

        result = whichByte | (1 << bitPosition);

        return result;
    }

    public static int clearBitPos(int whichByte, int bitPosition){
        int result;

        result = whichByte & ~(1 << bitPosition);

        return result;
    }

    /**
     * Sign-extends a 24-bit value held in the low bits of an int. For example, 0xFFFFFE becomes
     * -2.
     */
    public static int SignedInt24ToSignedInt32(int val) {

        if( (val & 0x800000) != 0 ) {
            val = val | 0xFF000000;
        }
        return val;
    }


    /**
     * Removes the bond of the first bonded device whose address matches. It stops at the first
     * success and returns false if none match or all attempts fail.
     */
    public static boolean removeBonding (String deviceMacAddress) {
        boolean removedBond = false;

        Set<BluetoothDevice> bondedDevices = MainActivity.mBluetoothAdapter.getBondedDevices();

        final Iterator<BluetoothDevice> iterator = bondedDevices.iterator();

        while(iterator.hasNext()) {
            BluetoothDevice device = iterator.next();

            if(device.getAddress().equals(deviceMacAddress)) {
                try {
                    removedBond = Functions.removeBond(device);

                    if(removedBond) {
                        break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Log.i(TAG, "The bonding is removed: " + removedBond);
        return removedBond;
    }

    /**
     * Returns the stored activity, or null if none is set. The new Activity() made first is thrown
     * away.
     */
    public static Activity getCurrentActivity(){
        Activity currentActivity = new Activity();

        if (mCurrentActivity == null){
            Log.e(TAG, "No activity found.");
            currentActivity = null;
        }
        else{
            currentActivity = mCurrentActivity;
        }

        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity){
        Log.d(TAG, "setCurrentActivity() " + activity);
        mCurrentActivity = activity;
    }

    public static Activity getPreviousActivity(){
        Activity previousActivity = new Activity();

        if (mPreviousActivity == null){
            Log.e(TAG, "No activity found.");
            previousActivity = null;
        }
        else{
            previousActivity = mPreviousActivity;
        }

        return previousActivity;
    }

    public static void setPreviousActivity(Activity activity){
        mPreviousActivity = activity;
    }

    /**
     * Calls the hidden removeBond method by reflection. Any failure is logged and reported as
     * false rather than thrown.
     */
    public static boolean unpairDevice(BluetoothDevice device) throws Exception{
        Boolean bondRemoved = false;

        try {
            // A null result from invoke would throw on unboxing below. The catch turns that into
            // false.
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            bondRemoved = (Boolean)m.invoke(device, (Object[]) null);

            if (bondRemoved){
                // Successfully removed bond.
                Log.i(TAG, "Successfully removed bond");
            }
        } catch (Exception e) {
            Log.e(TAG, "ERROR: could not remove bond");
            e.printStackTrace();
            bondRemoved = false;
        }

        return bondRemoved;
    }

    /**
     * Removes the bond of the given device through the hidden "removeBond" method.
     * Returns false if there is no adapter or the call fails.
     */
    public static boolean removeBond(BluetoothDevice device) {
        BluetoothAdapter adapter;
        BluetoothDevice remoteDevice;
        boolean result = false;
        Method method;
        Object value;

        // Get Bluetooth adapter
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        // Get Remote Bluetooth Device
        remoteDevice = adapter.getRemoteDevice(device.getAddress());
        if (remoteDevice != null) {
            try {
                // Get Remote Bluetooth Device "removeBond" Method
                method = BluetoothDevice.class.getMethod("removeBond");
                // Invoke "removeBond" Method
                value = method.invoke(remoteDevice);
                // Boolean.TRUE.equals also maps a null or non-Boolean result to false.
                result = Boolean.TRUE.equals(value);
            } catch (Exception e) {
                result = false;
            }
        }

        return result;
    }

    public static String bytesToString(byte[] b) {

        // Uses the platform default charset.
        return new String(b);
    }

    public static byte[] reverseArray(byte[] array){
        byte[] result;
        result = new byte[array.length];

        for (int i = 0; i < array.length; i++){
            result[i] = array[(array.length -1) - i];
        }

        return result;
    }
}
