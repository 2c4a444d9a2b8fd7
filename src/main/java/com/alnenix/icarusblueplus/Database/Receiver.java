/*
 * In-memory model of one receivers row: id, description, MAC, timestamp, CAN flag and a list of
 * module blobs. Blob indices follow the table's module columns: 0 executer, 1 eeprom, 2 io, 3 ble,
 * 4 error, 5 mapped. Both string lookups map a module name to one of these indices. The list
 * starts empty, so set_blob must fill indices in ascending order before get_blob or update_blob
 * can reach them.
 */
package com.alnenix.icarusblueplus.Database;

import java.util.ArrayList;
import java.util.Arrays;

public class Receiver {
    public int id = 0;
    public byte AppWriteCounter = 0x00;
    public byte ReceiverWriteCounter = 0x00;
    /**
     * Kept as an int to match the INTEGER column; the getter treats any nonzero value as true.
     */
    private int isCanReceiver = 0;
    public String description = "";
    public String mac_address = "";
    private ArrayList<Blob> blob_list = new ArrayList<Blob>();
    public String time_stamp = "";

    private final String TAG = "Receiver";

    public Receiver() {}

    public int getID(){return id;}

    public byte getReceiverWriteCounter() {
        return ReceiverWriteCounter;
    }

    public byte getAppWriteCounter() {
        return AppWriteCounter;
    }

    public String getTimeStamp(){return this.time_stamp;}
    public String getDescription(){return this.description;}
    public String getMACaddress(){return this.mac_address;}

    public boolean getIsCanReceiver() {return this.isCanReceiver != 0;}

    public void set_description(String description)
    {
        this.description=description;
    }
    public void set_macaddress(String mac_address)
    {
        this.mac_address=mac_address;
    }

    public void set_id(int id)
    {
        this.id = id;
    }

    public void set_can_receiver(boolean is_can)
    {
        if(is_can) {
            this.isCanReceiver = 1;
        }
        else {
            this.isCanReceiver = 0;
        }
    }

    public void set_can_receiver(int is_can)
    {
        this.isCanReceiver = is_can;
    }

    public Blob get_blob(int blob_nr)
    {
        return this.blob_list.get(blob_nr);
    }

    public Blob get_blob(String module)
    {
        int blob_id = 0;
        // A name outside the six cases keeps blob_id 0, so "foo" returns the executer blob.
        switch(module)
        {
            case "executer":
                blob_id=0;
                break;
            case "eeprom":
                blob_id=1;
                break;
            case "io":
                blob_id=2;
                break;
            case "ble":
                blob_id=3;
                break;
            case "error":
                blob_id=4;
                break;
            case "mapped":
                blob_id=5;
                break;
        }
        return this.blob_list.get(blob_id);
    }

    public void set_blob(byte[] blob_array, int blob_nr)
    {
        Blob blob = new Blob();
        // The array is copied, so later writes to the caller's array leave the stored blob
        // unchanged. ArrayList.add(index) shifts later entries right and accepts only indices from
        // 0 to size.
        blob.setBlob_array(Arrays.copyOf(blob_array, blob_array.length));
        this.blob_list.add(blob_nr,blob);
    }

    public void update_blob(byte[] blob_array, int blob_nr)
    {
        Blob blob = get_blob(blob_nr);
        // Unlike set_blob, this stores the caller's array itself, so the caller and the blob share
        // it.
        blob.setBlob_array(blob_array);
    }

    public void update_blob(byte[] blob_array, String module)
    {
        int module_id = 0;
        // Same name-to-index mapping as get_blob(String); an unknown name updates index 0.
        switch(module)
        {
            case "executer":
                module_id=0;
                break;
            case "eeprom":
                module_id=1;
                break;
            case "io":
                module_id=2;
                break;
            case "ble":
                module_id=3;
                break;
            case "error":
                module_id=4;
                break;
            case "mapped":
                module_id=5;
                break;
        }
        Blob blob = get_blob(module_id);
        blob.setBlob_array(blob_array);
    }

    public void update_blob(int blobnr, Blob blob)
    {
        // Replaces the Blob object at an existing index; it does not insert.
        blob_list.set(blobnr, blob);
    }

    public void set_timestamp(String timestamp)
    {
        this.time_stamp=timestamp;
    }
}
