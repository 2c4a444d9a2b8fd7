package com.alnenix.icarusblueplus.activity;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import com.alnenix.icarusblueplus.R;

import java.util.Locale;

/**
 * The base of the app's screens; each screen sets its own theme, language and toolbar.
 */
public class MyBaseActivity extends AppCompatActivity {

    /** Applies the dark theme when chosen and the app's language; call before the layout is set. */
    protected void applyThemeAndLanguage() {
        // setTheme has to come before super.onCreate and setContentView, or the views are built
        // with the default theme.
        if (MainActivity.DarkTheme_Active) {
            setTheme(R.style.DarkTheme);
        }
        // The configuration is only rebuilt when the default language differs, so a screen already
        // in the chosen language skips it.
        if (!(Locale.getDefault().getLanguage().equals(MainActivity.Language_active))) {
            Locale locale = new Locale(MainActivity.Language_active);
            Configuration config = new Configuration();
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }
}
