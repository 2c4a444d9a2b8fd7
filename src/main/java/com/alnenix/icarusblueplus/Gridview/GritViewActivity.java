/*
 * Lets the user pick the icon for one button. It reads that button's current icon index from the
 * device EEPROM, shows MainActivity.iconList in a grid with that icon highlighted, and writes the
 * chosen index back when the screen pauses. The "buttonNr" intent extra fixes a two-byte EEPROM
 * slot that both the read in onCreate and the write in onPause use. While in the foreground the
 * activity registers itself as MainActivity's data handler, but its callbacks do nothing.
 */
package com.alnenix.icarusblueplus.Gridview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.activity.MyBaseActivity;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.util.Locale;

public class GritViewActivity extends MyBaseActivity implements BluetoothDataObject {

    private final String TAG = GritViewActivity.class.getSimpleName();
    private GridView gridView;
    private GridViewAdapter gridAdapter;
    private int buttonNumber = 0;
    private int selectedIconNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The locale is switched before super.onCreate and setContentView so that strings loaded
        // afterwards, such as the toolbar title, come from the active language.
        if (!Locale.getDefault().getLanguage().equals(MainActivity.Language_active)) {
            Locale locale = new Locale(MainActivity.Language_active);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.choose_icon_toolbar_title));

        buttonNumber = getIntent().getIntExtra("buttonNr", 0);
        // Each button owns two bytes after the icon offset; for example, buttonNr 3 gives (3 - 1)
        // * 2 = 4 bytes past IconButtonAddressOffset.
        int startaddres = ((buttonNumber - 1) * 2) + MainActivity.AddressOffset.IconButtonAddressOffset.getValue();
        // The value read becomes the first highlighted index, so it must fall within iconList or
        // the adapter constructor throws.
        selectedIconNumber = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), startaddres, 2);

        gridView = findViewById(R.id.gridView);
        gridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, MainActivity.iconList, selectedIconNumber);
        gridView.setAdapter(gridAdapter);
        gridView.setSelection(selectedIconNumber);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only the index is kept here; it reaches the device in onPause.
                selectedIconNumber = position;
                // Flags are cleared across the whole list before the clicked item is set, which
                // keeps a single highlighted cell.
                for (int i = 0; i < gridAdapter.getCount(); i++) {
                    gridAdapter.getItem(i).setState(false);
                    MainActivity.iconList.get(i).setState(false);
                }
                gridAdapter.getItem(position).setState(true);

                gridAdapter.notifyDataSetChanged();
                Log.d(TAG, "          OnItemClickListener: " + position);
            }
        });
        Log.d(TAG, "          onCreate      selectedIconNumber: " + selectedIconNumber);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.onReceiveddatahandler = this;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Packs the selected index into the same two-byte slot that onCreate reads; nothing is
        // sent when no device is connected.
        byte[] buffer = new byte[2];
        Functions.NumberToArray(buffer, selectedIconNumber, 2, 0);
        int startaddres = (((buttonNumber - 1) * 2) + MainActivity.AddressOffset.IconButtonAddressOffset.getValue());

        if (MainActivity.DeviceConnected_flg)
            Functions.send_write_EEPROM_array(startaddres, buffer);
        // Cleared in onPause to balance the registration in onResume.
        MainActivity.onReceiveddatahandler = null;

    }

    @Override
    public void onDestroy() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Log.d(TAG, "          onDestroy");
        Runtime.getRuntime().gc();  // vrij maken geheugen
        System.gc();
        super.onDestroy();
        Log.d(TAG, "iconList: " + MainActivity.iconList.size());
    }

    @Override
    public void onExecuterdataChanged() {
    }

    @Override
    public void onEEPROMdataChanged() {
    }
}
