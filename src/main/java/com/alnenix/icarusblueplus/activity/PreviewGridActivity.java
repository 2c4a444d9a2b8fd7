/*
 * Shows one preview grid layout, picked by the integer extra "griditemclicked" from the launching
 * intent. Before inflating, it switches the default locale to MainActivity.Language_active when
 * the current language differs. A toolbar with an up arrow is titled with the preview number
 * counted from one, and the up arrow acts like the back button.
 */
package com.alnenix.icarusblueplus.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.alnenix.icarusblueplus.R;

import java.util.Locale;
import java.util.Objects;

public class PreviewGridActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Runs only when the languages differ. It changes the process-wide default and the base
        // context's resources before setContentView, so the layout's strings inflate in the chosen
        // language.
        if (!Locale.getDefault().getLanguage().equals(MainActivity.Language_active)) {
            Locale locale = new Locale(MainActivity.Language_active);
            Configuration config = new Configuration();
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        // A missing extra defaults to 0, and both 0 and 1 inflate activity_grid2, so those two
        // cases look the same.
        int PreviewGridNumber = intent.getIntExtra("griditemclicked", 0);

        switch (PreviewGridNumber){
            case 0:
                setContentView(R.layout.activity_grid2);
                break;
            case 1:
                setContentView(R.layout.activity_grid2);
                break;
            case 2:
                setContentView(R.layout.activity_grid3);
                break;
            case 3:
                setContentView(R.layout.activity_grid4);
                break;
            case 4:
                setContentView(R.layout.activity_grid5);
                break;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // The title adds one to the extra, so extra 2 (activity_grid3) shows "Preview Grid 3".
        getSupportActionBar().setTitle("Preview Grid " + (PreviewGridNumber + 1));


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
