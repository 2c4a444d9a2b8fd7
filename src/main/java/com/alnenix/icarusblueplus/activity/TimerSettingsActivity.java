/*
 * Lets the user pick a timer mode and a delay for one numbered button of the connected device,
 * then writes both back to the device's EEPROM when the screen pauses. onCreate works out the
 * button's two EEPROM addresses, reads the stored delay and function byte, and decodes the mode
 * from bits 0 and 1. The static adapter builds the single list row, checks the matching radio
 * button and fills the hour, minute, second and tenth pickers from the stored delay. Clicks in the
 * row change the function bits held in static fields. onPause reads the pickers, sends the
 * function byte and the 4-byte delay, and sends the delay again once the package counters match,
 * so getView must have run before onPause.
 */
package com.alnenix.icarusblueplus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.util.Locale;
import java.util.Objects;

/**
 * While in the foreground it is the handler for incoming-data callbacks, but both callbacks are
 * empty, so nothing received changes this screen.
 */
public class TimerSettingsActivity extends MyBaseActivity implements BluetoothDataObject {

    /**
     * Static so that onPause can read the pickers that the static adapter finds in getView; they
     * stay null until getView has inflated the row.
     */
    public static NumberPicker NumberPicker_Hours, NumberPicker_Minutes, NumberPicker_Seconds, NumberPicker_miliSeconds;
    public static TableLayout NumberPicker_Table;
    public static TimerSettingsListAdapter mTimerSettingsListAdapter;
    /**
     * Indexed by TimerFunction_number, so only modes 0 to 2 map to a radio button.
     */
    public static int[] RadioButtonIDs = {R.id.radiobutton1_timer, R.id.radiobutton2_timer, R.id.radiobutton3_timer};
    /**
     * Stored delay in tenths of a second, as the conversions use 10 per second, 600 per minute and
     * 36000 per hour. It is read in onCreate and split across the pickers in getView.
     */
    public static int TimerValue = 0;
    /**
     * Decoded mode from 0 to 3. It is set in onCreate and by the row's click handlers, and getView
     * reads it to check a radio button.
     */
    public static int TimerFunction_number = 0;
    /**
     * The delayed resend in onPause reads this field when it runs, not when it was posted, so a
     * later onPause that stores a new value changes what an earlier pending resend writes.
     */
    public static int Tempnew_TimerValue = 0;

    /**
     * Raw function byte. The click handlers change only bits 0 and 1, and any other bits keep the
     * value read from the device when the byte is written back.
     */
    public static int TimerFunction = 0;

    private final String TAG = "TimerSettingsActivity";
    /**
     * Both addresses are computed in onCreate and reused by onPause for the writes.
     */
    private int TimerValueAddress = 0;
    private int ButtonFunctionAddress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The locale is switched before super.onCreate and setContentView, so the layout and the
        // toolbar title load their strings in the chosen language.
        if (!Locale.getDefault().getLanguage().equals(MainActivity.Language_active)) {
            Locale locale = new Locale(MainActivity.Language_active);
            Configuration config = new Configuration();
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        super.onCreate(savedInstanceState);

        // Read ButtonNr from the intent
        int ButtonNr = getIntent().getIntExtra("buttonNr", 0);

        setContentView(R.layout.activity_timer_settings);
        //setting the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Shows the button number in the title, for example the timer title followed by " 3" for
        // button 3.
        getSupportActionBar().setTitle(getResources().getString(R.string.timer_settings_toolbar_title) + " " + ButtonNr);

        //Make ListView
        mTimerSettingsListAdapter = new TimerSettingsListAdapter(getLayoutInflater());
        //Locating ListView
        ListView TimerSettingslistview = findViewById(R.id.listView_timer_settings);
        //Setting mTimerSettingsListAdapter to ListView
        TimerSettingslistview.setAdapter(mTimerSettingsListAdapter);

        // Click listener
        TimerSettingslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getApplicationContext(), "selected Item is " + position, Toast.LENGTH_LONG).show();
            }
        });
        // Each button has a 4-byte delay slot and a 1-byte function slot. For button 3 the delay
        // address is the delay offset plus 8 and the function address is the function offset plus
        // 2.
        TimerValueAddress = MainActivity.AddressOffset.ButtonTimerValueAddressOffset.getValue() + (ButtonNr - 1) * 4;
        ButtonFunctionAddress = MainActivity.AddressOffset.ButtonFunctionsAddressOffset.getValue() + (ButtonNr - 1);
        // These read widths of 4 and 1 match the widths onPause uses when it writes the same
        // addresses.
        TimerValue = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, 1, TimerValueAddress, 4);
        TimerFunction = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, 1, ButtonFunctionAddress, 1);
        // Bits 0 and 1 of the function byte select the mode: neither bit gives 0, bit 0 gives 1,
        // bit 1 gives 2, both give 3. Exactly one branch matches. No radio button exists for value
        // 3, so getView checks none for it.
        if (!Functions.checkBitPos(TimerFunction, 0) && !Functions.checkBitPos(TimerFunction, 1)) {
            TimerFunction_number = 0;
        }
        if (Functions.checkBitPos(TimerFunction, 0) && !Functions.checkBitPos(TimerFunction, 1)) {
            TimerFunction_number = 1;
        }
        if (!Functions.checkBitPos(TimerFunction, 0) && Functions.checkBitPos(TimerFunction, 1)) {
            TimerFunction_number = 2;
        }
        if (Functions.checkBitPos(TimerFunction, 0) && Functions.checkBitPos(TimerFunction, 1)) {
            TimerFunction_number = 3;
        }
        Log.d(TAG, "onCreate()   TimerFunction: " + TimerFunction_number);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts exactly like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and cleared in onPause, so data callbacks reach this screen only while
        // it is in the foreground.
        MainActivity.onReceiveddatahandler = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.onReceiveddatahandler = null;
        // Nothing is written while no device is connected, so mode and picker changes made then
        // are dropped when the screen pauses.
        if (MainActivity.DeviceConnected_flg) {
            // The no-argument Handler binds to the looper of the calling thread, here the main
            // thread, so the resend runnable runs on the UI thread.
            final Handler handler = new Handler();
            // The picker values are copied into finals so the runnable's log line can use them
            // after onPause returns.
            final int miliSeconds = NumberPicker_miliSeconds.getValue();
            final int Seconds = NumberPicker_Seconds.getValue();
            final int Minutes = NumberPicker_Minutes.getValue();
            final int Hours = NumberPicker_Hours.getValue();
            // The tenths picker holds 1 to 10 for "000" to "900", so one is subtracted. For
            // example, 1 h 2 min 3 s with "400" selected (picker value 5) gives 4 + 30 + 1200 +
            // 36000 = 37234.
            Tempnew_TimerValue = (miliSeconds - 1) + (Seconds * 10) + (Minutes * 600) + (Hours * 36000);

            // Write new TimerFunction value
            Functions.send_write_EEPROM(ButtonFunctionAddress, 1, TimerFunction);
            Log.d(TAG, "onPause()   TimerFunction: " + TimerFunction);

            // Write new TimerValue
            Functions.send_write_EEPROM(TimerValueAddress, 4, Tempnew_TimerValue);
            Log.d(TAG, "onPause()   mSec: " + miliSeconds + " Sec: " + Seconds + " Min: " + Minutes + " Hour: " + Hours);
            // Once all sent packages are answered, write the TimerValue again
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    // Checks every 20 ms and reposts itself until the send and receive counters
                    // are equal, then writes the delay once more. There is no retry limit, so it
                    // keeps polling while the counts differ.
                    if (MainActivity.Send_Package_cnt == MainActivity.Receive_Package_cnt) {
                        Functions.send_write_EEPROM(TimerValueAddress, 4, Tempnew_TimerValue);
                        Log.d(TAG, "onPause()   mSec: " + miliSeconds + " Sec: " + Seconds + " Min: " + Minutes + " Hour: " + Hours);
                    } else
                        handler.postDelayed(this, 20);
                }
            }, 20);
        }
    }

    /**
     * Received EEPROM data is ignored on this screen.
     */
    @Override
    public void onEEPROMdataChanged() {

    }

    /**
     * Executer data changes are ignored as well.
     */
    @Override
    public void onExecuterdataChanged() {

    }


    /**
     * Declared static, so it holds no reference to the activity. It reaches the activity's state
     * only through the static fields, and the inflater is passed in by the constructor.
     */
    private static class TimerSettingsListAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private final View.OnTouchListener listener = null;


        TimerSettingsListAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        @Override
        public Object getItem(int position) {
            // The position itself serves as the item and is returned boxed as an Integer.
            return position;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getCount() {
            // A single row holds all three options and the picker table.
            return 1;
        }  // so there is only 1 item in the listview


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder listViewHolder;

            // Only a fresh row is inflated and wired up, and its holder is stored as the view's
            // tag. A recycled row reuses that holder and skips this block, so the static picker
            // references and the table's starting visibility are set only when a row is inflated.
            if (convertView == null) {
                listViewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.listview_row_radiobutton_timer, parent, false);

                listViewHolder.radioGroup = convertView.findViewById(R.id.listview_row_radiobutton_timer);
                // Clears any checked state from the layout before the current mode is checked
                // further down.
                listViewHolder.radioGroup.clearCheck();

                listViewHolder.textInListView1 = convertView.findViewById(R.id.textview_radiobutton1_timer);
                listViewHolder.radioButtonInListView1 = convertView.findViewById(R.id.radiobutton1_timer);
                listViewHolder.imageButtonInListView1 = convertView.findViewById(R.id.imageButton_radiobutton1_timer);
                listViewHolder.textInListView1.setText(R.string.timer_settings_no_timer_function);

                listViewHolder.textInListView2 = convertView.findViewById(R.id.textview_radiobutton2_timer);
                listViewHolder.radioButtonInListView2 = convertView.findViewById(R.id.radiobutton2_timer);
                listViewHolder.imageButtonInListView2 = convertView.findViewById(R.id.imageButton_radiobutton2_timer);
                listViewHolder.textInListView2.setText(R.string.timer_settings_output_on_delay);

                listViewHolder.textInListView3 = convertView.findViewById(R.id.textview_radiobutton3_timer);
                listViewHolder.radioButtonInListView3 = convertView.findViewById(R.id.radiobutton3_timer);
                listViewHolder.imageButtonInListView3 = convertView.findViewById(R.id.imageButton_radiobutton3_timer);
                listViewHolder.textInListView3.setText(R.string.timer_settings_output_off_delay);

                // These static assignments are the picker references that onPause later reads.
                NumberPicker_Hours = convertView.findViewById(R.id.numberPicker_Hours);
                NumberPicker_Minutes = convertView.findViewById(R.id.numberPicker_Minutes);
                NumberPicker_Seconds = convertView.findViewById(R.id.numberPicker_Seconds);
                NumberPicker_miliSeconds = convertView.findViewById(R.id.numberPicker_miliSeconds);
                NumberPicker_Table = convertView.findViewById(R.id.Table_NumberPicker);

                // The table is hidden only when both mode bits are clear. Modes 1, 2 and 3 leave
                // it visible for editing the delay.
                if (!Functions.checkBitPos(TimerFunction, 0) && !Functions.checkBitPos(TimerFunction, 1)) {
                    NumberPicker_Table.setVisibility(View.INVISIBLE);
                }

                convertView.setTag(listViewHolder);

                if (listener != null) {
                    convertView.setOnTouchListener(listener);
                }
            } else {
                listViewHolder = (ViewHolder) convertView.getTag();
            }


            // The radio group reflects the mode decoded in onCreate; mode 3 has no radio button,
            // so none is checked.
            if (TimerFunction_number < RadioButtonIDs.length) listViewHolder.radioGroup.check(RadioButtonIDs[TimerFunction_number]);


            ////////////////////////////////////////////////////////////////
            //////////// NO TIMER FUNCTION  ///////////////////////////////////
            ////////////////////////////////////////////////////////////////
            listViewHolder.radioButtonInListView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The radio button and its label set the same state. Only bits 0 and 1 are
                    // cleared, so a byte of 0x27 becomes 0x24, and with no timer the delay pickers
                    // are hidden.
                    TimerFunction_number = 0;
                    TimerFunction = Functions.clearBitPos(TimerFunction, 0);
                    TimerFunction = Functions.clearBitPos(TimerFunction, 1);
                    listViewHolder.radioGroup.check(RadioButtonIDs[TimerFunction_number]);
                    NumberPicker_Table.setVisibility(View.INVISIBLE);
                }
            });
            listViewHolder.textInListView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TimerFunction_number = 0;
                    TimerFunction = Functions.clearBitPos(TimerFunction, 0);
                    TimerFunction = Functions.clearBitPos(TimerFunction, 1);
                    listViewHolder.radioGroup.check(RadioButtonIDs[TimerFunction_number]);
                    NumberPicker_Table.setVisibility(View.INVISIBLE);
                }
            });
            listViewHolder.imageButtonInListView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The info dialog closes on a touch outside it or through its single negative
                    // button, and changes no state.
                    final AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).create();
                    alertDialog.setTitle(R.string.timer_settings_no_timer_function_info_title);
                    alertDialog.setMessage(v.getContext().getString(R.string.timer_settings_no_timer_function_info_message));
                    alertDialog.setCanceledOnTouchOutside(true);

                    // Setting Negative "Cancel" Button
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, v.getContext().getString(R.string.timer_settings_no_timer_function_info_Negbtn),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });
                    // Showing Alert Dialog
                    alertDialog.show();
                }
            });


            ////////////////////////////////////////////////////////////////
            //////////// ON DELAY  ///////////////////////////////////
            ////////////////////////////////////////////////////////////////
            listViewHolder.radioButtonInListView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Bit 0 is set and bit 1 cleared, which decodes as mode 1. For example, 0x26
                    // becomes 0x25. The pickers become visible so the delay can be set.
                    TimerFunction_number = 1;
                    TimerFunction = Functions.setBitPos(TimerFunction, 0);
                    TimerFunction = Functions.clearBitPos(TimerFunction, 1);
                    listViewHolder.radioGroup.check(RadioButtonIDs[TimerFunction_number]);
                    NumberPicker_Table.setVisibility(View.VISIBLE);
                }
            });
            listViewHolder.textInListView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TimerFunction_number = 1;
                    TimerFunction = Functions.setBitPos(TimerFunction, 0);
                    TimerFunction = Functions.clearBitPos(TimerFunction, 1);
                    listViewHolder.radioGroup.check(RadioButtonIDs[TimerFunction_number]);
                    NumberPicker_Table.setVisibility(View.VISIBLE);
                }
            });
            listViewHolder.imageButtonInListView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).create();
                    alertDialog.setTitle(R.string.timer_settings_on_delay_info_title);
                    alertDialog.setMessage(v.getContext().getString(R.string.timer_settings_on_delay_info_message));
                    alertDialog.setCanceledOnTouchOutside(true);

                    // Setting Negative "Cancel" Button
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, v.getContext().getString(R.string.timer_settings_on_delay_info_Negbtn),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });
                    // Showing Alert Dialog
                    alertDialog.show();
                }
            });

            ////////////////////////////////////////////////////////////////
            //////////// OFF DELAY  ///////////////////////////////////
            ////////////////////////////////////////////////////////////////
            listViewHolder.radioButtonInListView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Bit 1 is set and bit 0 cleared, which decodes as mode 2. For example, 0x25
                    // becomes 0x26, and the pickers are shown.
                    TimerFunction_number = 2;
                    TimerFunction = Functions.clearBitPos(TimerFunction, 0);
                    TimerFunction = Functions.setBitPos(TimerFunction, 1);
                    listViewHolder.radioGroup.check(RadioButtonIDs[TimerFunction_number]);
                    NumberPicker_Table.setVisibility(View.VISIBLE);
                }
            });
            listViewHolder.textInListView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same effect as the third radio button, so tapping the label also selects
                    // mode 2.
                    TimerFunction_number = 2;
                    TimerFunction = Functions.clearBitPos(TimerFunction, 0);
                    TimerFunction = Functions.setBitPos(TimerFunction, 1);
                    listViewHolder.radioGroup.check(RadioButtonIDs[TimerFunction_number]);
                    NumberPicker_Table.setVisibility(View.VISIBLE);

                }
            });
            listViewHolder.imageButtonInListView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).create();
                    alertDialog.setTitle(R.string.timer_settings_off_delay_info_title);
                    alertDialog.setMessage(v.getContext().getString(R.string.timer_settings_off_delay_info_message));
                    alertDialog.setCanceledOnTouchOutside(true);

                    // Setting Negative "Cancel" Button
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, v.getContext().getString(R.string.timer_settings_off_delay_info_Negbtn),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });
                    // Showing Alert Dialog
                    alertDialog.show();
                }
            });

            // setting the elements in de NumberPicker Table
            int TimerValueleft = TimerValue;
            // Splits the stored tenths by repeated subtraction, largest unit first. For 37234: one
            // hour leaves 1234, two minutes leave 34, three seconds leave 4 tenths.
            int hoursT = 0;
            while (TimerValueleft >= 36000) {
                TimerValueleft -= 36000;
                hoursT++;
            }
            int minutesT = 0;
            while (TimerValueleft >= 600) {
                TimerValueleft -= 600;
                minutesT++;
            }
            int secondsT = 0;
            while (TimerValueleft >= 10) {
                TimerValueleft -= 10;
                secondsT++;
            }

            NumberPicker_Hours.setMinValue(0);
            NumberPicker_Hours.setMaxValue(23);
            NumberPicker_Hours.setWrapSelectorWheel(true);
            // Blocking descendant focus keeps the picker's text field from taking focus, so values
            // change only by scrolling the wheel.
            NumberPicker_Hours.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // A zero count, or a count above 23, leaves the picker at its current value. A stored
            // delay of 24 hours or more is therefore not shown in full.
            if ((hoursT > 0) && (hoursT <= 23)) NumberPicker_Hours.setValue(hoursT);

            NumberPicker_Minutes.setMinValue(0);
            NumberPicker_Minutes.setMaxValue(59);
            NumberPicker_Minutes.setWrapSelectorWheel(true);
            NumberPicker_Minutes.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if ((minutesT > 0) && (minutesT <= 59)) NumberPicker_Minutes.setValue(minutesT);

            NumberPicker_Seconds.setMinValue(0);
            NumberPicker_Seconds.setMaxValue(59);
            NumberPicker_Seconds.setWrapSelectorWheel(true);
            NumberPicker_Seconds.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // A zero seconds count leaves the picker as it is, which is its minimum of 0 on a
            // freshly inflated row.
            if ((secondsT > 0) && (secondsT <= 59)) NumberPicker_Seconds.setValue(secondsT);

            // Ten labels for picker values 1 to 10. Value v shows (v - 1) * 100 ms, which is v - 1
            // tenths, and onPause undoes this offset.
            final String[] mSecond_values = {"000", "100", "200", "300", "400", "500", "600", "700", "800", "900"};
            NumberPicker_miliSeconds.setMinValue(1);
            NumberPicker_miliSeconds.setMaxValue(10);
            NumberPicker_miliSeconds.setWrapSelectorWheel(true);
            NumberPicker_miliSeconds.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            NumberPicker_miliSeconds.setDisplayedValues(mSecond_values);
            // The tenths left over (0 to 9) map to picker values 1 to 10. In the example, 4 tenths
            // selects value 5, shown as "400". Zero keeps the minimum, "000".
            if (TimerValueleft > 0) NumberPicker_miliSeconds.setValue(TimerValueleft + 1);

            return convertView;
        }


        /**
         * Holds the row's views so a recycled row needs no further findViewById lookups.
         */
        private static class ViewHolder {

            private RadioGroup radioGroup;
            private TextView textInListView1;
            private RadioButton radioButtonInListView1;
            private ImageButton imageButtonInListView1;
            private TextView textInListView2;
            private RadioButton radioButtonInListView2;
            private ImageButton imageButtonInListView2;
            private TextView textInListView3;
            private RadioButton radioButtonInListView3;
            private ImageButton imageButtonInListView3;
        }
    }
}
