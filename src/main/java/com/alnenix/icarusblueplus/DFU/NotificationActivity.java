/*
 * Notification tap target that closes itself at once in onCreate, showing no screen.
 */
package com.alnenix.icarusblueplus.DFU;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        finish();
    }
}
