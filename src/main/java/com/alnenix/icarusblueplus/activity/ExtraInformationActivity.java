/*
 * Reads each value once, in onCreate, from the stored Executer copy of the connected receiver and
 * shows it as the single row of a ListView under its title. Nothing refreshes the values later,
 * and with no receiver connected every number shows as 0.
 */
package com.alnenix.icarusblueplus.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnenix.icarusblueplus.R;
import com.alnenix.icarusblueplus.databinding.ActivityExtraInformationBinding;

import java.util.Locale;
import java.util.Objects;

/**
 * Shows the connected receiver's Executer values that no other screen shows: serial number,
 * hardware revision, receiver types and the HAL's git version.
 */
public class ExtraInformationActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemeAndLanguage();
        super.onCreate(savedInstanceState);
        ActivityExtraInformationBinding binding = ActivityExtraInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.extra_information_title);

        // The lengths are the register widths in bytes: 4 for the serial number and 1 for the
        // hardware revision.
        show(binding.extraInformationTitle1, R.string.extra_information_serialnumber, binding.extraInformationListView1,
                String.valueOf(read(MainActivity.Executer.Serialnumber, 4)));
        show(binding.extraInformationTitle2, R.string.extra_information_hardware_revision, binding.extraInformationListView2,
                String.valueOf(read(MainActivity.Executer.HardwareRevision, 1)));
        // Each receiver type is 2 bytes wide; both go on one row, e.g. "3 / 0".
        show(binding.extraInformationTitle3, R.string.extra_information_receiver_types, binding.extraInformationListView3,
                read(MainActivity.Executer.ReceiverType0, 2) + " / " + read(MainActivity.Executer.ReceiverType1, 2));
        // Locale.US keeps the digits plain ASCII; bytes 1, 4 and 2 show as "1.4.2".
        show(binding.extraInformationTitle4, R.string.extra_information_hal_git_version, binding.extraInformationListView4,
                String.format(Locale.US, "%d.%d.%d", read(MainActivity.Executer.Semver_HAL_GitMajor, 1),
                        read(MainActivity.Executer.Semver_HAL_GitMinor, 1), read(MainActivity.Executer.Semver_HAL_GitPatch, 1)));
    }

    private int read(MainActivity.Executer variable, int length) {
        // A position below 0 means no stored receiver matched the link, so 0 is shown rather than
        // reading a blob.
        if (!MainActivity.DeviceConnected_flg || MainActivity.ConnectedDevicePosition < 0) {
            return 0;
        }
        return MainActivity.receivers.readNumber(MainActivity.ConnectedDevicePosition, MainActivity.Module.Executer.getValue(), variable.getValue(), length);
    }

    private void show(TextView title, int titleId, ListView list, String value) {
        title.setText(titleId);
        // A one-row ArrayAdapter; the ListView only displays the text.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{value}));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
