/*
 * Edits three RSSI settings (receiver, transmitter and hysterese), each shown as an EditText kept
 * in step with a SeekBar. When a device is connected, a 100 ms timer walks a three-step sequence
 * on the UI thread: an EEPROM request, a multi-read request, and then a read of three bytes at 17
 * that fills the fields. The read button starts a second timer at 50 ms that requests six 126-byte
 * blocks. The int fields carry the values between the text watchers, the read step and onPause,
 * which writes them back at 17. Two running flags keep either timer from starting twice and make
 * queued ticks do nothing after a stop.
 */
package com.alnenix.icarusblueplus.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.functions.Functions;

import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class RSSIActivity extends MyBaseActivity {

    /**
     * Log tag for the step traces written by both timers.
     */
    private final String TAG = "RSSIActivity";

    private EditText receiverRSSI;
    private EditText transmitterRSSI;
    private SeekBar receiverSeekbar;
    private SeekBar transmitterSeekbar;

    private EditText hysterese;
    private SeekBar hystereseSeekbar;

    /**
     * Read-sequence timer state; Timer_Step picks the next action on each tick, while Timer_value
     * is only reset to 0 and logged.
     */
    private TimerTask timerTask;
    private Timer timer;
    private int Timer_value;
    private int Timer_Step;

    /**
     * Block-read timer state, handled the same way as the read-sequence timer but with its own
     * task, flag and step counter.
     */
    private TimerTask EEPROMtimerTask;
    private Timer EEPROMtimer;
    private int EEPROMTimer_value = 0;
    private int EEPROMTimer_Step = 0;

    /**
     * Latest values, set by the text watchers and by the read step; they are what onPause sends.
     */
    private int ReceiverRSSI_int = 0;
    private int TransmitterRSSI_int = 0;
    private int Hysterese_int = 0;

    /**
     * Each flag is set before its timer is scheduled and cleared on stop; the UI runnables check
     * it, so a tick already queued when the timer is cancelled does nothing.
     */
    private boolean TimerRunning_flg = false;
    private boolean EEPROMTimerRunning_flg = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!Locale.getDefault().getLanguage().equals(MainActivity.Language_active)) {
            Locale locale = new Locale(MainActivity.Language_active);
            Configuration config = new Configuration();
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.activity_rssi);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);


        receiverRSSI = findViewById(R.id.value_receiver_rssi);
        transmitterRSSI = findViewById(R.id.value_transmitter_rssi);
        receiverSeekbar = findViewById(R.id.receiver_seekBar);
        transmitterSeekbar = findViewById(R.id.transmitter_seekBar);
        final TextView textViewReceiverRSSI = findViewById(R.id.title_receiver_rssi);
        final TextView textViewTransmitterRSSI = findViewById(R.id.title_transmitter_rssi);

        hysterese = findViewById(R.id.value_hysterese);
        final TextView textViewHysterese = findViewById(R.id.title_hysterese);
        hystereseSeekbar = findViewById(R.id.hysterese_seekBar);

        Button btnReadEEPROM = findViewById(R.id.read_eeprom_button);
        Button btnWriteEEPROM = findViewById(R.id.write_eeprom_button);

        // The read sequence starts at once when a device is connected.
        if (MainActivity.DeviceConnected_flg) startTimer();


        // Without a connection no read is started and the titles are replaced, so the fields keep
        // their layout defaults.
        if (!MainActivity.DeviceConnected_flg) {
            textViewReceiverRSSI.setText("not connected");
            textViewTransmitterRSSI.setText("not connected");
            textViewHysterese.setText("not connected");
        }



        // Repeated presses while a block read is running are ignored by the EEPROM flag in
        // startEEPROMTimer.
        btnReadEEPROM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEEPROMTimer();
            }
        });

        btnWriteEEPROM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Listener for Edittext RSSI Receiver
        receiverRSSI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty or non-numeric text throws NumberFormatException, which is caught, so the
                // SeekBar and the int keep their last values. setProgress runs first; if the
                // progress changes, the SeekBar listener writes the text back, and that nested
                // pass ends because the same progress fires no further change. setSelection keeps
                // the cursor at the end after such a rewrite.
                try {
                    receiverSeekbar.setProgress(Integer.parseInt(editable.toString()));
                    ReceiverRSSI_int = Integer.parseInt(editable.toString());
                    receiverRSSI.setSelection(editable.length());
                }catch (Exception ignored){

                }
            }
        });

        // Listener for Edittext RSSI Transmitter
        transmitterRSSI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same parse-and-sync scheme as the receiver field, updating TransmitterRSSI_int.
                try {
                    transmitterSeekbar.setProgress(Integer.parseInt(editable.toString()));
                    TransmitterRSSI_int = Integer.parseInt(editable.toString());
                    transmitterRSSI.setSelection(editable.length());
                }catch (Exception ignored){

                }
            }
        });

        // Listener for Edittext RSSI Hysterese
        hysterese.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same parse-and-sync scheme as the receiver field, updating Hysterese_int.
                try {
                    hystereseSeekbar.setProgress(Integer.parseInt(editable.toString()));
                    Hysterese_int = Integer.parseInt(editable.toString());
                    hysterese.setSelection(editable.length());
                }catch (Exception ignored){

                }
            }
        });

        // Listener for Seekbar RSSI Receiver
        if (receiverSeekbar != null) {
            receiverSeekbar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        // fromUser is ignored, so progress set from the text watcher also rewrites
                        // the text; typing "07" becomes "7".
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {

                            receiverRSSI.setText(String.valueOf(progress));

                        }
                    });
        }


        // Listener for Seekbar RSSI Transmitter
        if (transmitterSeekbar != null) {
            transmitterSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {

                            transmitterRSSI.setText(String.valueOf(progress));

                        }
                    });
        }

        // Listener for Seekbar Hysterese
        if (hystereseSeekbar != null) {
            hystereseSeekbar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {

                            hysterese.setText(String.valueOf(progress));

                        }
                    });
        }


    }

    /**
     * Every pause once the values have been read writes all three back, changed or not.
     */
    @Override
    public void onPause()
    {
            super.onPause();

        // The Handler is created on the UI thread, so the write runs there 100 ms after the pause
        // and uses the field values at that moment. It is skipped while the read sequence is still
        // running, so values not yet read are not written over the device's values, and it is
        // skipped when no device is connected.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Each int is cast to byte, which keeps only the low 8 bits; 300 would be sent as
                // 44.
                byte[] bytes = {(byte) ReceiverRSSI_int, (byte) TransmitterRSSI_int, (byte) Hysterese_int};


                if (!TimerRunning_flg && MainActivity.DeviceConnected_flg) Functions.send_write_EEPROM_array(17, bytes);
            }
        }, 100);

    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * The first tick comes 100 ms after scheduling and then every 100 ms, so steps 0, 1 and 2 run
     * at about 100, 200 and 300 ms. The flag is set before scheduling so that the first tick
     * passes its check.
     */
    private void startTimer() {
        if (!TimerRunning_flg) {
            timer = new Timer();
            //initialize the TimerTask's job
            initializeTimerTask();
            TimerRunning_flg = true;
            Timer_value = 0;
            Timer_Step = 0;
            timer.schedule(timerTask, 100, 100);
        }
    }

    /**
     * cancel stops future ticks; clearing the flag makes any tick already posted to the UI thread
     * do nothing.
     */
    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        TimerRunning_flg = false;
    }

    /**
     * The TimerTask runs on the Timer's background thread and only posts work, so the step counter
     * and the views are touched only on the UI thread.
     */
    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {

                // read the RSSI settings step by step on the UI thread
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (TimerRunning_flg) {
                            Log.d(TAG, "               Timer_value = " + Timer_value + " Timer_Step = " + Timer_Step);

                            // Each tick does one step. The request steps 0 and 1 are a tick apart,
                            // and the read at step 2 comes a full period after the multi-read
                            // request.
                            switch (Timer_Step) {
                                case 0:
                                    Functions.send_read_EEPROM(4,0);
                                    Timer_Step++;
                                    break;
                                case 1:
                                    Functions.send_read_multi(1, 17, 3);
                                    Timer_Step++;
                                    break;
                                case 2:

                                    // Uses the same 1, 17, 3 arguments as the step-1 request.
                                    // Indexes 0, 1 and 2 map to receiver, transmitter and
                                    // hysterese. Bytes are signed, so a stored byte above 127
                                    // arrives as a negative int.
                                    byte[] value_array = MainActivity.receivers.readArray(MainActivity.ConnectedDevicePosition, 1, 17, 3);

                                    ReceiverRSSI_int = value_array[0];
                                    TransmitterRSSI_int = value_array[1];
                                    Hysterese_int = value_array[2];

                                    Log.d(TAG, "Receiver: " + ReceiverRSSI_int + " Transmitter: " + TransmitterRSSI_int + " Hyster: " + Hysterese_int);
                                    // Each setText fires its field's text watcher, which moves the
                                    // SeekBar and assigns the same value back to the int.
                                    receiverRSSI.setText(String.valueOf(ReceiverRSSI_int));
                                    transmitterRSSI.setText(String.valueOf(TransmitterRSSI_int));
                                    hysterese.setText(String.valueOf(Hysterese_int));

                                    // The sequence runs once per start; stopping here clears
                                    // TimerRunning_flg, which lets onPause write again.
                                    stoptimertask();
                                    break;
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Runs 13 ticks, steps 0 to 12, 50 ms apart after a 100 ms delay, so the pass ends about 700
     * ms after the press (100 + 12 × 50).
     */
    private void startEEPROMTimer() {
        if (!EEPROMTimerRunning_flg) {
            EEPROMtimer = new Timer();
            //initialize the TimerTask's job
            initializeEEPROMTimerTask();
            EEPROMTimerRunning_flg = true;
            EEPROMTimer_value = 0;
            EEPROMTimer_Step = 0;
            EEPROMtimer.schedule(EEPROMtimerTask, 100, 50);
        }
    }

    public void stopEEPROMtimertask() {
        //stop the timer, if it's not already null
        if (EEPROMtimer != null) {
            EEPROMtimer.cancel();
            EEPROMtimer = null;
        }
        EEPROMTimerRunning_flg = false;
    }

    public void initializeEEPROMTimerTask() {

        EEPROMtimerTask = new TimerTask() {
            public void run() {

                // read the EEPROM in blocks of 126 bytes on the UI thread
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (EEPROMTimerRunning_flg) {
                            Log.d(TAG, "               EEPROMTimer_value = " + EEPROMTimer_value + " EEPROMTimer_Step = " + EEPROMTimer_Step);
                            // Even steps 2k request the block at EEPROMCRC32Offset + k × 126 for k
                            // from 0 to 5, for example offset + 252 at step 4. Each following odd
                            // step sends read_multi(1, 16, 126). Six blocks of 126 span 756 bytes.
                            switch (EEPROMTimer_Step) {
                                case 0:
                                    Functions.send_read_EEPROM(127, MainActivity.AddressOffset.EEPROMCRC32Offset.getValue());
                                    EEPROMTimer_Step++;
                                    break;

                                case 1:
                                    Functions.send_read_multi(1, 16, 126);
                                    EEPROMTimer_Step++;
                                    break;

                                case 2:
                                    Functions.send_read_EEPROM(127, MainActivity.AddressOffset.EEPROMCRC32Offset.getValue() + 1 * 126);
                                    EEPROMTimer_Step++;
                                    break;

                                case 3:
                                    Functions.send_read_multi(1, 16, 126);
                                    EEPROMTimer_Step++;
                                    break;

                                case 4:
                                    Functions.send_read_EEPROM(127, MainActivity.AddressOffset.EEPROMCRC32Offset.getValue() + 2 * 126);
                                    EEPROMTimer_Step++;
                                    break;

                                case 5:
                                    Functions.send_read_multi(1, 16, 126);
                                    EEPROMTimer_Step++;
                                    break;

                                case 6:
                                    Functions.send_read_EEPROM(127, MainActivity.AddressOffset.EEPROMCRC32Offset.getValue() + 3 * 126);
                                    EEPROMTimer_Step++;
                                    break;

                                case 7:
                                    Functions.send_read_multi(1, 16, 126);
                                    EEPROMTimer_Step++;
                                    break;

                                case 8:
                                    Functions.send_read_EEPROM(127, MainActivity.AddressOffset.EEPROMCRC32Offset.getValue() + 4 * 126);
                                    EEPROMTimer_Step++;
                                    break;

                                case 9:
                                    Functions.send_read_multi(1, 16, 126);
                                    EEPROMTimer_Step++;
                                    break;

                                case 10:
                                    Functions.send_read_EEPROM(127, MainActivity.AddressOffset.EEPROMCRC32Offset.getValue() + 5 * 126);
                                    EEPROMTimer_Step++;
                                    break;

                                case 11:
                                    Functions.send_read_multi(1, 16, 126);
                                    EEPROMTimer_Step++;
                                    break;

                                case 12:
                                    // Stopping at step 12 clears the flag, so the button can start
                                    // a new pass.
                                    stopEEPROMtimertask();
                                    break;
                            }
                        }
                    }
                });
            }
        };
    }

}
