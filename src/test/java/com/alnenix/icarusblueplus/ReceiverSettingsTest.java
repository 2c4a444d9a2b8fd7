/*
 * Exercises the receiver settings list and the RSSI screen against a ReceiverStandIn. The list's
 * positions 0 to 3 are factory reset, password, battery monitoring and remote timeout. Each test
 * asserts on the dialogs the app shows and on the bytes that end up in the receiver's EEPROM image
 * or registers. Writes reach the receiver later, so tests wait with AppDriver.runUntil on a
 * condition over receiver.eeprom or receiver.registers rather than asserting right after a click.
 * A stored password makes a row ask for it first, and answer fills and confirms that prompt.
 */
package com.alnenix.icarusblueplus;

import static com.alnenix.icarusblueplus.ButtonSettingsTest.click;
import static com.alnenix.icarusblueplus.ButtonSettingsTest.connected;
import static com.alnenix.icarusblueplus.ButtonSettingsTest.row;
import static com.alnenix.icarusblueplus.ButtonSettingsTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alnenix.icarusblueplus.activity.BatteryMonitoringActivity;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.activity.RSSIActivity;
import com.alnenix.icarusblueplus.standin.ReceiverStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReceiverSettingsTest extends AppDriver {

    private static final String MAC = "C4:4F:33:00:00:01";
    /**
     * The password's length byte; the characters follow from PASSWORD + 1, as the writes and
     * checks below lay them out.
     */
    private static final int PASSWORD = MainActivity.AddressOffset.PasswordAddressOffset.getValue();
    /**
     * Two bytes, high first: the undervoltage level in tenths of a volt. ReceiverStandIn compares
     * it times 100 with millivolts, so the default 110 is 11.0 V and sits at LEVEL + 1.
     */
    private static final int LEVEL = MainActivity.AddressOffset.BatteryUnderVoltageAddressOffset.getValue();

    /** Opens a row of the receiver settings. */
    private static AbsListView openRow(MainActivity activity, int position) throws InterruptedException {
        // Navigating first makes this work from whatever screen is shown; the click may raise a
        // password prompt instead of starting the row's screen.
        AppDriver.navigate(activity, R.id.nav_settings);
        AbsListView list = activity.findViewById(R.id.listView1);
        click(list, position);
        return list;
    }

    private static void answer(String password) {
        // The prompt is the latest dialog. Idling the main looper after the click lets its posted
        // work run before the caller checks, such as a refusal dialog or starting the row's
        // screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enter_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aStoredPasswordIsAskedBeforeARowOpensAndAWrongOneIsRefused() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        // Length 4, then the characters 1234, so opening a row now asks for it.
        receiver.writeEeprom(PASSWORD, (byte) 4, (byte) '1', (byte) '2', (byte) '3', (byte) '4');
        MainActivity activity = connected(receiver);
        AbsListView list = openRow(activity, 2);
        answer("9999");
        assertTrue(AppDriver.dialogTexts().contains(activity.getString(R.string.password_settings_password_incorrect_title)));
        // A refused password starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The same row again: only the right password leads on to the battery monitoring screen.
        click(list, 2);
        answer("1234");
        assertTrue(started().get() instanceof BatteryMonitoringActivity);
    }

    @Test
    public void aFactoryResetRestoresTheDefaultsAndReadsThemBack() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        // 150 rather than the default 110, so a reset that works shows up as a change at LEVEL +
        // 1.
        receiver.writeEeprom(LEVEL, (byte) 0, (byte) 150);
        MainActivity activity = connected(receiver);
        openRow(activity, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming makes the app write 1 to the BLE FactoryReset register. On that write the
        // receiver restores its defaults and sets result bit 0x80.
        AppDriver.runUntil("reset on the receiver", () -> receiver.registers[MainActivity.Module.BLE.getValue()][MainActivity.BLE.FactoryReset.getValue()] == 1);
        // The periodic read of the Error module pauses during the reset and resumes after it
        receiver.registers[MainActivity.Module.Error.getValue()][MainActivity.Error.NumErrors.getValue()] = 2;

        String success = activity.getString(R.string.settings_factory_reset_resetting_result_pos);
        AppDriver.runUntil("success dialog", () -> ShadowDialog.getLatestDialog().isShowing() && AppDriver.dialogTexts().contains(success));
        // 110 again: factoryDefaults replaced the whole image with the default level.
        assertEquals(110, receiver.eeprom[LEVEL + 1]);
        byte[] stored = MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array();
        // After the reset the app reads the configuration again. Its stored EEPROM blob must equal
        // the new image over the first 2100 bytes.
        assertArrayEquals(Arrays.copyOf(receiver.eeprom, 2100), Arrays.copyOf(stored, 2100));
        // The 2 placed in the register has not been read yet while the success dialog is showing.
        assertEquals(0, numErrors());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the success dialog lets the periodic read pick up the 2.
        AppDriver.runUntil("error module read again", () -> numErrors() == 2);
    }

    @Test
    public void aFailedFactoryResetSaysSoAndKeepsTheSettings() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        receiver.writeEeprom(LEVEL, (byte) 0, (byte) 150);
        // The receiver then skips its defaults and reports result 0x40 instead of 0x80.
        receiver.resetFails = true;
        MainActivity activity = connected(receiver);
        openRow(activity, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String failure = activity.getString(R.string.settings_factory_reset_resetting_result_neg);
        AppDriver.runUntil("failure dialog", () -> ShadowDialog.getLatestDialog().isShowing() && AppDriver.dialogTexts().contains(failure));
        // & 0xFF because 150 does not fit a signed byte and reads as -106.
        assertEquals(150, receiver.eeprom[LEVEL + 1] & 0xFF);
    }

    private static int numErrors() {
        // The app's own copy of the Error module's NumErrors variable, which only changes when the
        // app reads the register again.
        return MainActivity.bluetoothdata.get_module(MainActivity.Module.Error.getValue()).get_variable(MainActivity.Error.NumErrors.getValue()).intValue;
    }

    @Test
    public void aPasswordIsSetWithItsProtectBitsThenChangedAndCleared() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        MainActivity activity = connected(receiver);
        AbsListView list = openRow(activity, 1);
        ActivityController<Activity> screen = started();
        // With no password stored, the old-password field is hidden.
        assertEquals(View.GONE, screen.get().findViewById(R.id.oldPassword_text).getVisibility());
        ((CompoundButton) row(screen.get().findViewById(R.id.listView_password_settings), 1).findViewById(R.id.checkBox)).setChecked(true);
        type(screen.get(), R.id.newPassword_text, "abcd");
        type(screen.get(), R.id.repeatNewPassword_text, "abcx");
        shadowOf(screen.get()).clickMenuItem(R.id.save_settings);
        assertTrue(AppDriver.dialogTexts().contains(activity.getString(R.string.password_settings_PasswordNotSame_Title)));
        // Sixteen characters are refused as too many.
        type(screen.get(), R.id.newPassword_text, "abcdefghijklmnop");
        type(screen.get(), R.id.repeatNewPassword_text, "abcdefghijklmnop");
        shadowOf(screen.get()).clickMenuItem(R.id.save_settings);
        assertTrue(AppDriver.dialogTexts().contains(activity.getString(R.string.password_settings_PasswordToManyChars_Title)));
        type(screen.get(), R.id.newPassword_text, "abcd");
        type(screen.get(), R.id.repeatNewPassword_text, "abcd");
        shadowOf(screen.get()).clickMenuItem(R.id.save_settings);
        assertTrue(AppDriver.dialogTexts().contains(activity.getString(R.string.password_settings_PasswordSaved_Title)));
        // Length 4 with 'd' as the fourth character shows that abcd was stored.
        AppDriver.runUntil("password saved", () -> receiver.eeprom[PASSWORD] == 4 && receiver.eeprom[PASSWORD + 4] == 'd'
                && receiver.eeprom[MainActivity.AddressOffset.PasswordSettingsAddressOffset.getValue()] == 0b01);
        // The screen is taken down as leaving it would, before the row is opened again.
        screen.pause().stop().destroy();

        click(list, 1);
        // The prompt now wants abcd, and the reopened screen shows the old-password field and the
        // protect checkbox read back.
        answer("abcd");
        screen = started();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.oldPassword_text).getVisibility());
        assertTrue(((CompoundButton) row(screen.get().findViewById(R.id.listView_password_settings), 1).findViewById(R.id.checkBox)).isChecked());
        // A wrong old password is refused even though the new ones match.
        type(screen.get(), R.id.oldPassword_text, "wrong");
        type(screen.get(), R.id.newPassword_text, "xy");
        type(screen.get(), R.id.repeatNewPassword_text, "xy");
        shadowOf(screen.get()).clickMenuItem(R.id.save_settings);
        assertTrue(AppDriver.dialogTexts().contains(activity.getString(R.string.password_settings_WrongPassword_Title)));
        type(screen.get(), R.id.oldPassword_text, "abcd");
        type(screen.get(), R.id.newPassword_text, "xy");
        type(screen.get(), R.id.repeatNewPassword_text, "xy");
        shadowOf(screen.get()).clickMenuItem(R.id.save_settings);
        // Length 2 with x first shows that xy replaced abcd.
        AppDriver.runUntil("password changed", () -> receiver.eeprom[PASSWORD] == 2 && receiver.eeprom[PASSWORD + 1] == 'x');
        screen.pause().stop().destroy();

        click(list, 1);
        answer("xy");
        screen = started();
        // The old password with empty new fields clears the password, leaving length 0 and no
        // first character.
        type(screen.get(), R.id.oldPassword_text, "xy");
        shadowOf(screen.get()).clickMenuItem(R.id.save_settings);
        assertTrue(AppDriver.dialogTexts().contains(activity.getString(R.string.password_settings_PasswordChanged_Title)));
        AppDriver.runUntil("password cleared", () -> receiver.eeprom[PASSWORD] == 0 && receiver.eeprom[PASSWORD + 1] == 0);
    }

    @Test
    public void batteryMonitoringIsSavedFromTheUpButtonOnlyWithinNineTo36Volt() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        MainActivity activity = connected(receiver);
        AbsListView list = openRow(activity, 2);
        ActivityController<Activity> screen = started();
        // The form is a list row. It is fetched again after the radio click, so the checkbox is
        // set on the row as it then stands.
        View form = row(screen.get().findViewById(R.id.listview_batterymonitoring), 0);
        form.findViewById(R.id.radiobutton3_battery).performClick();
        form = row(screen.get().findViewById(R.id.listview_batterymonitoring), 0);
        ((CompoundButton) form.findViewById(R.id.Battery_Monitoring_Checkbox)).setChecked(true);
        EditText level = form.findViewById(R.id.Battery_Monitoring_Undervoltage_Textview);
        level.setText("8.5");
        // The up button saves. 8.5 V lies outside 9 to 36 V, so the not-saved dialog shows and the
        // screen stays open.
        shadowOf(screen.get()).clickMenuItem(android.R.id.home);
        assertTrue(AppDriver.dialogTexts().contains(activity.getString(R.string.battery_monitoring_not_saved_title)));
        assertTrue(!screen.get().isFinishing());

        level.setText("12.5");
        shadowOf(screen.get()).clickMenuItem(android.R.id.home);
        assertTrue(screen.get().isFinishing());
        // 12.5 V is stored as 125. 0b1001 is the settings byte, whose bit 0 ReceiverStandIn reads
        // as blocking outputs below the level.
        AppDriver.runUntil("battery saved", () -> receiver.eeprom[LEVEL + 1] == 125
                && receiver.eeprom[MainActivity.AddressOffset.BatterySettingsAddressOffset.getValue()] == 0b1001);
        screen.pause().stop().destroy();

        click(list, 2);
        form = row(started().get().findViewById(R.id.listview_batterymonitoring), 0);
        assertEquals("12.5", ((EditText) form.findViewById(R.id.Battery_Monitoring_Undervoltage_Textview)).getText().toString());
        // Reopening reads both bytes back into the text, the radio button and the checkbox.
        assertTrue(((CompoundButton) form.findViewById(R.id.radiobutton3_battery)).isChecked());
        assertTrue(((CompoundButton) form.findViewById(R.id.Battery_Monitoring_Checkbox)).isChecked());
    }

    @Test
    public void theRemoteTimeoutIsSavedWithItsEnableBit() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        MainActivity activity = connected(receiver);
        AbsListView list = openRow(activity, 3);
        ActivityController<Activity> screen = started();
        NumberPicker seconds = screen.get().findViewById(R.id.remotetimeout_numberpicker);
        // 120 seconds is the default, stored as 0x8000 | 120.
        assertEquals(120, seconds.getValue());
        seconds.setValue(60);
        // Leaving the screen is what saves the timeout.
        screen.pause().stop().destroy();
        int time = MainActivity.AddressOffset.HandheldTurnoffTime.getValue();
        // The high byte keeps 0x80 as the enable bit and the low byte holds 60; & 0xFF is needed
        // because 0x80 reads as -128 from a signed byte.
        AppDriver.runUntil("timeout saved", () -> (receiver.eeprom[time] & 0xFF) == 0x80 && receiver.eeprom[time + 1] == 60);

        click(list, 3);
        assertEquals(60, ((NumberPicker) started().get().findViewById(R.id.remotetimeout_numberpicker)).getValue());
    }

    @Test
    public void theRssiScreenReadsAndSavesItsThresholds() throws Exception {
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC);
        // Bytes 17 and 18 hold the receiver and transmitter thresholds, and byte 19 a third value
        // that the save must keep.
        receiver.writeEeprom(17, (byte) 60, (byte) 70, (byte) 5);
        connected(receiver);
        // Left before its values have been read, the screen writes nothing back
        Robolectric.buildActivity(RSSIActivity.class).setup().pause();
        AppDriver.run(Duration.ofMillis(300));
        // Still 60 after 300 ms of main-looper time, so nothing was written back.
        assertEquals(60, receiver.eeprom[17]);
        // No row of the app leads here: the screen is started as its debug row would
        ActivityController<RSSIActivity> rssi = Robolectric.buildActivity(RSSIActivity.class).setup();
        EditText receiverRssi = rssi.get().findViewById(R.id.value_receiver_rssi);
        AppDriver.runUntil("thresholds read", () -> receiverRssi.getText().toString().equals("60")
                && ((EditText) rssi.get().findViewById(R.id.value_transmitter_rssi)).getText().toString().equals("70"));
        receiverRssi.setText("65");
        rssi.pause();
        // Only the receiver threshold changed; the other two bytes are written back as they were
        // read.
        AppDriver.runUntil("thresholds saved", () -> receiver.eeprom[17] == 65 && receiver.eeprom[18] == 70 && receiver.eeprom[19] == 5);
    }
}
