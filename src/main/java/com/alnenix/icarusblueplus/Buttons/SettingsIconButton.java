/*
 * A settings button whose click opens GritViewActivity with no transition animation, passing its
 * one-based buttonNumber as "buttonNr". set_Button attaches that click listener. mContext must be
 * set first, as Buttons.set_settings_icon_button does.
 */
package com.alnenix.icarusblueplus.Buttons;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.alnenix.icarusblueplus.Gridview.GritViewActivity;

public class SettingsIconButton extends Button {
    private final String TAG = "SettingsIconButton";

    protected View.OnClickListener iconButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GritViewActivity.class);
                intent.putExtra("buttonNr", buttonNumber);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mContext.startActivity(intent);
            }
        };

    @Override
    public void set_Button(ImageButton button1){
        super.set_Button(button1);
        button1.setOnClickListener(iconButtonListener);
    }

}
