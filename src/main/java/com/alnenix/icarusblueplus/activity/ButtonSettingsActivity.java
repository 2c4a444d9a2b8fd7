/*
 * Shows the settings menu for one button number. It has four rows that open sub-screens and a
 * fifth row with a switch that hides the button. Each sub-screen receives the same number through
 * the "buttonNr" extra. The hide switch changes bit Buttonnumber - 1 of
 * HideButtonSelection_Active, a value that onResume reads from the device at
 * HideButtonAddressOffset with length 4. onPause writes that value back while a device is
 * connected, and onResume closes the screen when no device is connected. The adapter reads the
 * activity's static fields directly.
 */
package com.alnenix.icarusblueplus.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.Gridview.GritViewActivity;
import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.util.Locale;

public class ButtonSettingsActivity extends MyBaseActivity implements BluetoothDataObject
{

    private final String TAG = "ButtonSettingsActivity";
    /**
     * Static so the adapter can use it as a bit index. It is 1-based, so button 1 maps to bit 0
     * and button 4 maps to bit 3.
     */
    public static int Buttonnumber = 0;
    /**
     * One bit per button. The value is read and written as a whole, so every button's bit other
     * than this one is returned to the device unchanged.
     */
    public static int HideButtonSelection_Active = 0;
    private ListView mlistView1;
    private ButtonSettingsListAdapter mButtonSettingsListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        //############### apply active theme ##################
        if (MainActivity.DarkTheme_Active)
        {
            // The theme must be set before super.onCreate and setContentView so that the layout
            // inflates with it.
            setTheme(R.style.DarkTheme);
        }
        else
        {
            setTheme(R.style.LightTheme);
        }
        //###########################################################

        //############### get active Language ##################
        Locale current = Locale.getDefault();
        // Updates the resource configuration before inflation so the strings use
        // MainActivity.Language_active. It is skipped when the default locale already matches.
        if (!current.getLanguage().equals(MainActivity.Language_active))
        {
            Locale locale = new Locale(MainActivity.Language_active);
            Configuration config = new Configuration();
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        //######################################################

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent mainIntent = getIntent();
        Buttonnumber = mainIntent.getIntExtra("buttonNr", 0);
        // Appends the number to the title, so button 3 shows the title string followed by " 3".
        getSupportActionBar().setTitle(getResources().getString(R.string.button_settings_toolbar_title) + " " + Buttonnumber);

        mButtonSettingsListAdapter = new ButtonSettingsListAdapter(getLayoutInflater());
        mlistView1 = findViewById(R.id.buttonsettingslistView1);
        mlistView1.setAdapter(mButtonSettingsListAdapter);
        // Positions follow the row order in getView: 0 behaviour, 1 icon, 2 output, 3 interlock.
        // Position 4, the hide switch, has no branch because its switch handles changes itself.
        mlistView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // Button Behavior
                if (position == 0)
                {
                    // Each sub-screen reads the "buttonNr" extra, so it must be passed on with the
                    // same key.
                    Intent mainIntent = new Intent(getApplicationContext(), ButtonBehaviorActivity.class);
                    mainIntent.putExtra("buttonNr", Buttonnumber);
                    startActivity(mainIntent);
                    return;
                }

                // Button Icon
                if (position == 1)
                {
                    Intent mainIntent = new Intent(getApplicationContext(), GritViewActivity.class);
                    mainIntent.putExtra("buttonNr", Buttonnumber);
                    startActivity(mainIntent);
                    return;
                }

                // Output selection
                if (position == 2)
                {
                    Intent mainIntent = new Intent(getApplicationContext(), OutputSelectionActivity.class);
                    mainIntent.putExtra("buttonNr", Buttonnumber);
                    startActivity(mainIntent);
                    return;
                }

                //  Interlock settings
                if (position == 3)
                {
                    Intent mainIntent = new Intent(getApplicationContext(), InterlockSettingsActivity.class);
                    mainIntent.putExtra("buttonNr", Buttonnumber);
                    startActivity(mainIntent);
                }

            }

        });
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
        // MainActivity delivers data callbacks to this activity until onPause clears the handler.
        MainActivity.onReceiveddatahandler = this;

        //############### read HideButtonSelection_Active ##################
        if (MainActivity.DeviceConnected_flg)
        {
            // Re-read on every resume, so a value written by another screen is picked up before
            // the list draws.
            HideButtonSelection_Active = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, 1, MainActivity.AddressOffset.HideButtonAddressOffset.getValue(), 4);
        }
        else
        {
            // Without a connected device there is nothing to read or save, so the screen closes.
            finish();
        }
        Log.d(TAG, "onResume()  iconList: " + MainActivity.iconList.size());
    }

    @Override
    public void onEEPROMdataChanged()
    {

    }

    @Override
    public void onPause()
    {
        super.onPause();
        MainActivity.onReceiveddatahandler = null;

        //############### write Hide Button selection to EEPROM ################
        if (MainActivity.DeviceConnected_flg)
        {
            // Writes the full value, including this button's bit as last set by the switch.
            Functions.send_write_EEPROM(MainActivity.AddressOffset.HideButtonAddressOffset.getValue(), 4, HideButtonSelection_Active);
        }
        Log.d(TAG, "HideButtonSelection_Active: " + HideButtonSelection_Active);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }

    @Override
    public void onExecuterdataChanged()
    {

    }

    private static class ButtonSettingsListAdapter extends BaseAdapter
    {

        private LayoutInflater mInflater;
        private View.OnTouchListener listener = null;

        ButtonSettingsListAdapter(LayoutInflater inflater)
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
            // Four navigation rows plus the hide switch.
            return 5;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new holder and view are created on every call, with no recycling, so each redraw
            // attaches a new switch listener and reads the bit again.
            ViewHolder holder = new ViewHolder();

            // Rows 0 to 3 use the image layout and row 4 uses the switch layout. The title view
            // has a different id in each layout.
            if (position != 4)
            {
                convertView = mInflater.inflate(R.layout.listview_row_image, parent, false);
                holder.textInListView = convertView.findViewById(R.id.title3);
                holder.imageInListView = convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            }
            else if (position == 4)
            {
                convertView = mInflater.inflate(R.layout.listview_row_switch, parent, false);
                holder.textInListView = convertView.findViewById(R.id.title2);
                holder.switchCompat = convertView.findViewById(R.id.switch1);
                convertView.setTag(holder);
            }

            if (position == 0)
            {
                holder.textInListView.setText(R.string.button_settings_button_behavior);
            }
            else if (position == 1)
            {
                holder.textInListView.setText(R.string.button_settings_button_icon);
            }
            else if (position == 2)
            {
                holder.textInListView.setText(R.string.button_settings_output_selection);
            }
            else if (position == 3)
            {
                holder.textInListView.setText(R.string.button_settings_interlock_settings);
            }
            else if (position == 4)
            {
                holder.textInListView.setText(R.string.button_settings_hide_button);

                //################### Hide Button Selection ###################
                if (Functions.checkBitPos(HideButtonSelection_Active, Buttonnumber - 1))
                {
                    holder.switchCompat.setChecked(true);
                }

                // Attached after setChecked, so setting the initial state does not run the
                // listener and rewrite the bit.
                holder.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {

                        if (isChecked)
                        {
                            // For example, when button 2 is switched on, bit 1 is set. The change
                            // stays in memory until onPause sends it to the device.
                            HideButtonSelection_Active = Functions.setBitPos(HideButtonSelection_Active, Buttonnumber - 1);
                        }
                        else
                        {
                            HideButtonSelection_Active = Functions.clearBitPos(HideButtonSelection_Active, Buttonnumber - 1);
                        }
                    }

                });
            }

            if (listener != null)
            {
                convertView.setOnTouchListener(listener);
            }
            return convertView;
        }

        private static class ViewHolder
        {
            private TextView textInListView;
            private ImageView imageInListView;
            private SwitchCompat switchCompat;
        }
    }
}
