/*
 * Shows the firmware update offer for the connected receiver and starts the update on request.
 * onCreate reads the receiver's hardware version to decide whether re-pairing will follow the
 * update, fills the note lines and picks the firmware version label from MainActivity's variant
 * flags. The update-now button stops the error polling timer, sends the DFU trigger and hands the
 * device address and re-pairing flag to UpdateInProgress before closing. The later button just
 * closes the screen.
 */
package com.alnenix.icarusblueplus.DFU;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.ErrorActivity;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.activity.MyBaseActivity;
import com.alnenix.icarusblueplus.functions.Functions;

public class UpdateAvailable extends MyBaseActivity
{
    private final String TAG = "UpdateAvailable";

    /**
     * Stays false only for the two hardware versions matched in onCreate, and is passed on to
     * UpdateInProgress as the re-pairing flag.
     */
    private boolean RePairingNeeded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_available);

        Button update_later_btn = findViewById(R.id.update_later_btn);
        Button update_now_btn = findViewById(R.id.update_now_btn);
        TextView updateavailable_text_1 = findViewById(R.id.updateavailable_text_1);
        TextView updateavailable_text_2 = findViewById(R.id.updateavailable_text_2);
        TextView updateavailable_text_3 = findViewById(R.id.updateavailable_text_3);
        TextView updateavailable_firmware_version = findViewById(R.id.updateavailable_firmware_version);

        int hardwareversion = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), MainActivity.Executer.VersionHAL.getValue(), 4);
        // Only these two hardware version values keep the re-pairing note hidden; any other value
        // shows the note and sets RePairingNeeded.
        if(hardwareversion == 21228111 || hardwareversion == 20010043)
        {
            updateavailable_text_1.setVisibility(View.GONE);
        }
        else
        {
            RePairingNeeded = true;
            updateavailable_text_1.setText("- " + getResources().getString(R.string.update_available_text_5));
        }
        updateavailable_text_2.setText("- " + getResources().getString(R.string.update_available_text_6));
        updateavailable_text_3.setText("- " + getResources().getString(R.string.update_available_text_7));

        // The basic-variant flag is checked first, so it wins over the CAN receiver flag when both
        // are set.
        if(MainActivity.basicVariantActive)
        {
            updateavailable_firmware_version.setText("Firmware Update 1.2.1");
        }
        else if(MainActivity.connectReceiverIsCanReceiver)
        {
            updateavailable_firmware_version.setText("Firmware Update 0.1.3");
        }
        else
        {
            updateavailable_firmware_version.setText("Firmware Update 1.9.1");
        }

        update_later_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        update_now_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stops the periodic error requests before the trigger is sent and the screen is
                // left.
                ErrorActivity.stopAsyncErrorRequestTimertask();

                Intent i = new Intent(UpdateAvailable.this, UpdateInProgress.class);
                i.putExtra("dfumacaddress", MainActivity.ConnectedDeviceAddress);
                // UpdateFail reads a key of this same spelling, with true as its default when the
                // extra is absent.
                i.putExtra("reparingNeeded", RePairingNeeded);
                // Marks the upcoming disconnect as wanted before the trigger is sent.
                MainActivity.WantedDisconnect = true;

                // Send the DFU trigger to the receiver several times
                byte[] payload  = {0, 0, 0, 1};
                // Each write targets the BLE module's DFUtrigger item with a length of 4, matching
                // the payload.
                Functions.send_write_multi(MainActivity.Module.BLE.getValue(), MainActivity.BLE.DFUtrigger.getValue(), 4, payload);
                Functions.send_write_multi(MainActivity.Module.BLE.getValue(), MainActivity.BLE.DFUtrigger.getValue(), 4, payload);
                Functions.send_write_multi(MainActivity.Module.BLE.getValue(), MainActivity.BLE.DFUtrigger.getValue(), 4, payload);
                Functions.send_write_multi(MainActivity.Module.BLE.getValue(), MainActivity.BLE.DFUtrigger.getValue(), 4, payload);

                startActivity(i);

                // Finishing removes this offer from the back stack, so leaving UpdateInProgress
                // does not return here.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Back navigation is disabled on this screen
    }
}
