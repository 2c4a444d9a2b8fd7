/*
 * Firmware update service built on Nordic's DfuBaseService. Its notification opens
 * NotificationActivity, the foreground notification override only logs and leaves the builder
 * unchanged, and debug mode is reported as off.
 */
package com.alnenix.icarusblueplus.DFU;

import android.app.Activity;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService
{
    @Override
    protected Class<? extends Activity> getNotificationTarget()
    {
        Log.d("DfuService", "getNotificationTarget()");
        return NotificationActivity.class;
    }

    @Override
    protected void updateForegroundNotification(NotificationCompat.Builder builder)
    {
        Log.d("DfuService", "updateForegroundNotification()");
    }

    @Override
    protected boolean isDebug()
    {
        return false;
    }
}
