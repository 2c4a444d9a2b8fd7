package com.alnenix.icarusblueplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alnenix.icarusblueplus.DFU.DfuService;
import com.alnenix.icarusblueplus.DFU.UpdateAvailable;
import com.alnenix.icarusblueplus.DFU.UpdateFail;
import com.alnenix.icarusblueplus.DFU.UpdateInProgress;
import com.alnenix.icarusblueplus.DFU.UpdateSuccessful;
import com.alnenix.icarusblueplus.activity.AddReceiverActivity;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.standin.ReceiverStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import no.nordicsemi.android.dfu.DfuBaseService;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest extends AppDriver {

    private static final String MAC = "C4:4F:33:00:00:01";

    @Test
    public void anUpToDateReceiverGetsNoOffer() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn.standard(MAC).putInReach();
        MainActivity activity = AppDriver.start();
        AppDriver.connectFromCard(activity, 0);
        // This gives any offer 200 ms to appear before checking that no screen was started.
        AppDriver.run(java.time.Duration.ofMillis(200));

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterLeavesTheOfferForTheControlScreen() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn.standard(MAC).setVersion(21228111, 1, 9, 0).putInReach();
        MainActivity activity = AppDriver.start();
        AppDriver.connectFromCard(activity, 0);
        AppDriver.runUntil("update offer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        ActivityController<UpdateAvailable> available = Robolectric.buildActivity(UpdateAvailable.class, shadowOf(activity).getNextStartedActivity()).setup();

        // Later finishes the offer while the device stays connected on the control screen.
        available.get().findViewById(R.id.update_later_btn).performClick();

        assertTrue(available.get().isFinishing());
        assertTrue(MainActivity.DeviceConnected_flg);
        assertEquals("control", MainActivity.CURRENT_TAG);
    }

    @Test
    public void theUpdateRunsThroughTheBootloaderAndTheSuccessScreenReconnects() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        // With this version the stored row survives the update (count 1). With 21228000, 1, 8, 0
        // it is removed (count 0), the case the tests describe as needing pairing.
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC).setVersion(21228111, 1, 9, 0).putInReach();
        MainActivity activity = AppDriver.start();

        ActivityController<UpdateInProgress> progress = updateNow(activity);
        Intent service = startedDfuService(receiver);
        // DfuService must receive the firmware as an android.resource URI inside the app's own
        // package.
        assertEquals("android.resource://" + activity.getPackageName() + "/2131951618", service.getParcelableExtra(DfuBaseService.EXTRA_FILE_URI).toString());

        // The test itself sends the broadcast for a completed update.
        broadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS).putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.PROGRESS_COMPLETED), receiver);
        ActivityController<UpdateSuccessful> success = next(progress.get(), UpdateSuccessful.class);
        assertEquals(1, AppDriver.stored().size());

        receiver.restartAfterUpdate(21228111, 1, 9, 1);
        success.get().findViewById(R.id.pair_btn).performClick();
        success.pause().stop().destroy();
        AppDriver.controller.restart().resume();
        AppDriver.runUntil("reconnected", () -> MainActivity.DeviceConnected_flg && MAC.equals(MainActivity.ConnectedDeviceAddress)
                && activity.getSupportFragmentManager().findFragmentByTag("control") != null);
        assertEquals(1, AppDriver.stored().size());
    }

    @Test
    public void aSuccessfulUpdateThatNeedsPairingOpensTheAddFlowEvenWithoutTheBluetoothPermissions() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC).setVersion(21228000, 1, 8, 0).putInReach();
        MainActivity activity = AppDriver.start();

        ActivityController<UpdateInProgress> progress = updateNow(activity);
        startedDfuService(receiver);
        // Permissions are denied after the service has started but before completion, so the pair
        // button has to work without them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        broadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS).putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.PROGRESS_COMPLETED), receiver);
        ActivityController<UpdateSuccessful> success = next(progress.get(), UpdateSuccessful.class);
        assertEquals(0, AppDriver.stored().size());

        success.get().findViewById(R.id.pair_btn).performClick();
        assertTrue(success.get().isFinishing());
        // Instead of scanning, the pair button only sets goToAddActivty and finishes.
        assertTrue(MainActivity.goToAddActivty);
    }

    @Test
    public void leavingTheUpdateScreenStopsItsSteps() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn.standard(MAC).setVersion(21228111, 1, 9, 0).putInReach();
        MainActivity activity = AppDriver.start();

        // The progress screen is destroyed at once. After 4 s the device must not be connected and
        // DfuService must never have been started.
        updateNow(activity).pause().stop().destroy();
        AppDriver.run(Duration.ofSeconds(4));
        assertFalse(MainActivity.DeviceConnected_flg);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    @Test
    public void aFailedUpdateThatNeedsPairingRemovesTheReceiverAndOpensTheAddFlow() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC).setVersion(21228000, 1, 8, 0).putInReach();
        MainActivity activity = AppDriver.start();

        // The expected count of 0 means the failure removed the stored row.
        failTheUpdateAndContinue(activity, receiver, 0);
        AppDriver.runUntil("add screen", () -> {
            // peekNextStartedActivityForResult can be null until the add screen is started, hence
            // the guard.
            Intent started = shadowOf(activity).peekNextStartedActivityForResult() == null ? null : shadowOf(activity).peekNextStartedActivityForResult().intent;
            return started != null && AddReceiverActivity.class.getName().equals(started.getComponent().getClassName());
        });
    }

    @Test
    public void aFailedUpdateWithoutPairingLeavesTheCardNotConnected() throws Exception {
        AppDriver.storeReceiver("Trailer", MAC, false);
        ReceiverStandIn receiver = ReceiverStandIn.standard(MAC).setVersion(21228111, 1, 9, 0).putInReach();
        MainActivity activity = AppDriver.start();

        // Here the row is kept, and the card must offer Connect rather than show a connection.
        failTheUpdateAndContinue(activity, receiver, 1);
        AppDriver.runUntil("device manager", () -> activity.findViewById(R.id.my_recycler_view) != null && AppDriver.card(activity, 0) != null);
        assertEquals(activity.getString(R.string.device_manager_action_connect), AppDriver.text(AppDriver.card(activity, 0), R.id.card_view_row_button));
    }

    /** Takes the update, lets it fail, counts the stored receivers then and presses Continue. */
    private static void failTheUpdateAndContinue(MainActivity activity, ReceiverStandIn receiver, int stored) throws Exception {
        // The error broadcast carries ERROR_TYPE_OTHER. The stored count is checked while the
        // failure screen is showing, before Continue is pressed.
        ActivityController<UpdateInProgress> progress = updateNow(activity);
        startedDfuService(receiver);
        broadcast(new Intent(DfuBaseService.BROADCAST_ERROR).putExtra(DfuBaseService.EXTRA_DATA, 4096)
                .putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_OTHER), receiver);
        ActivityController<UpdateFail> fail = next(progress.get(), UpdateFail.class);
        assertEquals(stored, AppDriver.stored().size());

        fail.get().findViewById(R.id.pair_btn).performClick();
        fail.pause().stop().destroy();
        AppDriver.controller.restart().resume();
    }

    /** Connects, takes the update offer and presses "Update now". */
    private static ActivityController<UpdateInProgress> updateNow(MainActivity activity) throws Exception {
        // The main controller is paused and stopped before the offer screen is built, as when a
        // started screen comes to the front.
        AppDriver.connectFromCard(activity, 0);
        AppDriver.runUntil("update offer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateAvailable.class.getName(), offer.getComponent().getClassName());
        AppDriver.controller.pause().stop();
        ActivityController<UpdateAvailable> available = Robolectric.buildActivity(UpdateAvailable.class, offer).setup();
        available.get().findViewById(R.id.update_now_btn).performClick();
        return next(available.get(), UpdateInProgress.class);
    }

    /** The screen that this one started, in front, this one gone. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) throws InterruptedException {
        // Fails if the started intent names another class or if the previous screen is not
        // finishing.
        AppDriver.runUntil(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits for DfuService to be started for the receiver's bootloader and returns its intent. */
    private static Intent startedDfuService(ReceiverStandIn receiver) throws InterruptedException {
        // The service's device address must be the bootloader's address, not the receiver's own
        // MAC.
        AppDriver.runUntil("DfuService", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DfuService.class.getName(), service.getComponent().getClassName());
        assertEquals(receiver.bootloader.address, service.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        return service;
    }

    /** What DfuService broadcasts about the update of the receiver's bootloader. */
    private static void broadcast(Intent intent, ReceiverStandIn receiver) {
        // The intent is tagged with the bootloader's address and delivered locally, where the
        // update screens must pick it up for the tests to move on.
        intent.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, receiver.bootloader.address);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
    }
}
