/*
 * Lets the user pick which receiver outputs a button switches by editing a 32-bit mask held in the
 * static OutputSelection_Active. onResume registers the screen as the receive handler and loads
 * the button's 4-byte mask from the connected receiver. onPause writes the mask back and
 * unregisters, so edits reach the receiver only when the screen is left. The static adapter reads
 * the mask directly and shows one checkbox per output, with row n mapped to bit position n.
 * Without a connection the screen closes itself on resume.
 */
package com.alnenix.icarusblueplus.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.Buttons.Button;
import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.databinding.ListviewRowCheckboxImagebuttonBinding;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.interfaces.BluetoothDataObject;

import java.util.Objects;

/**
 * Screen for choosing which of the receiver's outputs a button switches, opened from
 * ButtonSettingsActivity with "buttonNr": one row per output, checked when bit n - 1 of the
 * button's 4-byte output mask is set.
 */
public class OutputSelectionActivity extends MyBaseActivity implements BluetoothDataObject {

    /**
     * Static so that the static adapter and its checkbox listeners can read and change it; bit
     * position i stands for output i + 1.
     */
    public static int OutputSelection_Active = 0;
    public static int Buttonnumber = 0;
    private OutputSelectionListAdapter mOutputSelectionListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView create views, or it
        // does not apply to them.
        applyThemeAndLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button_option);

        // Defaults to 1 when the extra is missing, which selects the first mask slot.
        Buttonnumber = getIntent().getIntExtra("buttonNr", 1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.button_settings_output_selection) + " " + Buttonnumber);

        mOutputSelectionListAdapter = new OutputSelectionListAdapter(getLayoutInflater());
        ((ListView) findViewById(R.id.button_option_listView)).setAdapter(mOutputSelectionListAdapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private static int maskAddress() {
        // Each button owns 4 consecutive bytes after the output selection offset, so button 3
        // starts at offset + 4 * 2 = offset + 8.
        return MainActivity.AddressOffset.OutputSelectionAddressOffset.getValue() + 4 * (Buttonnumber - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.onReceiveddatahandler = this;
        if (MainActivity.DeviceConnected_flg) {
            // The list is re-read and redrawn on every resume, so the checkboxes match the mask
            // stored in the receiver.
            OutputSelection_Active = MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, 1, maskAddress(), 4);
            mOutputSelectionListAdapter.notifyDataSetChanged();
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.DeviceConnected_flg) {
            // The mask is written even when nothing was toggled; when no device is connected,
            // edits are not sent.
            Functions.send_write_EEPROM(maskAddress(), 4, OutputSelection_Active);
        }
        MainActivity.onReceiveddatahandler = null;
    }

    /**
     * Incoming data does not redraw the list; the mask is read only in onResume.
     */
    @Override
    public void onExecuterdataChanged() {
    }

    @Override
    public void onEEPROMdataChanged() {
    }

    /** One row per output of the receiver (IO NumOutputs, at most 32), with its icon. */
    private static class OutputSelectionListAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;

        OutputSelectionListAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        @Override
        public int getCount() {
            if (!MainActivity.DeviceConnected_flg) {
                return 0;
            }
            // Capped at 32 because the mask holds one bit per output in 4 bytes, so a receiver
            // reporting 40 outputs shows 32 rows.
            return Math.min(32, MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition,
                    MainActivity.Module.IO.getValue(), MainActivity.IO.NumOutputs.getValue(), 1));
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
            // A fresh row is inflated on every call instead of reusing convertView, so no listener
            // carries over from another position.
            ListviewRowCheckboxImagebuttonBinding row = ListviewRowCheckboxImagebuttonBinding.inflate(mInflater, parent, false);
            row.textboxListviewRowCheckbox.setText(parent.getContext().getString(R.string.output_settings_text_in_listview) + " " + (position + 1));
            // The output's icon as the output settings screen shows it
            Button icon = new Button();
            icon.set_Button(row.imageButtonCheckbox);
            // Each output's icon is a 2-byte value, so output 3 (position 2) is read from
            // IconButtonAddressOffset + 4.
            icon.set_IconButton(MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Eeprom.getValue(),
                    MainActivity.AddressOffset.IconButtonAddressOffset.getValue() + 2 * position, 2));
            // The box is checked before the listener is attached, so filling the row does not
            // write back into the mask.
            row.checkBox.setChecked(Functions.checkBitPos(OutputSelection_Active, position));
            // Toggling sets or clears only this row's bit in the shared mask; nothing is sent
            // until onPause.
            row.checkBox.setOnCheckedChangeListener((button, isChecked) -> OutputSelection_Active = isChecked
                    ? Functions.setBitPos(OutputSelection_Active, position) : Functions.clearBitPos(OutputSelection_Active, position));
            return row.getRoot();
        }
    }
}
