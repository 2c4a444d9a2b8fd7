/*
 * A settings button whose click opens OutputSettingsActivity with its "buttonNr" extra. set_Button
 * attaches the click listener after storing the view, and mContext must be set before the first
 * click.
 */
package com.alnenix.icarusblueplus.Buttons;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.alnenix.icarusblueplus.activity.OutputSettingsActivity;

public class SettingsSettingsButton extends Button {
    private final String TAG = "SettingsSettingsButton";

    /**
     * Opens the output settings of this button, with its one-based buttonNumber.
     */
    View.OnClickListener settingsButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, OutputSettingsActivity.class);
            intent.putExtra("buttonNr", buttonNumber);
            // Unlike SettingsIconButton, no NO_ANIMATION flag is added, so the default activity
            // transition plays.
            mContext.startActivity(intent);
        }
    };

    @Override
    public void set_Button(ImageButton button1){
        super.set_Button(button1);
        button1.setOnClickListener(settingsButtonListener);
    }

}
