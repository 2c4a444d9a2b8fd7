/*
 * Reads the open button's interlock mask from the connected receiver's stored EEPROM copy on every
 * resume and writes it back to the receiver on every pause, so checkbox changes live only in the
 * static Interlock_Active in between. The list leaves out the button itself, so row positions map
 * onto mask bits with a gap at the button's own bit. Without a connection the screen finishes on
 * resume and skips the write on pause.
 */
package com.alnenix.icarusblueplus.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.databinding.ListviewRowCheckboxInfobuttonBinding;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.util.Objects;

/**
 * Screen for choosing which other buttons may not be on together with a button, opened from
 * ButtonSettingsActivity with "buttonNr": one row per other button, checked when bit n - 1 of the
 * button's 4-byte interlock mask is set for button n.
 */
public class InterlockSettingsActivity extends MyBaseActivity implements BluetoothDataObject {

    /**
     * The 4-byte mask being edited; bit n - 1 stands for button n. Static, so the row listeners
     * change it directly.
     */
    public static int Interlock_Active = 0;
    /**
     * 1-based number of the button whose mask is shown; 1 when the intent carries no "buttonNr".
     */
    public static int Buttonnumber = 0;
    private InterlockListAdapter mInterlockListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemeAndLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button_option);

        Buttonnumber = getIntent().getIntExtra("buttonNr", 1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.button_settings_interlock_settings) + " " + Buttonnumber);

        mInterlockListAdapter = new InterlockListAdapter(getLayoutInflater());
        ((ListView) findViewById(R.id.button_option_listView)).setAdapter(mInterlockListAdapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private static int maskAddress() {
        // Each button owns 4 bytes from InterlockAddressOffset on; button 3 is at 1152 + 4 * 2 =
        // 1160.
        return MainActivity.AddressOffset.InterlockAddressOffset.getValue() + 4 * (Buttonnumber - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered so received frames find a handler while here; both callbacks below ignore
        // them.
        MainActivity.onReceiveddatahandler = this;
        if (MainActivity.DeviceConnected_flg) {
            // Blob 1 is the EEPROM (Module.Eeprom); the mask comes from the app's stored copy, not
            // from a new request.
            Interlock_Active = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, 1, maskAddress(), 4);
            mInterlockListAdapter.notifyDataSetChanged();
        } else {
            // With nothing connected there is no mask to edit, so the screen closes.
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.DeviceConnected_flg) {
            // Writes the whole mask back, changed or not, on every pause while connected.
            Functions.send_write_EEPROM(maskAddress(), 4, Interlock_Active);
        }
        MainActivity.onReceiveddatahandler = null;
    }

    @Override
    public void onExecuterdataChanged() {
    }

    @Override
    public void onEEPROMdataChanged() {
    }

    /** One row per other button of the receiver, counted as the Buttons screen counts them. */
    private static class InterlockListAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;

        InterlockListAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        @Override
        public int getCount() {
            // No receiver, no rows.
            if (!MainActivity.DeviceConnected_flg) {
                return 0;
            }
            // EEPROM versions below 2 have eight buttons; from version 2 the count is read from
            // the EEPROM and capped at 32, the bits of the 4-byte mask.
            int buttons = 8;
            if (MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), MainActivity.AddressOffset.EepromVersionAddressOffset.getValue(), 2) >= 2) {
                buttons = Math.min(32, MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(), MainActivity.AddressOffset.AvailableAppButtonsAddressOffset.getValue(), 1));
            }
            // One row fewer than buttons, since the button itself is left out: 8 buttons give 7
            // rows, and a stored count of 0 gives 0 rows rather than -1.
            return Math.max(0, buttons - 1);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The button itself has no row
            int bit = position < Buttonnumber - 1 ? position : position + 1;
            // bit is the 0-based number of the button a row stands for: for button 3, rows 0 and 1
            // are bits 0 and 1 and row 2 is bit 3, skipping bit 2.
            ListviewRowCheckboxInfobuttonBinding row = ListviewRowCheckboxInfobuttonBinding.inflate(mInflater, parent, false);
            row.textboxListviewRowCheckbox.setText(parent.getContext().getString(R.string.button_settings_text_in_listview) + " " + (bit + 1));
            // Each row is inflated anew, so its checkbox always starts from the current mask bit.
            row.checkBox.setChecked(Functions.checkBitPos(Interlock_Active, bit));
            // A change edits only the static mask; it reaches the receiver when the screen pauses.
            row.checkBox.setOnCheckedChangeListener((button, isChecked) -> Interlock_Active = isChecked
                    ? Functions.setBitPos(Interlock_Active, bit) : Functions.clearBitPos(Interlock_Active, bit));
            row.imageViewInfoBtn.setOnClickListener(v -> {
                final AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).create();
                alertDialog.setTitle(R.string.button_settings_interlock_settings);
                alertDialog.setMessage(v.getContext().getString(R.string.interlock_settings_info_message));
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, v.getContext().getString(R.string.error_ok), (dialog, which) -> dialog.dismiss());
                alertDialog.show();
            });
            return row.getRoot();
        }
    }
}
