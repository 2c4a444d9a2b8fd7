/*
 * Screen that offers two settings pages for one numbered button and opens the chosen one, passing
 * along the same button number. While the screen is visible, it registers itself with MainActivity
 * as the data handler and loads a hide-button value from the connected device's stored data. When
 * the screen pauses, it unregisters and writes that value back to EEPROM. If no device is
 * connected when it resumes, the screen closes. The button number and the hide-button value are
 * static fields, so every instance of this activity shares them.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.util.Locale;
import java.util.Objects;

public class OutputSettingsActivity extends MyBaseActivity implements BluetoothDataObject {

    private final String TAG = "OutputSettingsActivity";
    /**
     * Taken from the "buttonNr" intent extra, or 0 when the extra is missing. It is forwarded to
     * both child screens and shown in the toolbar title.
     */
    public static int Buttonnumber;

    /**
     * Loaded in onResume and written back in onPause, both at the hide-button address offset.
     */
    public static int HideButtonSelection_Active;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        if (MainActivity.DarkTheme_Active)
        {
            setTheme(R.style.DarkTheme);
        }
        else
        {
            setTheme(R.style.LightTheme);
        }

        // Switches the base context's resources to the app's chosen language only when it differs
        // from the current default. This runs before the layout is inflated, so the strings load
        // in that language.
        if (!Locale.getDefault().getLanguage().equals(MainActivity.Language_active))
        {
            Locale locale = new Locale(MainActivity.Language_active);
            Configuration config = new Configuration();
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws if no action bar is present; setSupportActionBar just above installs one from the
        // toolbar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        Buttonnumber = getIntent().getIntExtra("buttonNr", 0);
        // For buttonNr 3, the title is the output settings title followed by " 3".
        getSupportActionBar().setTitle(getResources().getString(R.string.output_settings_toolbar_title) + " " +  Buttonnumber );

        OutputSettingsListAdapter adapter = new OutputSettingsListAdapter(getLayoutInflater());

        ListView outputSettingsListView = findViewById(R.id.outputsettingslistView);
        TextView outputSettingsTextView = findViewById(R.id.outputsettingstextView);
        outputSettingsTextView.setText(R.string.output_settings_subtitle);

        outputSettingsListView.setAdapter(adapter);
        outputSettingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The positions match the adapter's rows: 0 is button behavior and 1 is timer
                // settings. The adapter has only those two rows.
                if (position == 0)
                {
                    Intent buttonBehaviorIntent = new Intent(getApplicationContext(),
                            ButtonBehaviorActivity.class);
                    buttonBehaviorIntent.putExtra("buttonNr", Buttonnumber);
                    startActivity(buttonBehaviorIntent);
                }
                else if (position == 1)
                {
                    Intent timerSettingsIntent = new Intent(getApplicationContext(), TimerSettingsActivity.class);
                    timerSettingsIntent.putExtra("buttonNr", Buttonnumber);
                    startActivity(timerSettingsIntent);
                }

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar's up arrow acts like back. Returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onExecuterdataChanged()
    {
    }

    @Override
    public void onEEPROMdataChanged()
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Cleared again in onPause, so MainActivity delivers data callbacks only while this screen
        // is in the foreground.
        MainActivity.onReceiveddatahandler = this;


        if (MainActivity.DeviceConnected_flg)
        {
            // Reads the value from the device at the shared connection position, using the same
            // offset and width 4 that onPause writes back.
            HideButtonSelection_Active = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, 1,
                    MainActivity.AddressOffset.HideButtonAddressOffset.getValue(), 4);
        }
        else
        {
            // After finish, onPause still runs, but the connection check there skips the EEPROM
            // write.
            finish();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MainActivity.onReceiveddatahandler = null;

        if (MainActivity.DeviceConnected_flg)
        {
            // Sends the value on every pause while connected, whether or not it changed.
            Functions.send_write_EEPROM(MainActivity.AddressOffset.HideButtonAddressOffset.getValue(),
                    4, HideButtonSelection_Active);
        }

        Log.d(TAG, "HideButtonSelection_Active: " + HideButtonSelection_Active);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }


    /*
   Adapter for the two output settings rows (button behavior and timer settings).
    */
    private static class OutputSettingsListAdapter extends BaseAdapter
    {
        private final LayoutInflater mInflater;

        OutputSettingsListAdapter(LayoutInflater mInflater)
        {
            this.mInflater = mInflater;
        }

        @Override
        public int getCount()
        {
            // The list always has exactly two rows. Item and id are simply the position.
            return 2;
        }

        @Override
        public Object getItem(int i)
        {
            return i;
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            // For positions 0 and 1, each call inflates a new row and replaces the view passed in.
            // For any other position, the passed view is returned unchanged.
            ViewHolder viewHolder = new ViewHolder();

            if (i == 0)
            {
                view = mInflater.inflate(R.layout.listview_row_image, viewGroup, false);
                viewHolder.textInListView = view.findViewById(R.id.title3);
                viewHolder.imageInListView = view.findViewById(R.id.imageView);

                view.setTag(viewHolder);
                viewHolder.textInListView.setText(R.string.button_settings_button_behavior);
            }
            else if (i == 1)
            {
                view = mInflater.inflate(R.layout.listview_row_image, viewGroup, false);
                viewHolder.textInListView = view.findViewById(R.id.title3);
                viewHolder.imageInListView = view.findViewById(R.id.imageView);

                view.setTag(viewHolder);
                viewHolder.textInListView.setText(R.string.output_settings_timer_settings);
            }


            return view;
        }

        /**
         * Attached to each row with setTag. Only the text field is filled in.
         */
        private static class ViewHolder
        {
            private TextView textInListView;
            private ImageView imageInListView;
            private SwitchCompat switchCompat;
        }
    }
}
