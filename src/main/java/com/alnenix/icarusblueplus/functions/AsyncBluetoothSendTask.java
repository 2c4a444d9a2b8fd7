package com.alnenix.icarusblueplus.functions;

import android.os.AsyncTask;
import android.util.Log;

import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.interfaces.BluetoothSendTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Background sender that sends queued commands one at a time, each only after the device has
 * acknowledged the previous packet.
 */
public class AsyncBluetoothSendTask extends AsyncTask<String, Integer, Integer> {

    // tag for logging
    private final String TAG = "AsyncBluetoothSendTask";

    /**
     * Starts with one permit, so the first loop pass runs at once; each addToQueue adds a permit
     * and wakes the loop.
     */
    private final Semaphore lock = new Semaphore(1);

    public List<BluetoothQueueCommand> commandList = Collections.synchronizedList(new ArrayList<>());

    private int sendID = 0;

    // constructor
    public AsyncBluetoothSendTask() {
    }


    // method adds send data to the commandList
    public int addToQueue(byte[] send_data, BluetoothSendTask bluetoothSendTask)
    {
        BluetoothQueueCommand QueueCommand = new BluetoothQueueCommand();
        QueueCommand.send_data = send_data;
        QueueCommand.bluetoothSendTask = bluetoothSendTask;

        commandList.add(QueueCommand);

        // IDs count from 1 and wrap back to 0 after 99999, so the first ID after a wrap is 1
        // again.
        QueueCommand.sendID = ++sendID;
        Log.d(TAG, "addToQueue()    sendID: "+QueueCommand.sendID + " Send_Package_cnt: " + MainActivity.Send_Package_cnt + " Receive_Package_cnt: "+MainActivity.Receive_Package_cnt);

        // release the semaphore
        lock.release();

        // wrap the send id
        if( sendID > 99999 )
        {
            sendID = 0;
        }

        return QueueCommand.sendID;
    }
    /**
     * Method will be called when the task has been cancelled
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.d(TAG, "onCancelled()" );
    }

    /**
     * Will offer to cancel the sending
     */
    public void stopAsyncTask()
    {
        // cancel the async task
        this.cancel(true);

        // release the semaphore so the thread will be terminated
        lock.release();
    }

    /**
     * method used to execute your code and publish progress when called using the execute method.
     * <p>
     * Arguments to use when calling the method
     *
     * @params String
     */
    @Override
    protected Integer doInBackground(String... params) {

        // repeat until cancelled
        try {

        // Runs until cancelled; stopAsyncTask releases the lock so a blocked acquire returns and
        // the loop can check isCancelled.
        do
        {
            // wait for the semaphore
            lock.acquire();

            // Busy-waits without sleeping while the send and receive counters differ, until the
            // device acknowledges.
            while( (commandList.size() > 0) )
            {
                if( MainActivity.DeviceConnected_flg )
                {
                    // has the last command send to the bluetooth device been received by it ?
                    if( MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt )
                    {
                        // get first element from the arraylist
                        BluetoothQueueCommand QueueCommand = commandList.get(0);

                        // EEPROM program command: apply the data to a copy of the EEPROM and put its new CRC32 into the packet
                        if( QueueCommand.send_data[0] == 86 )
                        {
                            // Everything after the 15-byte header is data; for example, a 20-byte
                            // packet carries 5 data bytes.
                            byte DataSize = (byte) (QueueCommand.send_data.length - 15);

                            // Works on a copy, so the stored EEPROM blob is left unchanged while
                            // the CRC is worked out.
                            byte[] EEPROM = Arrays.copyOf(MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array(),
                                                          MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array().length);

                            // EEPROM address the data is written to
                            int Address = Functions.ArrayToInteger(QueueCommand.send_data, 4, 11);

                            // copy the data bytes into the EEPROM array
                            for( int i = 0; i < DataSize; i++ )
                            {
                                // Index out of range for the blob ends the whole loop through the
                                // Throwable catch below.
                                EEPROM[Address + i] = QueueCommand.send_data[i + 15];
                            }

                            // calculate new Checksum
                            byte[] cksum = Functions.calculatecrc32(EEPROM, 0, MainActivity.AddressOffset.EEPROMCRC32Offset.getValue());
                            // The value this call returns is not used.
                            Functions.ArrayToInteger(cksum, 4, 0);
                            // Bytes 7 to 10 of the packet carry the CRC32 of the updated EEPROM.
                            QueueCommand.send_data[7] = cksum[0];
                            QueueCommand.send_data[8] = cksum[1];
                            QueueCommand.send_data[9] = cksum[2];
                            QueueCommand.send_data[10] = cksum[3];
                        }

                        // send data to the bluetooth device
                        Functions.send_cmd(QueueCommand.send_data);

                        // The callback runs on this background thread, not the UI thread.
                        if( QueueCommand.bluetoothSendTask != null )
                        {
                            QueueCommand.bluetoothSendTask.onSendTaskFinished(QueueCommand.sendID);
                        }

                        Log.d(TAG, "sending task finished    sendID: "+QueueCommand.sendID + " Send_Package_cnt: " + MainActivity.Send_Package_cnt + " Receive_Package_cnt: "+MainActivity.Receive_Package_cnt);

                        // Removed only after sending, so the command is kept at the head of the
                        // list until it is sent.
                        commandList.remove(0);

                        if( MainActivity.asyncContext != null )
                        {
                            MainActivity.asyncContext = null;
                        }
                    }
                } else {
                    // not connected: drop all queued commands
                    commandList.clear();
                }
            }

        } while( !isCancelled() );

        Log.d(TAG, "isCancelled()" );

        } catch (Throwable e) {
            Log.e(TAG, e.toString());
        }

        // Reached after cancellation or after any error, so the task always returns 0.
        Log.d(TAG, "doInBackground");
        return 0;
    }

}
