/*
 * Mutable holder for one MAC address string, which starts empty; the shown constructor leaves the
 * context unset.
 */
package com.alnenix.icarusblueplus.Database;

import android.content.Context;

public class MACaddress {
    public String MACaddress = "";
    public Context mContext;

    private final String TAG = "MACaddress";

    public MACaddress() {
    }

    public void setMACaddress(String MACaddress) {
        this.MACaddress = MACaddress;
    }

    public String getMACaddress() {
        return MACaddress;
    }
}
