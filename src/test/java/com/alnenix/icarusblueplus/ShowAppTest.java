/*
 * Shows the app's first screen, the device manager, with one receiver stored under the name
 * Trailer and its ReceiverStandIn advertising. It then prints the screen's texts and the path of a
 * screenshot. The first card's row button turning enabled is taken as the sign that the receiver
 * was found in reach. Native graphics mode on the class lets the screenshot hold rendered pixels.
 */
package com.alnenix.icarusblueplus;

import static org.junit.Assert.assertTrue;

import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.standin.ReceiverStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: the app's first screen, with one receiver stored and in reach. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowAppTest extends AppDriver {

    @Test
    public void showsTheDeviceManagerWithTheStoredReceiverInReach() throws Exception {
        AppDriver.storeReceiver("Trailer", "C4:4F:33:00:00:01", false);
        ReceiverStandIn.standard("C4:4F:33:00:00:01").putInReach();
        MainActivity activity = AppDriver.start();
        // The first card may not exist yet, so it is checked for null before its button is read.
        AppDriver.runUntil("card in reach", () -> AppDriver.card(activity, 0) != null
                && AppDriver.card(activity, 0).findViewById(R.id.card_view_row_button).isEnabled());

        String texts = AppDriver.texts(activity.getWindow().getDecorView());
        // The printed texts and picture are for a person to look at; only the two texts below are
        // asserted.
        System.out.println("--- screen texts ---\n" + texts + "--- picture: " + AppDriver.screenshot(activity, "app"));
        assertTrue(texts.contains("Trailer"));
        assertTrue(texts.contains(activity.getString(R.string.device_manager_connection_status_within_reach)));
    }
}
