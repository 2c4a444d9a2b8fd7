/*
 * Drives the outputs screens of MainActivity against a ReceiverStandIn and checks two things: what
 * lands in the receiver's EEPROM image, and what a screen shows when it is opened again. Each test
 * connects, navigates, then clicks a row or button. It then takes the next started activity from
 * started(), so the order of clicks decides which screen is read. Output 3 sits at list position
 * 2. Its function byte is at ButtonFunctionsAddressOffset + 2, and its four timer bytes are at
 * ButtonTimerValueAddressOffset + 8.
 */
package com.alnenix.icarusblueplus;

import static com.alnenix.icarusblueplus.ButtonSettingsTest.click;
import static com.alnenix.icarusblueplus.ButtonSettingsTest.closeAndWait;
import static com.alnenix.icarusblueplus.ButtonSettingsTest.connected;
import static com.alnenix.icarusblueplus.ButtonSettingsTest.row;
import static com.alnenix.icarusblueplus.ButtonSettingsTest.started;
import static com.alnenix.icarusblueplus.ButtonSettingsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.standin.ReceiverStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OutputsTest extends AppDriver {

    private static final String MAC = "C4:4F:33:00:00:01";

    @Test
    public void anOutputsOnDelayIsSavedAndShownAgain() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        MainActivity activity = connected(receiver);
        AppDriver.navigate(activity, R.id.nav_outputs);
        AbsListView outputs = activity.findViewById(R.id.listView_outputs);
        // Eight rows, matching the eight outputs and eight app buttons that a standard receiver's
        // defaults declare.
        assertEquals(8, outputs.getCount());
        click(outputs, 2);

        ActivityController<Activity> timer = started();
        View row = row(timer.get().findViewById(R.id.listView_timer_settings), 0);
        // Choosing the second timer mode is what the 0b01 passed to closeAndWait below expects in
        // output 3's function byte.
        row.findViewById(R.id.radiobutton2_timer).performClick();
        ((NumberPicker) row.findViewById(R.id.numberPicker_Minutes)).setValue(1);
        ((NumberPicker) row.findViewById(R.id.numberPicker_Seconds)).setValue(2);
        ((NumberPicker) row.findViewById(R.id.numberPicker_miliSeconds)).setValue(6);
        int function = MainActivity.AddressOffset.ButtonFunctionsAddressOffset.getValue() + 2;
        closeAndWait(timer, receiver, function, 0b01);
        // 1 min 2.5 s in tenths of a second: 625 = 0x0271, big-endian in output 3's four bytes
        int value = MainActivity.AddressOffset.ButtonTimerValueAddressOffset.getValue() + 8;
        AppDriver.runUntil("timer value", () -> receiver.eeprom[value + 2] == 0x02 && (receiver.eeprom[value + 3] & 0xFF) == 0x71);

        // The same row again: the form must be rebuilt from the saved bytes, since the earlier
        // timer screen has been closed.
        click(outputs, 2);
        row = row(started().get().findViewById(R.id.listView_timer_settings), 0);
        assertTrue(((CompoundButton) row.findViewById(R.id.radiobutton2_timer)).isChecked());
        assertEquals(1, ((NumberPicker) row.findViewById(R.id.numberPicker_Minutes)).getValue());
        assertEquals(2, ((NumberPicker) row.findViewById(R.id.numberPicker_Seconds)).getValue());
        assertEquals(6, ((NumberPicker) row.findViewById(R.id.numberPicker_miliSeconds)).getValue());
    }

    @Test
    public void outputSettingsButtonsOpenTheOutputsSettingsAndItsIcon() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        // Output 3's function byte with both timer mode bits set, a mode with no choice of its own
        receiver.writeEeprom(MainActivity.AddressOffset.ButtonFunctionsAddressOffset.getValue() + 2, (byte) 0b11);
        MainActivity activity = connected(receiver);
        AppDriver.navigate(activity, R.id.nav_output_settings);
        View settingsButton = activity.findViewById(R.id.settingsButton3);
        // The function byte written above is what leaves output 3's settings button enabled and
        // showing the output settings icon.
        assertTrue(settingsButton.isEnabled());
        assertEquals(R.drawable.ic_output_settings, shadowOf(((ImageButton) settingsButton).getDrawable()).getCreatedFromResId());
        settingsButton.performClick();

        ActivityController<Activity> settings = started();
        assertEquals(activity.getString(R.string.output_settings_toolbar_title) + " 3", title(settings.get()));
        AbsListView rows = settings.get().findViewById(R.id.outputsettingslistView);
        assertEquals(activity.getString(R.string.button_settings_button_behavior), AppDriver.text(row(rows, 0), R.id.title3));
        assertEquals(activity.getString(R.string.output_settings_timer_settings), AppDriver.text(row(rows, 1), R.id.title3));
        click(settings.get().findViewById(R.id.outputsettingslistView), 1);
        Activity timer = started().get();
        assertEquals(activity.getString(R.string.timer_settings_toolbar_title) + " 3", title(timer));
        View modes = row(timer.findViewById(R.id.listView_timer_settings), 0).findViewById(R.id.listview_row_radiobutton_timer);
        // RadioGroup reports -1 when none of its buttons is checked, which is what the 0b11 mode
        // set above leads to.
        assertEquals(-1, ((RadioGroup) modes).getCheckedRadioButtonId());
        // The output settings screen stays beneath the timer screen, so its list can be clicked
        // again for the behavior row.
        click(settings.get().findViewById(R.id.outputsettingslistView), 0);
        assertEquals(activity.getString(R.string.button_behavior_toolbar_title), title(started().get()));

        activity.findViewById(R.id.iconButton3).performClick();
        Activity grid = started().get();
        assertEquals(activity.getString(R.string.choose_icon_toolbar_title), title(grid));
        // The icon chooser learns which output it serves from the buttonNr extra, numbered from 1
        // like the screen titles.
        assertEquals(3, grid.getIntent().getIntExtra("buttonNr", 0));
    }
}
