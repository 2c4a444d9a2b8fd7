package com.alnenix.icarusblueplus;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.alnenix.icarusblueplus.Database.Receiver;
import com.alnenix.icarusblueplus.Database.Receivers;
import com.alnenix.icarusblueplus.Database.SQLiteDBHelper;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.fragment.DeviceManagerFragment;
import com.alnenix.icarusblueplus.standin.ReceiverStandIn;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does and drives its looper and timers in the tests, which extend it;
 * it closes the app after each test.
 */
public class AppDriver {

    /**
     * Static, so closeApp can tear down the activity that the test started; null when no app is
     * running.
     */
    public static ActivityController<MainActivity> controller;

    /** Starts the app from its launcher, Bluetooth permissions granted as a user would. */
    public static MainActivity start() throws Exception {
        // Granted before launch, so permission checks during create pass and no request dialog
        // appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        return launch();
    }

    /** Starts the activity that the launcher intent resolves, as a new process would. */
    @SuppressWarnings("unchecked")
    public static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        // The app sees Bluetooth as already switched on.
        adapter.setEnabled(true);
        // Run with -Dapplog to send the app's Log output to stdout.
        if (System.getProperty("applog") != null) {
            ShadowLog.stream = System.out;
        }
        // A new process: the app's static state starts as the classes declare it
        DeviceManagerFragment.connectButtonPressed = false;
        MainActivity.DeviceConnected_flg = false;
        MainActivity.DarkTheme_Active = false;
        MainActivity.ConnectedDevicePosition = -1;
        MainActivity.ConnectedDeviceAddress = "";
        MainActivity.goToAddActivty = false;
        MainActivity.loadConfig = false;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // The cast is unchecked: if the launcher is not a MainActivity, the return below throws
        // ClassCastException.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and makes the window visible.
        controller = Robolectric.buildActivity((Class<MainActivity>) launcher, launch).setup();
        return controller.get();
    }

    /** Closes the app, so that its timers stop before the next test starts it again. */
    @After
    public void closeApp() {
        if (controller != null) {
            MainActivity activity = controller.get();
            // An activity the test already destroyed, such as one replaced by a restart, is left
            // alone.
            if (!activity.isDestroyed()) {
                if (!activity.isFinishing()) {
                    controller.pause().stop();
                }
                controller.destroy();
            }
            controller = null;
        }
        // Receivers in reach are held in static state; they are cleared so the next test starts
        // with none.
        ReceiverStandIn.inReach.clear();
        // Runs what was posted during destroy before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a receiver in the app's database, as a finished add would have. */
    public static void storeReceiver(String name, String mac, boolean can) {
        // Replaces MainActivity's static db and receivers, and loads the stored rows first so the
        // new receiver is added after them.
        MainActivity.db = new SQLiteDBHelper(RuntimeEnvironment.getApplication());
        MainActivity.receivers = new Receivers();
        MainActivity.receivers.getAllReceiversFromDB();
        int index = MainActivity.receivers.add_Receiver();
        MainActivity.receivers.get_Receiver(index).set_description(name);
        MainActivity.receivers.get_Receiver(index).set_macaddress(mac);
        MainActivity.receivers.get_Receiver(index).set_can_receiver(can);
        MainActivity.db.insertReceiver(index);
    }

    /** The receivers stored in the app's database. */
    public static List<Receiver> stored() {
        // A new helper on each call: this reads the database, not the app's list in memory.
        return new SQLiteDBHelper(RuntimeEnvironment.getApplication()).getAllReceivers();
    }

    /** The card of the device manager at this position, after the looper has run. */
    public static View card(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // Lays out at 1080x1920 px so the holders get bound; a position that is not laid out gives
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The text that a view below root with this id shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Connects to the stored receiver at position from its card and waits for the control screen. */
    public static void connectFromCard(MainActivity activity, int position) throws InterruptedException {
        pressConnect(activity, position);
        // Waits both for the current tag and for the fragment to be added under it.
        runUntil("control screen", () -> "control".equals(MainActivity.CURRENT_TAG)
                && activity.getSupportFragmentManager().findFragmentByTag("control") != null);
    }

    /** Presses the connect button of the card at position once the receiver is in reach. */
    public static void pressConnect(MainActivity activity, int position) throws InterruptedException {
        // The card's button is enabled only once the receiver is in reach; the card is null until
        // its row is laid out.
        runUntil("card in reach", () -> card(activity, position) != null && card(activity, position).findViewById(R.id.card_view_row_button).isEnabled());
        card(activity, position).findViewById(R.id.card_view_row_button).performClick();
    }

    /** The texts of the dialog shown last. */
    public static String dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Opens a screen from the navigation drawer. */
    public static void navigate(MainActivity activity, int item) throws InterruptedException {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        // Waits until the screen is resumed, not only added.
        runUntil("screen", () -> activity.getSupportFragmentManager().findFragmentByTag(MainActivity.CURRENT_TAG) != null
                && activity.getSupportFragmentManager().findFragmentByTag(MainActivity.CURRENT_TAG).isResumed());
    }

    /** Runs the main looper (10 ms of its clock a step) and lets real timers tick, until done. */
    public static void runUntil(String what, BooleanSupplier done) throws InterruptedException {
        // Gives up after 30 s of wall time with an AssertionError that names what it was waiting
        // for.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each step moves the paused looper's clock 10 ms ahead; the 2 ms sleep lets the app's
            // real timer threads run.
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
        // A last idle runs what the final condition check posted at the current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper and timers for this long. */
    public static void run(Duration duration) throws InterruptedException {
        // Wall-clock length; the looper clock runs up to five times faster: 1 s allows at most 500
        // steps, or 5 s of looper time.
        long end = System.currentTimeMillis() + duration.toMillis();
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
    }

    /** The texts of the visible text views below root, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view hides its whole subtree, visible children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so no blank lines appear; each text ends with a newline.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window at 1080x1920 into target/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; if target does not exist, FileOutputStream throws
        // FileNotFoundException.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
