package com.alnenix.icarusblueplus.Buttons;

import android.view.View;
import android.widget.ImageButton;

public class SettingsSettingsButton extends Button {
    private final String TAG = "SettingsSettingsButton";

    /**
     * Click handler with an empty body, so a click has no effect.
     */
    View.OnClickListener settingsButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void set_Button(ImageButton button1){
        super.set_Button(button1);
        // Replaces any click listener the view already had.
        button1.setOnClickListener(settingsButtonListener);
    }

}
