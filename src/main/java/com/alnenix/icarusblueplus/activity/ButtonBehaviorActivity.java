/*
 * Lets the user choose between two behaviours for one button and stores the choice as bits 2 and 3
 * of a device setting. onResume reads the setting for button Buttonnumber from
 * MainActivity.receivers and decodes it into ButtonBehavior. The list adapter draws a single row
 * of two radio buttons from ButtonBehavior, and each click rewrites both bits in
 * ButtonFunctions_Active. onPause writes the whole value back through Functions.send_write_EEPROM
 * if a device is connected. The activity and its adapter share this state through static fields,
 * and the activity is registered as MainActivity's data handler only while resumed.
 */
package com.alnenix.icarusblueplus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.util.Locale;

public class ButtonBehaviorActivity extends MyBaseActivity implements BluetoothDataObject
{
    /**
     * Indexed by ButtonBehavior - 1, so behaviour 1 checks radiobutton1 and behaviour 2 checks
     * radiobutton2.
     */
    public static int[] RadioButtonIDs = {R.id.radiobutton1, R.id.radiobutton2};
    public static ButtonBehaviorListAdapter mButtonBehaviorListAdapter;
    /**
     * Holds the whole value read from the device. Clicks change only bits 2 and 3, so all other
     * bits are written back in onPause exactly as they were read.
     */
    public static int ButtonFunctions_Active = 0;
    /**
     * 0 means neither choice is decoded, 1 is toggle switch and 2 is impulse. The adapter checks a
     * radio button only for 1 or 2.
     */
    public static int ButtonBehavior = 0;
    /**
     * Treated as 1-based, because the address is the base offset plus Buttonnumber - 1. Button 1
     * uses the base offset itself and button 3 uses the base plus 2.
     */
    public static int Buttonnumber = 0;
    public static boolean SafetyActive_bool = false;
    private final String TAG = "ButtonBehaviorActivity";
    private ListView mlistView1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //############### get active Language ##################
        Locale current = Locale.getDefault();
        // Applies MainActivity.Language_active to this context's resources before the layout is
        // inflated, so the strings resolve in the chosen language. The block is skipped when the
        // default locale already matches.
        if (!current.getLanguage().equals(MainActivity.Language_active))
        {
            Locale locale = new Locale(MainActivity.Language_active);
            Configuration config = new Configuration();
            // Changes the process-wide default locale as well, so a later check in another
            // activity finds a match and skips its own update.
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        //######################################################

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button_behavior);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.button_behavior_toolbar_title);

        Intent mainIntent = getIntent();
        Buttonnumber = mainIntent.getIntExtra("buttonNr", 0);

        // The adapter keeps no data of its own. It reads the static ButtonBehavior each time it
        // builds its row, so the row reflects the value that onResume decodes.
        mButtonBehaviorListAdapter = new ButtonBehaviorListAdapter(getLayoutInflater());
        mlistView1 = findViewById(R.id.Button_behavior_listView);
        mlistView1.setAdapter(mButtonBehaviorListAdapter);

        Log.d(TAG, "onCreate()  Button number: " + Buttonnumber + " ButtonBehavior: " + ButtonBehavior + " SafetyActive_bool: " + SafetyActive_bool);

    }

    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // MainActivity sends its data callbacks to this activity until onPause clears the handler.
        MainActivity.onReceiveddatahandler = this;

        //############### read ButtonFunctions_Active ##############
        ButtonFunctions_Active = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, 1, (MainActivity.AddressOffset.ButtonFunctionsAddressOffset.getValue() + (Buttonnumber - 1)), 1);

        // ButtonBehavior is set only when exactly one of bits 2 and 3 is set; else it stays 0
        ButtonBehavior = 0;

        // Toggle switch in Active
        if (Functions.checkBitPos(ButtonFunctions_Active, 2) && !Functions.checkBitPos(ButtonFunctions_Active, 3))
        {
            // With neither bit set, or with both set, neither branch runs and ButtonBehavior stays
            // 0, so the row shows no radio button checked.
            ButtonBehavior = 1;
        }

        // Impuls in Active
        if (Functions.checkBitPos(ButtonFunctions_Active, 3) && !Functions.checkBitPos(ButtonFunctions_Active, 2))
        {
            ButtonBehavior = 2;
        }
    }

    /**
     * Left empty, so data that arrives while the screen is open does not refresh it. The setting
     * is read only in onResume.
     */
    @Override
    public void onEEPROMdataChanged()
    {

    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The value is written on every pause while connected, even if the user changed nothing.
        if (MainActivity.DeviceConnected_flg)
        {
            // TOGGLE SWITCH
            Functions.send_write_EEPROM((MainActivity.AddressOffset.ButtonFunctionsAddressOffset.getValue() + (Buttonnumber - 1)), 1, ButtonFunctions_Active);

            Log.d(TAG, "onPause()   ButtonFunctions_Active: " + ButtonFunctions_Active + " EEPROMaddress: " + (MainActivity.AddressOffset.ButtonFunctionsAddressOffset.getValue() + (Buttonnumber - 1)));
            Log.d(TAG, "onPause()   Button number: " + Buttonnumber + " ButtonBehavior: " + ButtonBehavior + " SafetyActive_bool: " + SafetyActive_bool);

        }
        // Cleared last, so a paused activity no longer receives data callbacks.
        MainActivity.onReceiveddatahandler = null;
    }

    @Override
    public void onExecuterdataChanged()
    {

    }

    private static class ButtonBehaviorListAdapter extends BaseAdapter
    {

        private LayoutInflater mInflater;
        private View.OnTouchListener listener = null;
        private Context context;
        private int mSelectedPosition = 0;

        ButtonBehaviorListAdapter(LayoutInflater inflater)
        {
            mInflater = inflater;
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public int getCount()
        {
            // One row holds both choices.
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;

            if (convertView == null)
            {
                holder = new ViewHolder();
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // The row is always inflated again here, so on each redraw the recycled view is
            // discarded and the holder's fields are reassigned. This is what lets
            // notifyDataSetChanged re-check the radio group from ButtonBehavior.
            if (position == 0)
            {

                convertView = mInflater.inflate(R.layout.listview_row_buttonbehavior, parent, false);
                holder.radioGroup = convertView.findViewById(R.id.listview_row_radiobutton);
                // Clearing first keeps the row unchecked when ButtonBehavior is 0.
                holder.radioGroup.clearCheck();

                holder.textInListView1 = convertView.findViewById(R.id.textview_radiobutton1);
                holder.radioButtonInListView1 = convertView.findViewById(R.id.radiobutton1);
                holder.imageButtonInListView1 = convertView.findViewById(R.id.imageButton_radiobutton1);
                holder.textInListView1.setText(R.string.button_behavior_radio_button_2);

                holder.textInListView2 = convertView.findViewById(R.id.textview_radiobutton2);
                holder.radioButtonInListView2 = convertView.findViewById(R.id.radiobutton2);
                holder.imageButtonInListView2 = convertView.findViewById(R.id.imageButton_radiobutton2);
                holder.textInListView2.setText(R.string.button_behavior_radio_button_3);

                if (ButtonBehavior == 1 || ButtonBehavior == 2)
                {
                    // For example, ButtonBehavior 2 selects RadioButtonIDs[1], which is
                    // radiobutton2. The guard keeps the index within 0 and 1.
                    holder.radioGroup.check(RadioButtonIDs[ButtonBehavior - 1]);
                }
                convertView.setTag(holder);
            }

            if (position == 0)
            {

                // Both info buttons only show a dismissable dialog and change no state.
                holder.imageButtonInListView1.setOnClickListener(v -> {
                    final AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).create();
                    alertDialog.setTitle(R.string.button_behavior_button_info_title);
                    alertDialog.setMessage(v.getContext().getString(R.string.button_behavior_button_info_message));
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, v.getContext().getString(R.string.button_behavior_button_info_neg_btn),
                            (dialog, which) -> dialog.dismiss());
                    alertDialog.show();
                });

                holder.imageButtonInListView2.setOnClickListener(v -> {
                    final AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).create();
                    alertDialog.setTitle(R.string.button_behavior_switch_info_title);
                    alertDialog.setMessage(v.getContext().getString(R.string.button_behavior_switch_info_message));
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, v.getContext().getString(R.string.button_behavior_switch_info_neg_btn),
                            (dialog, which) -> dialog.dismiss());
                    alertDialog.show();
                });

                // TOOGLE SWITCH in Active
                holder.textInListView1.setOnClickListener(v -> {

                    // The label does the same as radiobutton1 next to it. Setting ButtonBehavior
                    // together with the bits keeps the redrawn row consistent with the value saved
                    // in onPause.
                    ButtonBehavior = 1;

                    // Toggle switch in Active
                    ButtonFunctions_Active = Functions.setBitPos(ButtonFunctions_Active, 2);
                    // Clearing bit 3 leaves exactly one of the pair set, which is the only pattern
                    // onResume decodes as toggle switch.
                    ButtonFunctions_Active = Functions.clearBitPos(ButtonFunctions_Active, 3);
                    notifyDataSetChanged();
                });

                // Impuls in Active
                holder.textInListView2.setOnClickListener(v -> {

                    ButtonBehavior = 2;

                    // Impuls in Active
                    ButtonFunctions_Active = Functions.clearBitPos(ButtonFunctions_Active, 2);
                    ButtonFunctions_Active = Functions.setBitPos(ButtonFunctions_Active, 3);
                    // Triggers getView, which inflates the row again and checks the radio button
                    // for the new ButtonBehavior. The device is written only in onPause.
                    notifyDataSetChanged();
                });

                // TOOGLE SWITCH in Active
                holder.radioButtonInListView1.setOnClickListener(v -> {

                    // Same effect as tapping the label in the first choice.
                    ButtonBehavior = 1;

                    // Toggle switch in Active
                    ButtonFunctions_Active = Functions.setBitPos(ButtonFunctions_Active, 2);
                    ButtonFunctions_Active = Functions.clearBitPos(ButtonFunctions_Active, 3);
                    notifyDataSetChanged();
                });

                // Impuls in Active
                holder.radioButtonInListView2.setOnClickListener(v -> {

                    // Same effect as tapping the label in the second choice.
                    ButtonBehavior = 2;

                    // Impuls in Active
                    ButtonFunctions_Active = Functions.clearBitPos(ButtonFunctions_Active, 2);
                    ButtonFunctions_Active = Functions.setBitPos(ButtonFunctions_Active, 3);
                    notifyDataSetChanged();
                });
            }


            return convertView;
        }

        View.OnClickListener settingsButton_1Listener = (View v) -> {



        };

        private static class ViewHolder
        {
            private TextView textInListView1;
            private ImageButton imageButtonInListView1;
            private TextView textInListView2;
            private RadioButton radioButtonInListView1;
            private RadioButton radioButtonInListView2;
            private ImageButton imageButtonInListView2;
            private RadioGroup radioGroup;
        }
    }
}
