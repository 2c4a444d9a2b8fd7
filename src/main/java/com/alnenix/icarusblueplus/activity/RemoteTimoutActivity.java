/*
 * Edits the handheld turn-off time kept in a two-byte EEPROM field of the connected receiver,
 * using a NumberPicker limited to 15–240. The stored number is read with bit 15 cleared for
 * display; on pause a changed value is written back with bit 15 set. Up navigation acts as back.
 */
package com.alnenix.icarusblueplus.activity;

import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.functions.Functions;

import java.util.Objects;

public class RemoteTimoutActivity extends MyBaseActivity {
    /**
     * RemotedelayInt holds the value read at start and is the reference onPause compares the
     * picker against.
     */
    NumberPicker numberPicker;
    int RemotedelayInt = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remote_timeout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings_remote_timout);


        numberPicker = findViewById(R.id.remotetimeout_numberpicker);
        // Settings min and max for numberpicker
        numberPicker.setMinValue(15);
        numberPicker.setMaxValue(240);
        numberPicker.setWrapSelectorWheel(true);

        // Settings timeout
        RemotedelayInt = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition,1,MainActivity.AddressOffset.HandheldTurnoffTime.getValue(),2);
        RemotedelayInt = Functions.clearBitPos(RemotedelayInt, 15);
        numberPicker.setValue(RemotedelayInt);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        int value = numberPicker.getValue();
        // Nothing is sent when the picker still shows the value read in onCreate. A changed value
        // gets bit 15 set and is written as two bytes to the same address it was read from.
        if (value != RemotedelayInt) {
            RemotedelayInt = value;
            RemotedelayInt = Functions.setBitPos(value, 15);
            Functions.send_write_EEPROM(MainActivity.AddressOffset.HandheldTurnoffTime.getValue(), 2, RemotedelayInt);
        }
    }

}
