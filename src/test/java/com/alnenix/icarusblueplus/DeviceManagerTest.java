package com.alnenix.icarusblueplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alnenix.icarusblueplus.Database.Receivers;
import com.alnenix.icarusblueplus.activity.AddReceiverActivity;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.fragment.DeviceManagerFragment;
import com.alnenix.icarusblueplus.other.ConnectUITimer;
import com.alnenix.icarusblueplus.standin.ReceiverStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest extends AppDriver {

    private static final String MAC = "C4:4F:33:00:00:01";

    @Test
    public void connectingLoadsTheConfigurationOnceAndDisconnectFreesTheCard() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC).putInReach();
        MainActivity activity = AppDriver.start();

        AppDriver.connectFromCard(activity, 0);
        assertEquals(MAC, MainActivity.ConnectedDeviceAddress);
        // Takes the EEPROM module's blob from the first stored row.
        byte[] stored = AppDriver.stored().get(0).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array();
        // Only the first 2100 bytes are compared. With 100 bytes per chunk, 2100 bytes make 21
        // chunk reads, the count expected next.
        assertArrayEquals(Arrays.copyOf(receiver.eeprom, 2100), Arrays.copyOf(stored, 2100));
        assertEquals(21, receiver.eepromChunkReads);

        AppDriver.navigate(activity, R.id.nav_device_manager);
        View card = AppDriver.card(activity, 0);
        assertEquals(activity.getString(R.string.device_manager_connection_status_connected), AppDriver.text(card, R.id.connectionStatus));
        // On a connected card the row button disconnects.
        card.findViewById(R.id.card_view_row_button).performClick();
        // A position of -1 means no card is connected.
        AppDriver.runUntil("disconnected", () -> !MainActivity.DeviceConnected_flg && MainActivity.ConnectedDevicePosition == -1);
        AppDriver.runUntil("card in reach", () -> AppDriver.text(AppDriver.card(activity, 0), R.id.connectionStatus)
                .equals(activity.getString(R.string.device_manager_connection_status_within_reach)));

        // The CRC of the stored copy matches the receiver's: no download the second time
        AppDriver.connectFromCard(activity, 0);
        assertEquals(21, receiver.eepromChunkReads);
    }

    @Test
    public void anAnswerWithABadCrcIsAskedForAgain() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC).putInReach();
        receiver.damagedAnswers = 1;
        MainActivity activity = AppDriver.start();

        AppDriver.connectFromCard(activity, 0);

        // The counter reaching 0 proves the damaged answer was sent, and the identical stored copy
        // proves that chunk was read again.
        assertEquals(0, receiver.damagedAnswers);
        byte[] stored = AppDriver.stored().get(0).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array();
        assertArrayEquals(Arrays.copyOf(receiver.eeprom, 2100), Arrays.copyOf(stored, 2100));
    }

    @Test
    public void aLinkLostDuringTheDownloadIsMadeAgainAndTheDownloadStartsOver() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC).putInReach();
        receiver.linkLostAtChunk = 11; // bytes 1000 to 1099, which hold output selections
        MainActivity activity = AppDriver.start();

        // pressConnect only presses the card's button, so the test itself waits on
        // configLoading_done, and both the new link and the restarted download fall inside that
        // wait.
        AppDriver.pressConnect(activity, 0);
        AppDriver.runUntil("configuration loaded", () -> ConnectUITimer.configLoading_done);
        byte[] stored = AppDriver.stored().get(0).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array();
        // A full match of the 2100 bytes shows the restarted download covered every chunk,
        // including those read before the link was lost.
        assertArrayEquals(Arrays.copyOf(receiver.eeprom, 2100), Arrays.copyOf(stored, 2100));
    }

    @Test
    public void addingAReceiverPairsNamesAndStoresIt() throws Exception {
        // No row is stored here, so the receiver can only be found by the scan.
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC).putInReach();
        MainActivity activity = AppDriver.start();

        ActivityController<AddReceiverActivity> add = openAddReceiver(activity);
        clickFirstScanResult(add);
        // Picking the scan result opens the naming dialog.
        AlertDialog naming = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.edittext)).setText("Boat");
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming a name finishes the add screen.
        assertTrue(add.get().isFinishing());
        add.pause().stop().destroy();
        // Destroying the add screen and restarting the main screen imitates returning from it.
        AppDriver.controller.restart().resume();

        // After adding, the app connects by itself and opens the control screen.
        AppDriver.runUntil("control screen", () -> activity.getSupportFragmentManager().findFragmentByTag("control") != null);
        assertEquals(1, AppDriver.stored().size());
        assertEquals("Boat", AppDriver.stored().get(0).getDescription());
        assertEquals(MAC, AppDriver.stored().get(0).getMACaddress());
        // The device must also be bonded with the adapter.
        assertTrue(BluetoothAdapter.getDefaultAdapter().getBondedDevices().stream().anyMatch(d -> d.getAddress().equals(MAC)));
        byte[] stored = AppDriver.stored().get(0).get_blob(MainActivity.Module.Eeprom.getValue()).getBlob_array();
        assertArrayEquals(Arrays.copyOf(receiver.eeprom, 2100), Arrays.copyOf(stored, 2100));
    }

    @Test
    public void aStoredReceiverIsNotAddedTwice() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn.standard(MAC).putInReach();
        // The device is made bonded beforehand so that adding it again meets both the stored row
        // and an existing bond.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(device).setCreatedBond(true);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(device)));
        MainActivity activity = AppDriver.start();

        ActivityController<AddReceiverActivity> add = openAddReceiver(activity);
        clickFirstScanResult(add);

        assertTrue(AppDriver.dialogTexts().contains(activity.getString(R.string.add_receiver_device_exist_title)));
        // The add screen stays open, no configuration load is started and the bond stays as it
        // was.
        assertFalse(add.get().isFinishing());
        assertFalse(MainActivity.loadConfig);
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
    }

    @Test
    public void aReceiverThatNeverAnswersEndsInTheTimeoutDialog() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn.standard(MAC).putInReach().mute = true;
        MainActivity activity = AppDriver.start();

        AppDriver.pressConnect(activity, 0);

        AppDriver.runUntil("timeout dialog", () -> ShadowDialog.getLatestDialog() != null
                && AppDriver.dialogTexts().contains(activity.getString(R.string.error_connection_timeout_title)));
        // The timeout leaves the app disconnected.
        assertFalse(MainActivity.DeviceConnected_flg);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK, the card's button reads Connect again.
        AppDriver.runUntil("card in reach", () -> AppDriver.text(AppDriver.card(activity, 0), R.id.card_view_row_button)
                .equals(activity.getString(R.string.device_manager_action_connect)));
    }

    @Test
    public void bluetoothOffAsksToSwitchItOn() throws Exception {
        MainActivity activity = AppDriver.start();
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        // Bluetooth is switched off after start, so only the refreshItems call below can notice
        // it.
        adapter.setEnabled(false);

        ((DeviceManagerFragment) activity.getSupportFragmentManager().findFragmentByTag("devicemanager")).refreshItems();

        assertTrue(AppDriver.dialogTexts().contains(activity.getString(R.string.error_bluetooth_disabled)));
    }

    @Test
    public void theDeviceManagerWaitsForThePermissionsAndSaysWhenTheyAreRefused() throws Exception {
        // After launch the frame holds no fragment yet and a permission request is pending, which
        // the test answers.
        MainActivity activity = AppDriver.launch();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frame));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();

        // Both results are denied, and the device manager must still appear afterwards.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppDriver.runUntil("device manager", () -> activity.getSupportFragmentManager().findFragmentByTag("devicemanager") != null);

        assertTrue(AppDriver.dialogTexts().contains(activity.getString(R.string.permission_fine_location_title)));
    }

    @Test
    public void theCardsSheetRenamesShowsTheMacAndRemoves() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        MainActivity activity = AppDriver.start();
        AppDriver.runUntil("card", () -> AppDriver.card(activity, 0) != null);

        // A long click opens the card's bottom sheet. The first row renames the receiver.
        AppDriver.card(activity, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottomsheet_row1).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edittext)).setText("Horse box");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the rename reach storage before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Horse box", AppDriver.stored().get(0).getDescription());

        AppDriver.runUntil("renamed card", () -> AppDriver.text(AppDriver.card(activity, 0), R.id.textView).equals("Horse box"));
        AppDriver.card(activity, 0).performLongClick();
        // The third row shows a dialog with the MAC address.
        ShadowDialog.getLatestDialog().findViewById(R.id.bottomsheet_row3).performClick();
        assertTrue(AppDriver.dialogTexts().contains(MAC));

        AppDriver.card(activity, 0).performLongClick();
        // The second row removes the receiver from both the database and the in-memory list.
        ShadowDialog.getLatestDialog().findViewById(R.id.bottomsheet_row2).performClick();
        assertEquals(0, AppDriver.stored().size());
        assertEquals(0, MainActivity.receivers.get_ReceiverCount());

        // A MAC address with no stored row reads as no blob
        assertNull(MainActivity.db.getBlobArray(MAC, MainActivity.Module.Eeprom.getValue()));
        assertNull(MainActivity.db.getBlobArray(MAC, Receivers.RECEIVER_COLUMN_MODULE_1));
        // Not asserted; the call only has to return without throwing for an address with no row.
        MainActivity.db.getBlob(MAC, Receivers.RECEIVER_COLUMN_MODULE_1);
        // and the list drops a receiver by its MAC address
        MainActivity.receivers.get_Receiver(MainActivity.receivers.add_Receiver()).set_macaddress(MAC);
        MainActivity.receivers.delete_Receiver(MAC);
        assertEquals(0, MainActivity.receivers.get_ReceiverCount());
    }

    /** The add screen as action_add opens it, MainActivity gone to the background. */
    private static ActivityController<AddReceiverActivity> openAddReceiver(MainActivity activity) {
        // The intent comes from startActivityForResult. Pausing and stopping the main controller
        // puts it in the background before setup runs the add screen through to resumed.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        AppDriver.controller.pause().stop();
        return Robolectric.buildActivity(AddReceiverActivity.class, intent).setup();
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 1920 on every poll, so that a view holder
     * for position 0 can exist once the scan result arrives. It waits until exactly one result is
     * listed, then clicks that row's button.
     */
    private static void clickFirstScanResult(ActivityController<AddReceiverActivity> add) throws InterruptedException {
        RecyclerView list = add.get().findViewById(R.id.add_receiver_recycler_view);
        AppDriver.runUntil("scan result", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return MainActivity.bluetoothScanResultList.size() == 1 && list.findViewHolderForAdapterPosition(0) != null;
        });
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view_row_button).performClick();
    }
}
