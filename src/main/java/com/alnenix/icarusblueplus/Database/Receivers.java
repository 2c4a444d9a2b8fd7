/*
 * Defines the receivers table schema and keeps a static list of in-memory Receiver objects that
 * every instance shares. Receivers are addressed by list position or by MAC. readNumber and
 * readArray read bytes from one module blob. updateNumber patches bytes in place and can then
 * write that module column to the database through MainActivity.db, keyed by MAC.
 * getAllReceiversFromDB rebuilds the list from the database rows in _id order, so list positions
 * follow insertion order.
 */
package com.alnenix.icarusblueplus.Database;

import android.util.Log;

import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.functions.Functions;

import java.util.ArrayList;
import java.util.Arrays;

public class Receivers {
    public static final String DATABASE_NAME = "icarus_blue_plus";
    private static final int DATABASE_VERSION = 1;
    public static final String RECEIVER_TABLE_NAME = "receivers";
    public static final String RECEIVER_COLUMN_ID = "_id";
    public static final String RECEIVER_COLUMN_DESCRIPTION = "description";
    public static final String RECEIVER_COLUMN_MAC_ADDRESS = "mac_address";
    public static final String RECEIVER_COLUMN_MODULE_0 = "executer";
    public static final String RECEIVER_COLUMN_MODULE_1 = "eeprom";
    public static final String RECEIVER_COLUMN_MODULE_2 = "io";
    public static final String RECEIVER_COLUMN_MODULE_3 = "ble";
    public static final String RECEIVER_COLUMN_MODULE_4 = "error";
    public static final String RECEIVER_COLUMN_MODULE_5 = "mapped";
    public static final String RECEIVER_COLUMN_DATE_TIME = "date_time";
    public static final String RECEIVER_COLUMN_IS_CAN = "is_can";

    /**
     * Eleven columns, including is_can; SQLiteDBHelper.COLUMN_AMOUNT compares a live table against
     * this count.
     */
    public static final String CREATE_TABLE = "CREATE TABLE "
            + RECEIVER_TABLE_NAME + " (" + RECEIVER_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            RECEIVER_COLUMN_DESCRIPTION + " TEXT, "
            + RECEIVER_COLUMN_MAC_ADDRESS + " TEXT, "
            + RECEIVER_COLUMN_MODULE_0 + " BLOB, "
            + RECEIVER_COLUMN_MODULE_1 + " BLOB, "
            + RECEIVER_COLUMN_MODULE_2 + " BLOB, "
            + RECEIVER_COLUMN_MODULE_3 + " BLOB, "
            + RECEIVER_COLUMN_MODULE_4 + " BLOB, "
            + RECEIVER_COLUMN_MODULE_5 + " BLOB, "
            + RECEIVER_COLUMN_DATE_TIME + " TEXT, "
            + RECEIVER_COLUMN_IS_CAN + " INTEGER DEFAULT 0"
            + ")";

    /**
     * Static, so this.receiver_list in every instance refers to the same list.
     */
    public static ArrayList<Receiver> receiver_list = new ArrayList<Receiver>();

    private final String TAG = "Receivers";

    public Receivers() {}

    public int readNumber(int receiver_nr, int blob_nr, int startpos, int len)
    {
        byte[] buffer = this.receiver_list.get(receiver_nr).get_blob(blob_nr).getBlob_array();
        // Converts len bytes starting at startpos into an int through Functions.ArrayToInteger.
        return Functions.ArrayToInteger(buffer, len, startpos);
    }

    public byte[] readArray(int receiver_nr, int blob_nr, int startpos, int len)
    {
        byte[] output = new byte[len];
        byte[] buffer = this.receiver_list.get(receiver_nr).get_blob(blob_nr).getBlob_array();
        // Copies buffer[startpos] up to buffer[startpos+len-1]: startpos 4 and len 2 give
        // output[0]=buffer[4] and output[1]=buffer[5].
        for(int x = startpos; x < startpos+len; x++){
            output[x-startpos] = buffer[x];
        }
        return output;
    }

    public void updateNumber(int receiver_nr, int blob_nr, int startpos, byte[] send_array, boolean _to_db)
    {
        Receiver receiver = receiver_list.get(receiver_nr);
        Blob buffer = receiver.get_blob(blob_nr);
        Blob updated_blob = receiver.get_blob(blob_nr);
        Log.d(TAG, "send_array lenght: " + send_array.length + " startpos: " + startpos);
        // buffer and updated_blob are the same Blob, and its array is written in place: startpos
        // 10 with a 2-byte send_array replaces bytes 10 and 11.
        for(int x = startpos; x < startpos+send_array.length; x++)
        {
            updated_blob.getBlob_array()[x] = send_array[x-startpos];
        }
        receiver.update_blob(blob_nr,updated_blob);

        // The MAC is read from MainActivity.receivers at the same position and is the key for the
        // database row.
        String mac = MainActivity.receivers.get_Receiver(receiver_nr).getMACaddress();
        byte[] blob_array = new byte[0];
        blob_array = MainActivity.db.getBlobArray(mac, blob_nr);

        boolean equal = false;
        equal = Arrays.equals(send_array, blob_array);

        // The helper's updateBlob takes the bytes from the receiver at
        // MainActivity.ConnectedDevicePosition and writes them to every row with this MAC.
        if(true == _to_db) {MainActivity.db.updateBlob(mac,blob_nr);}

        Log.d(TAG,"updateNumber   receiver: " + receiver_nr + " module: " + blob_nr + " startpos: " + startpos + " data: " +  " savetoDB: " + _to_db);
    }

    public Receiver get_Receiver(int position)
    {
        return receiver_list.get(position);
    }

    public int add_Receiver()
    {
        Receiver add_rcvr = new Receiver();
        receiver_list.add(add_rcvr);
        // Returns the index of the new receiver, which is the last entry; its id stays 0 and it
        // has no blobs.
        return receiver_list.size()-1;
    }

    public void update_Receiver(String name, int position)
    {
        Receiver rcvr = receiver_list.get(position);
        rcvr.set_description(name);
        receiver_list.set(position,rcvr);
    }

    public void delete_Receiver(int position)
    {
        receiver_list.remove(position);
        Log.d(TAG,"delete_Receiver() :" +position);
    }

    public void delete_Receiver(String mac_address)
    {
        // Removes every receiver with a matching MAC; if none match, the list is unchanged.
        receiver_list.removeIf(receiver -> receiver.getMACaddress().equals(mac_address));
    }

    public int get_ReceiverCount()
    {
        return receiver_list.size();
    }

    public void getAllReceiversFromDB()
    {
        if(null != receiver_list){
            receiver_list.clear();
            // When db is null, the list stays empty after the clear.
            if(null == MainActivity.db) Log.e(TAG,"getAllReceiversFromDB() db is null");
            else receiver_list.addAll(MainActivity.db.getAllReceivers());
        }
        else{
            Log.e(TAG,"getAllReceiversFromDB() receiver_list is null");
        }
    }

    public Receiver getReceiverFromMac(String mac){

        if(null != receiver_list){
            for (Receiver r : receiver_list){
                // Returns the first match in list order, or null when no receiver has this MAC.
                if(r.getMACaddress().equals(mac)) return r;
            }
        }

        return null;
    }

    public void clear() {receiver_list.clear();}
}
