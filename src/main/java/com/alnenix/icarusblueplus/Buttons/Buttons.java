/*
 * Keeps three registries of Button wrappers: control buttons, settings icon buttons and
 * settings-settings buttons. Each set_* method searches its list for a matching buttonID. It
 * reuses the wrapper it finds or appends a new one of the right subclass, then rebinds the view
 * and resets its state. The get_* methods and the flag helpers index the lists by zero-based
 * position, while the buttonNumber handed out is one-based, so the two differ by one.
 * Under-voltage and safety flags are only stored here; a view changes only when updateButton is
 * called on it.
 */
package com.alnenix.icarusblueplus.Buttons;

import android.content.Context;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.Iterator;

public class Buttons {
    private final String TAG = "Buttons";

    /**
     * Kept in insertion order, so a button with buttonNumber n sits at index n - 1.
     */
    public ArrayList<Button> Control_button_list;
    private ArrayList<Button> Settings_icon_button_list;
    private ArrayList<Button> Settings_settings_button_list;

    public Buttons() {
        Control_button_list = new ArrayList<>();
        Settings_icon_button_list = new ArrayList<>();
        Settings_settings_button_list = new ArrayList<>();
    }

    /**
     * Takes a zero-based list index, not a buttonNumber, and throws IndexOutOfBoundsException when
     * it is out of range.
     */
    public Button get_control_button(int buttonNumber) {
        return Control_button_list.get(buttonNumber);
    }

    /**
     * A linear search by buttonID, so calling this again for the same ID rebinds the same wrapper.
     * The wrapper keeps its list position and buttonNumber, but all of its state is reset.
     */
    public Button set_control_button(Context context, ImageButton imageButton, int buttonID) {

        Button existingControlButton = null;

        Iterator<Button> iterator = Control_button_list.iterator();
        while (iterator.hasNext()) {
            existingControlButton = iterator.next();
            if (buttonID == existingControlButton.buttonID) {
                break;
            };
            // Resetting on each mismatch means the variable is null after the loop unless the
            // break was taken.
            existingControlButton = null;
        }

        if (existingControlButton == null) {
            existingControlButton = new ControlButton();
            Control_button_list.add(existingControlButton);
            // Read after the add, so the value is one-based. For example, the third new button
            // gets 3 and is stored at index 2.
            existingControlButton.buttonNumber = Control_button_list.size();
        }

        // ControlButton's override also attaches its touch listener to this view.
        existingControlButton.set_Button(imageButton);
        existingControlButton.button_pressed = false;
        existingControlButton.button_pressed_echo = false;
        existingControlButton.under_voltage_block = false;
        existingControlButton.safety_function = false;
        // Resetting to 0 means the caller must set the icon again after each bind.
        existingControlButton.button_imageID = 0;
        existingControlButton.buttonID = buttonID;
        existingControlButton.mContext = context;

        return existingControlButton;
    }


    public Button get_settings_icon_button(int buttonNumber) {
        return Settings_icon_button_list.get(buttonNumber);
    }
    /**
     * Same find-or-create pattern as set_control_button. Only the pressed flag, icon, ID and
     * context are reset here; the echo, under-voltage and safety fields are not assigned.
     */
    public Button set_settings_icon_button(Context context, ImageButton imageButton, int buttonID) {

        Button existingButton = null;

        Iterator<Button> iterator = Settings_icon_button_list.iterator();
        while (iterator.hasNext()) {
            existingButton = iterator.next();
            if (buttonID == existingButton.buttonID) {
                break;
            };
            existingButton = null;
        }

        if (existingButton == null) {
            existingButton = new SettingsIconButton();
            Settings_icon_button_list.add(existingButton);
            // This one-based number is what the click listener sends as "buttonNr".
            existingButton.buttonNumber = Settings_icon_button_list.size();
        }

        existingButton.set_Button(imageButton);
        existingButton.button_pressed = false;
        existingButton.button_imageID = 0;
        existingButton.buttonID = buttonID;
        existingButton.mContext = context;

        return existingButton;
    }

    public Button get_settings_settings_button(int buttonNumber) {
        return Settings_settings_button_list.get(buttonNumber);
    }
    /**
     * Same find-or-create pattern, creating SettingsSettingsButton wrappers whose click listener
     * sends this buttonNumber.
     */
    public Button set_settings_settings_button(Context context, ImageButton imageButton, int buttonID) {

        Button existingButton = null;

        Iterator<Button> iterator = Settings_settings_button_list.iterator();
        while (iterator.hasNext()) {
            existingButton = iterator.next();
            if (buttonID == existingButton.buttonID) {
                break;
            }
            ;
            existingButton = null;
        }

        if (existingButton == null) {
            existingButton = new SettingsSettingsButton();
            Settings_settings_button_list.add(existingButton);
            existingButton.buttonNumber = Settings_settings_button_list.size();
        }

        existingButton.set_Button(imageButton);
        existingButton.button_pressed = false;
        existingButton.button_imageID = 0;
        existingButton.buttonID = buttonID;
        existingButton.mContext = context;

        return existingButton;
    }


    /**
     * Sets the flag on each control button but redraws none of them; updateButton must be called
     * per button for the background to change.
     */
    public void set_Undervoltage_block(boolean status){
        for (int i = 0; i < Control_button_list.size(); i = i + 1) {
            if (status == true) {
                Control_button_list.get(i).under_voltage_block = true;
            } else {
                Control_button_list.get(i).under_voltage_block = false;
            };
        }
    }

    /**
     * Zero-based list index, the same as get_control_button.
     */
    public boolean get_Undervoltage_block(int buttonNumber){
        return Control_button_list.get(buttonNumber).under_voltage_block;
    }

    /**
     * Zero-based list index. Only the flag is stored; the view is not changed.
     */
    public void set_Safety_function(int buttonNumber){
        Control_button_list.get(buttonNumber).safety_function = true;
    }

    public void clear_Safety_function(int buttonNumber){
        Control_button_list.get(buttonNumber).safety_function = false;
    }

}
