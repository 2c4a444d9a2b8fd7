/*
 * Result screen shown after a successful firmware update. When re-pairing is needed, it removes
 * the updated receiver from the app's list and database and removes the system bond for that
 * address, and the button then leads to adding a receiver. Otherwise it hides the explanatory
 * texts and the image, and the button reconnects to the same address. While visible, a 1 s timer
 * switches the receiver image between red and green, and each green phase tries to reveal the
 * success icon.
 */
package com.alnenix.icarusblueplus.DFU;

import android.Manifest;
import android.animation.Animator;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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
import com.alnenix.icarusblueplus.other.ConnectUITimer;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateSuccessful extends MyBaseActivity {

    private final String TAG = UpdateSuccessful.class.getSimpleName();

    private ImageView receiver_image;
    private boolean image_switch = false;

    private Timer imageTimer;
    private final ConnectUITimer connectUITimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_successful);

        try {
            // getSupportActionBar can return null, in which case requireNonNull throws. The catch
            // only logs it, and the screen carries on with the bar as it is.
            Objects.requireNonNull(getSupportActionBar()).hide();
        } catch (Exception e) {
            Log.e(TAG, "Not able to hide action bar");
        }

        Button pairBTN = findViewById(R.id.pair_btn);
        receiver_image = findViewById(R.id.receiver_imageview);

        ImageView image_succes = findViewById(R.id.image_success);

        TextView updatetext_1 = findViewById(R.id.updatetext_1);
        TextView updatetext_2 = findViewById(R.id.updatetext_2);
        TextView updatetext_3 = findViewById(R.id.updatetext_3);
        TextView updatetext_title = findViewById(R.id.update_title);


        Intent intent = getIntent();
        String connectAfterDFUaddress = intent.getStringExtra("connectAfterDFUaddress");               //Get value from previous activity.
        // When the extra is missing, this falls back to true, so an unknown case takes the
        // re-pairing path.
        final boolean RePairingNeeded = intent.getBooleanExtra("reparingNeeded", true);     //Get value from previous activity --> use default value if not found.

        Log.d(TAG, "connectAfterDFUaddress: " + connectAfterDFUaddress);

        if (RePairingNeeded) {
            //Delete receiver from List.
            for (int i = 0; i < MainActivity.receivers.get_ReceiverCount(); i++) {

                Log.d(TAG, "Get receiver from list: " + MainActivity.receivers.get_Receiver(i).getMACaddress());

                // A plain, case-sensitive string comparison against the address received from the
                // update screen.
                if (connectAfterDFUaddress.equals(MainActivity.receivers.get_Receiver(i).getMACaddress())) {                     //In list.

                    Log.d(TAG, "Delete DFU MAC address: " + connectAfterDFUaddress);

                    //Delete from the receiver list.
                    MainActivity.receivers.delete_Receiver(i);
                    //Delete from the database
                    MainActivity.db.deleteReceiver(i);

                }
            }

            //Unpair device from the system also; reading the bonds needs the connect permission.
            Set<BluetoothDevice> pairedDevices = Collections.emptySet();
            // Without the permission on Android 12 or later, the set stays empty and no bond is
            // removed.
            if (ActivityCompat.checkSelfPermission(UpdateSuccessful.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                pairedDevices = MainActivity.mBluetoothAdapter.getBondedDevices();
            }


            for (BluetoothDevice bt : pairedDevices) {

                if (bt.getAddress().equals(connectAfterDFUaddress)) {

                    try {

                        // The loop stops after the first successful removal. On false or an
                        // exception, it goes on checking the remaining bonded devices.
                        if (Functions.removeBond(bt)) {
                            break;      //Bond found and correctly removed
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            updatetext_1.setVisibility(View.GONE);
            updatetext_2.setVisibility(View.GONE);
            updatetext_3.setVisibility(View.GONE);

            receiver_image.setVisibility(View.GONE);
            // With one argument, TextView.setTextSize takes the size in sp.
            updatetext_title.setTextSize(20);
        }


        pairBTN.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (RePairingNeeded) {
                    MainActivity.mainActivity.goToAddActivity();
                } else {

                    MainActivity.mainActivity.reConnectAfterUpdate(connectAfterDFUaddress);

                }

                // Called on both paths, so going back does not return to this screen.
                finish();
            }
        });

    }

    /**
     * Worked example: for a 200 × 100 view, cx = 100 and cy = 50, so the radius is hypot(100, 50)
     * ≈ 111.8, which reaches the corners. After the first reveal the view is visible, so later
     * calls do nothing.
     */
    private void revealSucces() {

        View myView = findViewById(R.id.image_success);
        if (myView.getVisibility() == View.INVISIBLE) {
            // get previously invisible view

            // get center for clipping circle
            int cx = (myView.getWidth()) / 2;
            int cy = (myView.getHeight()) / 2;

            // get final radius for clipping circle
            float finalRadius = (float) Math.hypot(cx, cy);

            // create the animator for this view (start radius is zero)
            Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);

            // make the view visible and start the animation
            myView.setVisibility(View.VISIBLE);



            anim.start();
        }

    }

    //Do this to update the image.
    public void HandleImageTimer() {

        // Posts through MainActivity's static instance because this method is called on the
        // Timer's thread.
        MainActivity.mainActivity.runOnUiThread(new Runnable() {

            public void run() {

                // Worked order: the first tick, at 10 ms, finds image_switch false and shows red.
                // The next tick, 1 s later, shows green and calls revealSucces, and the pattern
                // repeats from there.
                if (image_switch){

                    receiver_image.setImageResource(R.drawable.ic_receiver_rseries_green);

                    revealSucces();

                    image_switch = false;
                }
                else{

                    receiver_image.setImageResource(R.drawable.ic_receiver_rseries_red);

                    image_switch = true;
                }
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();

        // onPause cancels and nulls the timer, so each resume creates a new one and the animation
        // restarts with a 10 ms delay.
        if (imageTimer == null) {
            imageTimer = new Timer();
        }
        imageTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                HandleImageTimer();
            }
        }, 10, 1000);

    }


    @Override
    public void onPause() {
        super.onPause();

        if (imageTimer != null) {
            imageTimer.cancel();
            imageTimer.purge();
            imageTimer = null;
        }
    }
}
