package com.alnenix.icarusblueplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.standin.ReceiverStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ControlScreenTest extends AppDriver {

    private static final String MAC = "C4:4F:33:00:00:01";

    /**
     * Sends one MotionEvent at (5, 5), with its down time and event time both set to now, straight
     * to the view. Press and release are therefore separate calls, and the button stays held while
     * runUntil advances time between them.
     */
    static void touch(View button, int action) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    /**
     * Battery items are looked up on the toolbar's own menu. findItem can return null before that
     * menu is built, which is why callers check for null inside runUntil.
     */
    private static android.view.Menu toolbarMenu(MainActivity activity) {
        return ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Reads the output state from the BLE module's register row at AppOutput + 3. As with Inputs +
     * 3 below, that index is taken as the lowest byte, so 1 here means output 1 is on and 0 means
     * all outputs are off.
     */
    static int outputs(ReceiverStandIn receiver) {
        return receiver.registers[MainActivity.Module.BLE.getValue()][MainActivity.BLE.AppOutput.getValue() + 3];
    }

    @Test
    public void holdingAButtonDrivesTheReceiversOutputAndTheScreenShowsTheEcho() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC).putInReach();
        MainActivity activity = AppDriver.start();
        AppDriver.connectFromCard(activity, 0);
        View button1 = activity.findViewById(R.id.control_button1);
        TextView pump1 = activity.findViewById(R.id.tv_status_pump1);
        // The label starts inactive, so the active text seen later can only come from the press.
        assertEquals(activity.getString(R.string.salee_controlscreen_inactive), pump1.getText().toString());

        touch(button1, MotionEvent.ACTION_DOWN);
        AppDriver.runUntil("output 1 on", () -> outputs(receiver) == 1
                && pump1.getText().toString().equals(activity.getString(R.string.salee_controlscreen_active)));
        // The echo flag and the pressed-received border follow the receiver's answer rather than
        // the touch itself, so each is waited for in turn.
        AppDriver.runUntil("echo", () -> MainActivity.buttons.get_control_button(0).button_pressed_echo);
        AppDriver.runUntil("border", () -> shadowOf(button1.getBackground()).getCreatedFromResId() == R.drawable.button_border_pressed_received);
        // Only the indicator for output 1 lights, which ties register value 1 to the first
        // indicator.
        assertTrue(activity.findViewById(R.id.control_output_1).isPressed());
        assertFalse(activity.findViewById(R.id.control_output_2).isPressed());

        touch(button1, MotionEvent.ACTION_UP);
        // Releasing must clear all three: the register, the label and the echo flag.
        AppDriver.runUntil("output 1 off", () -> outputs(receiver) == 0
                && pump1.getText().toString().equals(activity.getString(R.string.salee_controlscreen_inactive))
                && !MainActivity.buttons.get_control_button(0).button_pressed_echo);
        AppDriver.runUntil("indicator off", () -> !activity.findViewById(R.id.control_output_1).isPressed());

        int inputs = MainActivity.IO.Inputs.getValue() + 3; // its lowest byte
        // Value 2 sets bit 1 of the input byte, which the screen must show as input 2 while input
        // 1 stays off.
        receiver.registers[MainActivity.Module.IO.getValue()][inputs] = 2; // input 2 on
        AppDriver.runUntil("In 2 on", () -> activity.findViewById(R.id.control_input_2).isPressed());
        assertFalse(activity.findViewById(R.id.control_input_1).isPressed());
        receiver.registers[MainActivity.Module.IO.getValue()][inputs] = 0;
        AppDriver.runUntil("In 2 off", () -> !activity.findViewById(R.id.control_input_2).isPressed());
    }

    @Test
    public void aReceiverSwitchedOffOnItsControlScreenLeadsBackToTheDeviceManager() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC).putInReach();
        MainActivity activity = AppDriver.start();
        AppDriver.connectFromCard(activity, 0);

        // The receiver disappears in the middle of a session.
        receiver.switchOff();

        // The app must leave the control screen for the device-manager list, where card 0 reads
        // not available.
        AppDriver.runUntil("device manager", () -> activity.findViewById(R.id.my_recycler_view) != null && AppDriver.card(activity, 0) != null
                && AppDriver.text(AppDriver.card(activity, 0), R.id.connectionStatus).equals(activity.getString(R.string.device_manager_connection_status_not_available)));
        assertFalse(MainActivity.DeviceConnected_flg);
    }

    @Test
    public void aBatteryBelowTheUndervoltageShowsTheIconAndBlocksTheButtons() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC).putInReach();
        // Block functions (bit 0) and show the voltage at undervoltage (bit 2), below 11.0 V
        receiver.writeEeprom(MainActivity.AddressOffset.BatterySettingsAddressOffset.getValue(), (byte) 0b101, (byte) 0, (byte) 110);
        // 10400 comes back below as 10.4 V, which puts the battery under the 11.0 V threshold
        // written above.
        receiver.setBattery(10400);
        MainActivity activity = AppDriver.start();
        AppDriver.connectFromCard(activity, 0);

        AppDriver.runUntil("undervoltage icon", () -> toolbarMenu(activity).findItem(R.id.nav_batt_undervoltage) != null && toolbarMenu(activity).findItem(R.id.nav_batt_undervoltage).isVisible());
        assertEquals("10.4 V", toolbarMenu(activity).findItem(R.id.nav_batt_voltage).getTitle().toString().trim());
        // The block is a per-button flag set from the receiver's settings, not from the touch.
        AppDriver.runUntil("blocked", () -> MainActivity.buttons.get_control_button(0).under_voltage_block);

        View button1 = activity.findViewById(R.id.control_button1);
        touch(button1, MotionEvent.ACTION_DOWN);
        // A blocked press is still echoed, but the output register stays 0 and the border switches
        // to the undervoltage drawable.
        AppDriver.runUntil("echo", () -> MainActivity.buttons.get_control_button(0).button_pressed_echo);
        assertEquals(0, outputs(receiver));
        assertEquals(R.drawable.button_border_undervoltage, shadowOf(button1.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theDrawerOpensAPasswordProtectedControlScreenOnlyWithTheRightPassword() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC).putInReach();
        // A leading 4 followed by the four characters of 1234, the only password accepted below.
        byte[] password = {4, '1', '2', '3', '4'};
        receiver.writeEeprom(MainActivity.AddressOffset.PasswordAddressOffset.getValue(), password);
        MainActivity activity = AppDriver.start();
        AppDriver.connectFromCard(activity, 0);
        // The control screen is left first, so picking it again from the drawer has to go through
        // the password dialog.
        AppDriver.navigate(activity, R.id.nav_device_manager);

        enterPassword(activity, "9999");
        assertTrue(AppDriver.dialogTexts().contains(activity.getString(R.string.password_settings_password_incorrect_title)));
        // After a wrong password no fragment is tagged control.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("control"));

        enterPassword(activity, "1234");
        AppDriver.runUntil("control screen", () -> activity.getSupportFragmentManager().findFragmentByTag("control") != null);
    }

    /**
     * Opens the drawer's control item, types into whichever dialog is latest, presses the positive
     * button and idles the main looper so the dialog's result is handled before the caller
     * asserts.
     */
    private static void enterPassword(MainActivity activity, String password) throws InterruptedException {
        com.google.android.material.navigation.NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(R.id.nav_control, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enter_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCanReceiversDisplayShowsItsValue() throws Exception {
        AppDriver.storeReceiver("Loader", MAC, true);
        ReceiverStandIn receiver = ReceiverStandIn.can(MAC).putInReach();
        // Display 0 starts at 1250 before connecting.
        receiver.displays[0] = 1250;
        MainActivity activity = AppDriver.start();
        AppDriver.connectFromCard(activity, 0);

        AppDriver.runUntil("display value", () -> AppDriver.texts(activity.findViewById(R.id.can_display_recycler_view)).contains("1250"));
        String texts = AppDriver.texts(activity.findViewById(R.id.frame));
        // The labels are searched in the whole frame, not only in the display list.
        assertTrue(texts.contains("Weight"));
        assertTrue(texts.contains("Up"));

        touch(activity.findViewById(R.id.control_button1_can), MotionEvent.ACTION_DOWN);
        AppDriver.runUntil("weight follows the held button", () -> receiver.displays[0] > 1250
                && AppDriver.texts(activity.findViewById(R.id.can_display_recycler_view)).contains(String.valueOf(receiver.displays[0])));
        // The newlines around 1250 make this match only a text of exactly 1250 standing on its own
        // line, not a larger number that contains it.
        assertFalse(AppDriver.texts(activity.findViewById(R.id.can_display_recycler_view)).contains("\n1250\n"));
    }
}
