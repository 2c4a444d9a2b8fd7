package com.alnenix.icarusblueplus.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class MyBroadcastReceiver extends BroadcastReceiver {
    // The call-state listener that the last broadcast registered
    private static PhoneStateListener phoneStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Each received broadcast replaces the listener that the one before registered, so the
        // number is printed and toasted once on every call-state change.
        if (phoneStateListener != null) tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        tm.listen(phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                System.out.println("incomingNumber : " + incomingNumber);
                Toast.makeText(context, "incomingNumber : " + incomingNumber, Toast.LENGTH_LONG).show();
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
