package com.alnenix.icarusblueplus.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.R;

import java.util.Objects;

/**
 * The screen for which outputs a button switches, opened from ButtonSettingsActivity with "buttonNr". The receiver's EEPROM
 * layout holds no setting for it, so it shows its title and the button number only.
 */
public class OutputSelectionActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemeAndLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button_option);

        int buttonNr = getIntent().getIntExtra("buttonNr", 1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.button_settings_output_selection) + " " + buttonNr);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
