package com.alnenix.icarusblueplus.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Every received broadcast registers one more call-state listener, and nothing here
        // unregisters it. Each registered listener prints and toasts the number on every
        // call-state change.
        tm.listen(new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                System.out.println("incomingNumber : " + incomingNumber);
                Toast.makeText(context, "incomingNumber : " + incomingNumber, Toast.LENGTH_LONG).show();
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
