/*
 * Wraps one ImageButton together with the state the app keeps for it: a pressed flag set by touch,
 * an echo flag, an under-voltage block, a safety flag, a haptic switch and the icon shown. The
 * icon setters look up a drawable by index in an icon table, or fall back to ic_na. updateButton
 * turns the pressed, echo and under-voltage flags into one of five background drawables.
 * Subclasses override set_Button to attach their own listeners, so set_Button must run before any
 * other method that touches the view.
 */
package com.alnenix.icarusblueplus.Buttons;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.alnenix.icarusblueplus.Gridview.CustomIcons;
import com.alnenix.icarusblueplus.Gridview.Icons;
import com.alnenix.icarusblueplus.R;

public class Button {

    /**
     * Null until set_Button is called, and every view method here dereferences it.
     */
    protected ImageButton button;
    /**
     * Only the two index-based icon setters update this value; set_IconButton_ID changes the
     * picture but leaves it as it was.
     */
    public int button_imageID;
    public Boolean button_pressed;
    public Boolean button_pressed_echo;
    public Boolean under_voltage_block;
    public Boolean safety_function;
    private final String TAG = "Button";
    public int buttonID;
    public Context mContext;
    public int buttonNumber;
    public Boolean button_hide;
    public Boolean habtic_feedback;

    public void set_IconButton(int iconNumber) {
        int iconId;
        try {
             // An iconNumber outside the ImageIDs array throws, and the catch then shows ic_na. In
             // that case button_imageID keeps its old value.
             iconId = Icons.ImageIDs[iconNumber];
             button_imageID = iconId;
             button.setImageResource(iconId);
        }
        catch (Exception e) {
            button.setImageResource(R.drawable.ic_na);
        }

    }
    /**
     * Works like set_IconButton but reads the custom icon table, with the same ic_na fallback and
     * the same stale button_imageID on a bad index.
     */
    public void set_CustomIconButton(int iconNumber) {
        int iconId;
        try {
            iconId = CustomIcons.ImageIDs[iconNumber];
            button_imageID = iconId;
            button.setImageResource(iconId);
        }
        catch (Exception e) {
            button.setImageResource(R.drawable.ic_na);
        }

    }
    /**
     * Only an OutOfMemoryError falls back to ic_na; an unknown resource ID throws to the caller.
     */
    public void set_IconButton_ID( int imageID) {
        try {
            button.setImageResource(imageID);
        }
        catch (OutOfMemoryError e) {
            button.setImageResource(R.drawable.ic_na);
        }
    }
    public int get_IconButton() {
            return this.button_imageID;
    }

    public void set_Button(ImageButton button1){
        this.button = button1;
    }

    public ImageButton get_Button(){
        return this.button;
    }

    public void set_HabticFeedback(Boolean status){
        this.habtic_feedback = status;
    }

    /**
     * All three Boolean flags are unboxed here, so they must be non-null; set_control_button
     * assigns all three. For example, pressed true with echo false picks pressed_notreceived, and
     * under-voltage then replaces whatever the first choice drew.
     */
    public void updateButton() {

        if ((button_pressed == false) && (button_pressed_echo == false)) {
            button.setBackgroundResource(R.drawable.button_border_notpressed_notreceived);
        }  else if ((button_pressed == true) && (button_pressed_echo == false)) {
            button.setBackgroundResource(R.drawable.button_border_pressed_notreceived);
        } else if (button_pressed == false) {
            button.setBackgroundResource(R.drawable.button_border_notpressed_received);
        }  else {
            button.setBackgroundResource(R.drawable.button_border_pressed_received);
        }

        if (under_voltage_block == true) {
            button.setBackgroundResource(R.drawable.button_border_undervoltage);
        }
    }

    /**
     * INVISIBLE keeps the button's layout space, unlike GONE.
     */
    public void set_Button_Visable(boolean status){
        if (status == true) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Passing true leaves the visibility unchanged, so it cannot undo an earlier GONE;
     * set_Button_Visable(true) does.
     */
    public void set_Button_Existance(boolean status){
        if (status == false) {
            button.setVisibility(View.GONE);
        }
    }

    public void set_Button_Enabled(Boolean status){
        button.setEnabled(status);
    }

}
