/*
 * Robolectric tests for the settings of each control button. Each test connects the app to a
 * receiver, opens a button from the Buttons screen, changes an option in one of the screens
 * started from it, and closes that screen so the change is sent to the receiver. closeAndWait then
 * polls the receiver's eeprom until the expected byte arrives. The test then reopens the screen to
 * see the value shown again, or presses buttons on the control screen to see the outputs the
 * receiver switches. The static helpers are shared with AppSettingsTest.
 */
package com.alnenix.icarusblueplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.alnenix.icarusblueplus.Gridview.Icons;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.standin.ReceiverStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ButtonSettingsTest extends AppDriver {

    private static final String MAC = "C4:4F:33:00:00:01";

    /** Starts the app connected to a standard receiver stand-in. */
    static MainActivity connected(ReceiverStandIn receiver) throws Exception {
        // The receiver is stored first and put in reach before the app starts, so that the device
        // manager lists it as card 0 with its connect button enabled.
        AppDriver.storeReceiver("Trailer", receiver.address, false);
        receiver.putInReach();
        MainActivity activity = AppDriver.start();
        AppDriver.connectFromCard(activity, 0);
        return activity;
    }

    /** The activity the app started last, resolved from the manifest and started as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> started() throws Exception {
        // Takes the next intent from the application's queue of started activities, so each call
        // consumes one; the resolveActivity check fails a test whose target is not declared in the
        // manifest.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume, as Android would for a newly started activity.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The title in a screen's toolbar. */
    static String title(Activity screen) {
        return ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** The row at this position of a list, laid out on a screen. */
    static View row(AbsListView list, int position) {
        View root = list.getRootView();
        // The whole window is laid out at 1080x1920 so that the list creates the child views of
        // its visible rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Children exist only for visible rows, so the position is made relative to the first
        // visible one; with the first visible row at 2, position 4 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Clicks the row at this position, as a tap on it does. */
    static void click(AbsListView list, int position) {
        // Passes the position as the id too; the row view is the one laid out by row.
        list.performItemClick(row(list, position), position, position);
    }

    /** Closes a screen, which saves on pause, and waits until the receiver holds the byte. */
    static void closeAndWait(ActivityController<?> screen, ReceiverStandIn receiver, int address, int value) throws InterruptedException {
        // Pausing triggers the save, and destroying leaves no screen above the app.
        screen.pause().stop().destroy();
        // Masks with 0xFF because eeprom holds signed bytes; 0b10011, for example, is compared as
        // 19.
        AppDriver.runUntil("saved to the receiver", () -> (receiver.eeprom[address] & 0xFF) == value);
    }

    @Test
    public void hidingAButtonFromItsSettingsIsSavedAndShownAgain() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        MainActivity activity = connected(receiver);
        AppDriver.navigate(activity, R.id.nav_buttons);
        AbsListView buttons = activity.findViewById(R.id.listView_buttons);
        assertEquals(8, buttons.getCount());
        // Position 2 is button 3, as the title check shows.
        click(buttons, 2);

        ActivityController<Activity> settings = started();
        assertTrue(title(settings.get()).endsWith(" 3"));
        AbsListView rows = settings.get().findViewById(R.id.buttonsettingslistView1);
        ((CompoundButton) row(rows, 4).findViewById(R.id.switch1)).setChecked(true);
        // The switch in row 4 hides button 3, which is expected as bit 2 (0b100) in the byte at
        // this address.
        int mask = MainActivity.AddressOffset.HideButtonAddressOffset.getValue() + 3;
        closeAndWait(settings, receiver, mask, 0b100);

        // The Buttons screen stays in the main activity, so clicking it again opens a fresh
        // settings screen that reads the saved value back.
        click(buttons, 2);
        settings = started();
        rows = settings.get().findViewById(R.id.buttonsettingslistView1);
        assertTrue(((CompoundButton) row(rows, 4).findViewById(R.id.switch1)).isChecked());
    }

    /** Opens the settings of button 2 from the Buttons screen. */
    private static ActivityController<Activity> button2(MainActivity activity) throws Exception {
        AppDriver.navigate(activity, R.id.nav_buttons);
        click(activity.findViewById(R.id.listView_buttons), 1);
        return started();
    }

    @Test
    public void theBehaviourOfAButtonIsSavedAndShownAgain() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        MainActivity activity = connected(receiver);
        ActivityController<Activity> settings = button2(activity);
        // Row 0 of a button's settings opens the behaviour choice.
        click(settings.get().findViewById(R.id.buttonsettingslistView1), 0);
        ActivityController<Activity> behaviour = started();
        AbsListView list = behaviour.get().findViewById(R.id.Button_behavior_listView);
        row(list, 0).findViewById(R.id.textview_radiobutton2).performClick();
        // Impulse: bit 3 set, toggle bit 2 clear
        closeAndWait(behaviour, receiver, MainActivity.AddressOffset.ButtonFunctionsAddressOffset.getValue() + 1, 0b1000);

        // The button's settings screen is still open, so its row 0 starts a new behaviour screen
        // that shows the value saved on the receiver.
        click(settings.get().findViewById(R.id.buttonsettingslistView1), 0);
        behaviour = started();
        list = behaviour.get().findViewById(R.id.Button_behavior_listView);
        assertTrue(((CompoundButton) row(list, 0).findViewById(R.id.radiobutton2)).isChecked());

        // A button with neither behaviour bit shows no choice
        click(activity.findViewById(R.id.listView_buttons), 2);
        click(started().get().findViewById(R.id.buttonsettingslistView1), 0);
        list = started().get().findViewById(R.id.Button_behavior_listView);
        // Button 3 of the standard receiver is expected to have neither behaviour bit set, so
        // neither radio button is checked.
        assertFalse(((CompoundButton) row(list, 0).findViewById(R.id.radiobutton1)).isChecked());
        assertFalse(((CompoundButton) row(list, 0).findViewById(R.id.radiobutton2)).isChecked());
    }

    @Test
    public void theIconChosenInTheGridIsSavedAndShownAgain() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        // Button 1's icon one past the last: the screen shows the not-available image
        receiver.writeEeprom(MainActivity.AddressOffset.IconButtonAddressOffset.getValue() + 1, (byte) Icons.ImageIDs.length);
        MainActivity activity = connected(receiver);
        ImageButton button1 = activity.findViewById(R.id.control_button1);
        // The control screen shows the fallback image for an icon index the app has no image for.
        assertEquals(R.drawable.ic_img_not_available, shadowOf(button1.getDrawable()).getCreatedFromResId());
        ActivityController<Activity> settings = button2(activity);
        click(settings.get().findViewById(R.id.buttonsettingslistView1), 1);
        ActivityController<Activity> grid = started();
        AbsListView icons = grid.get().findViewById(R.id.gridView);
        assertEquals(MainActivity.iconList.size(), icons.getCount());
        // Before the choice, the grid marks entry 2 as the chosen icon of button 2.
        assertTrue(MainActivity.iconList.get(2).getState());
        click(icons, 5);
        // The byte for button 2 takes the grid position of the chosen icon, here 5.
        closeAndWait(grid, receiver, MainActivity.AddressOffset.IconButtonAddressOffset.getValue() + 3, 5);

        click(settings.get().findViewById(R.id.buttonsettingslistView1), 1);
        // Builds the grid screen again only so that it marks the icon read back from the receiver;
        // its controller is not needed.
        started();
        assertTrue(MainActivity.iconList.get(5).getState());
        // Exactly one icon is marked, so the earlier mark on entry 2 has been cleared.
        assertEquals(1, MainActivity.iconList.stream().filter(item -> item.getState()).count());
    }

    @Test
    public void theOutputsSelectedForAButtonAreSavedAndSwitchedWhileItIsHeld() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        MainActivity activity = connected(receiver);
        ActivityController<Activity> settings = button2(activity);
        click(settings.get().findViewById(R.id.buttonsettingslistView1), 2);
        ActivityController<Activity> selection = started();
        assertEquals(activity.getString(R.string.button_settings_output_selection) + " 2", title(selection.get()));
        AbsListView outputs = selection.get().findViewById(R.id.button_option_listView);
        assertEquals(8, outputs.getCount());
        // Output 2 is already selected for button 2 before any change.
        assertTrue(((CompoundButton) row(outputs, 1).findViewById(R.id.checkBox)).isChecked());
        ((CompoundButton) row(outputs, 0).findViewById(R.id.checkBox)).setChecked(true);
        ((CompoundButton) row(outputs, 4).findViewById(R.id.checkBox)).setChecked(true);
        // Adding outputs 1 and 5 to output 2 sets bits 0, 1 and 4, which gives 0b10011 in button
        // 2's byte.
        closeAndWait(selection, receiver, MainActivity.AddressOffset.OutputSelectionAddressOffset.getValue() + 4 + 3, 0b10011);
        // Closes button 2's settings screen as well, so both started screens are gone before the
        // control screen is used.
        settings.pause().stop().destroy();

        AppDriver.navigate(activity, R.id.nav_control);
        ControlScreenTest.touch(activity.findViewById(R.id.control_button2), MotionEvent.ACTION_DOWN);
        // Holding button 2 is expected to switch exactly the three selected outputs on.
        AppDriver.runUntil("outputs 1, 2 and 5 on", () -> ControlScreenTest.outputs(receiver) == 0b10011);
    }

    @Test
    public void aButtonInterlockedWithAHeldOneSwitchesNothing() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        MainActivity activity = connected(receiver);
        ActivityController<Activity> settings = button2(activity);
        click(settings.get().findViewById(R.id.buttonsettingslistView1), 3);
        ActivityController<Activity> interlock = started();
        assertEquals(activity.getString(R.string.button_settings_interlock_settings) + " 2", title(interlock.get()));
        AbsListView buttons = interlock.get().findViewById(R.id.button_option_listView);
        // One row for each of the other seven buttons, leaving out button 2 itself.
        assertEquals(7, buttons.getCount());
        // Button 2 is skipped, so row 0 is button 1 and row 1 is button 3.
        assertEquals(activity.getString(R.string.button_settings_text_in_listview) + " 3", AppDriver.text(row(buttons, 1), R.id.textbox_listview_row_checkbox));
        ((CompoundButton) row(buttons, 0).findViewById(R.id.checkBox)).setChecked(true);
        // Interlocking button 2 with button 1 sets bit 0 of button 2's interlock byte.
        closeAndWait(interlock, receiver, MainActivity.AddressOffset.InterlockAddressOffset.getValue() + 4 + 3, 0b1);
        settings.pause().stop().destroy();

        AppDriver.navigate(activity, R.id.nav_control);
        ControlScreenTest.touch(activity.findViewById(R.id.control_button1), MotionEvent.ACTION_DOWN);
        AppDriver.runUntil("output 1 on", () -> ControlScreenTest.outputs(receiver) == 1);
        ControlScreenTest.touch(activity.findViewById(R.id.control_button2), MotionEvent.ACTION_DOWN);
        // Waits until button 2's press has been answered, so the output check below follows the
        // press instead of running ahead of it.
        AppDriver.runUntil("button 2 held", () -> MainActivity.buttons.get_control_button(1).button_pressed_echo);
        // Only button 1's output stays on, because button 2 is interlocked with the held button 1.
        assertEquals(1, ControlScreenTest.outputs(receiver));
    }
}
