/*
 * Holds one module's byte array, read whole, as a copied range or one byte at a time.
 */
package com.alnenix.icarusblueplus.Database;

import android.content.Context;

import java.util.Arrays;

public class Blob
{
    private byte[] blob_array;
    public Context mContext;

    private final String TAG = "Blob";

    public Blob() {
    }

    public void setBlob_array(byte[] blob_array)
    {
        this.blob_array = blob_array;
    }

    public byte[] getBlob_array()
    {
        return blob_array;
    }

    public byte[] getBlob_array_fragment(int startpos, int length)
    {
        // Arrays.copyOfRange pads with zero bytes past the array end: a 4-byte array with startpos
        // 2 and length 4 gives two real bytes and two zeros.
        return Arrays.copyOfRange(blob_array, startpos, startpos+length);
    }

    public byte getBlob_byte(int position)
    {
        return blob_array[position];
    }
}
