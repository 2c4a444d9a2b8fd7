/*
 * Shows the result screen after a failed firmware update and leads the user back to pairing or to
 * the device manager. When re-pairing is needed, onCreate removes the receiver with the given
 * address from the in-memory list and the database and drops its Bluetooth bond. Otherwise it
 * hides the explanatory text and moves the receiver image to the screen centre. While the screen
 * is resumed, a one-second timer flips the receiver image between red and green and reveals the
 * fail image if it is still hidden; onPause stops the timer so onResume can start a fresh one.
 */
package com.alnenix.icarusblueplus.DFU;

import android.Manifest;
import android.animation.Animator;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.activity.MyBaseActivity;
import com.alnenix.icarusblueplus.functions.Functions;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateFail extends MyBaseActivity
{
    private final String TAG = "UpdateFail";

    private ImageView receiver_image;
    /**
     * False means the next tick shows the red image; HandleImageTimer flips it on every tick.
     */
    private boolean image_switch = false;

    /**
     * Null while paused; it is recreated in onResume because a cancelled Timer cannot take new
     * tasks.
     */
    private Timer imageTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_fail);

        try
        {
            // requireNonNull turns a missing action bar into an exception that the catch only
            // logs.
            Objects.requireNonNull(getSupportActionBar()).hide();
        }
        catch (Exception ex)
        {
            Log.e(TAG, "Not able to hide action bar");
        }

        Button pair_btn = findViewById(R.id.pair_btn);
        receiver_image = findViewById(R.id.receiver_imageview);
        TextView failtext_1 = findViewById(R.id.failtext_1);
        TextView failtext_2 = findViewById(R.id.failtext_2);
        TextView failtext_3 = findViewById(R.id.failtext_3);
        TextView fail_title = findViewById(R.id.fail_title);

        // Defaults to true, so a missing extra takes the re-pairing path.
        boolean RePairingNeeded = getIntent().getBooleanExtra("reparingNeeded", true);
        String connectAfterDFUaddress = getIntent().getStringExtra("connectAfterDFUaddress");

        Log.d(TAG, "connectAfterDFUaddress: " + connectAfterDFUaddress);

        if(RePairingNeeded)
        {
            for(int i = 0; i < MainActivity.receivers.get_ReceiverCount(); i++)
            {
                Log.d(TAG, "Get receiver from list: " + MainActivity.receivers.get_Receiver(i).getMACaddress());
                if(connectAfterDFUaddress.equals(MainActivity.receivers.get_Receiver(i).getMACaddress()))
                {
                    Log.d(TAG, "Delete DFU MAC address: " + connectAfterDFUaddress);
                    // The same index is removed from the receiver list and from the database.
                    MainActivity.receivers.delete_Receiver(i);
                    MainActivity.db.deleteReceiver(i);
                }
            }

            // Reading the bonds needs the connect permission
            Set<BluetoothDevice> bondedDevices = Collections.emptySet();
            // Below Android 12 (API level 31) BLUETOOTH_CONNECT is not a runtime permission, so
            // the bonds are read without it; otherwise a denied permission leaves the empty set
            // and no bond is removed.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            {
                bondedDevices = MainActivity.mBluetoothAdapter.getBondedDevices();
            }

            // The loop stops after the first successful bond removal; a false result or an
            // exception moves on to the next bonded device.
            for(BluetoothDevice bondedDevice : bondedDevices)
            {
                if(bondedDevice.getAddress().equals(connectAfterDFUaddress))
                {
                    try
                    {
                        if(Functions.removeBond(bondedDevice))
                        {
                            break;
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        else
        {
            failtext_1.setVisibility(View.INVISIBLE);
            failtext_2.setVisibility(View.INVISIBLE);
            failtext_3.setVisibility(View.INVISIBLE);
            fail_title.setTextSize(20);
            receiver_image.setVisibility(View.INVISIBLE);
            DisplayMetrics metrics = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int height = metrics.heightPixels;
            int width = metrics.widthPixels;

            // setX and setY place the image's top-left corner, so on a 1080 by 1920 screen the
            // corner lands at 540, 960, with the image itself invisible.
            receiver_image.setY(height/2);
            receiver_image.setX(width/2);
        }

        pair_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Re-pairing leads to adding a receiver, otherwise to the device manager; either
                // way finish then closes this screen.
                if(RePairingNeeded)
                    MainActivity.mainActivity.goToAddActivity();
                else
                    MainActivity.mainActivity.goToDeviceManager();
                finish();
            }
        });
    }

    /**
     * Animates only while the view is INVISIBLE, so repeated calls from the timer play the reveal
     * once. The circle grows from the centre out to the corner distance: for a 200 by 100 pixel
     * view, cx is 100, cy is 50 and the radius is about 111.8.
     */
    private void revealFail()
    {
        View myView = findViewById(R.id.image_fail);

        if(myView.getVisibility() == View.INVISIBLE)
        {
            int cx = myView.getWidth() / 2;
            int cy = myView.getHeight() / 2;
            float radius = (float) Math.hypot(cx, cy);
            Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, radius);

            myView.setVisibility(View.VISIBLE);
            anim.start();
        }
    }

    /**
     * Called from the Timer's background thread, so the view changes are posted to the UI thread
     * through MainActivity's activity. The first tick shows red, the second green plus the reveal,
     * and so on alternately.
     */
    public void HandleImageTimer()
    {
        MainActivity.mainActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(image_switch)
                {
                    receiver_image.setImageResource(R.drawable.ic_receiver_rseries_green);
                    revealFail();
                    image_switch = false;
                }
                else
                {
                    receiver_image.setImageResource(R.drawable.ic_receiver_rseries_red);
                    image_switch = true;
                }
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if(imageTimer == null)
        {
            imageTimer = new Timer();
        }
        // First tick after 10 ms, then one every 1000 ms until onPause cancels the timer.
        imageTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                HandleImageTimer();
            }
        },10, 1000);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // cancel stops the schedule, purge drops the cancelled tasks, and nulling the field makes
        // onResume build a new Timer.
        if(imageTimer != null)
        {
            imageTimer.cancel();
            imageTimer.purge();
            imageTimer = null;
        }
    }
}
