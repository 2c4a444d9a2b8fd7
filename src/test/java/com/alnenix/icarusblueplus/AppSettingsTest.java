/*
 * Robolectric tests for the app's own screens: the settings list, the language chooser, the grid
 * chooser, the information and disclaimer screens, and the phone state broadcast. Each test starts
 * the app through AppDriver, either bare or connected to ReceiverStandIn.standard(MAC) through
 * ButtonSettingsTest.connected. It then drives the UI with that class's row, click and started
 * helpers, which lay out lists and build started activities from their intents. After each test
 * the default locale goes back to US, and AppDriver closes the app.
 */
package com.alnenix.icarusblueplus;

import static com.alnenix.icarusblueplus.ButtonSettingsTest.click;
import static com.alnenix.icarusblueplus.ButtonSettingsTest.connected;
import static com.alnenix.icarusblueplus.ButtonSettingsTest.row;
import static com.alnenix.icarusblueplus.ButtonSettingsTest.started;
import static com.alnenix.icarusblueplus.ButtonSettingsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.telephony.TelephonyManager;
import android.widget.AbsListView;
import android.widget.CompoundButton;

import com.alnenix.icarusblueplus.activity.ChangeLanguageActivity;
import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.functions.Functions;
import com.alnenix.icarusblueplus.standin.ReceiverStandIn;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest extends AppDriver {

    private static final String MAC = "C4:4F:33:00:00:01";

    /**
     * Resets the JVM default locale after each test, so that a language chosen by one test does
     * not carry over into the next.
     */
    @After
    public void englishAgain() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void aChosenLanguageIsSavedAndTheRestartedAppShowsIt() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.navigate(activity, R.id.nav_settings);
        // Row 0 of the settings list opens the language chooser as a separate activity, which
        // started then builds from the recorded intent.
        click(activity.findViewById(R.id.listView2), 0);
        ActivityController<Activity> languages = started();
        assertTrue(languages.get() instanceof ChangeLanguageActivity);
        // Picks the language in row 1 of the chooser; the confirmation dialog's positive button
        // then saves it, and idling the looper lets the restart run.
        row(languages.get().findViewById(R.id.Change_language_listView), 1).findViewById(R.id.textview_radiobutton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("nl", Functions.readSharedSetting(activity, MainActivity.savedLanguage, ""));
        assertTrue(activity.isFinishing());
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The new MainActivity is set up before the old one is destroyed, and AppDriver.controller
        // is pointed at it, so that closeApp closes the restarted app.
        ActivityController<MainActivity> old = AppDriver.controller;
        AppDriver.controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        old.pause().stop().destroy();
        MainActivity restarted = AppDriver.controller.get();
        NavigationView navigation = restarted.findViewById(R.id.nav_view);
        // The drawer titles are read from the restarted activity, whose resources now resolve in
        // the saved language.
        assertEquals("Apparaatbeheer", navigation.getMenu().findItem(R.id.nav_device_manager).getTitle().toString());
        assertEquals("Instellingen", navigation.getMenu().findItem(R.id.nav_settings).getTitle().toString());
    }

    @Test
    public void hapticFeedbackAndTheDarkThemeAreSwitchedOnInTheAppSettings() throws Exception {
        MainActivity activity = connected(ReceiverStandIn.standard(MAC));
        AppDriver.navigate(activity, R.id.nav_settings);
        AbsListView list = activity.findViewById(R.id.listView2);
        // The settings list is expected to hold four rows, with the switches for the two settings
        // in rows 1 and 2.
        assertEquals(4, list.getCount());
        ((CompoundButton) row(list, 1).findViewById(R.id.switch1)).setChecked(true);
        ((CompoundButton) row(list, 2).findViewById(R.id.switch1)).setChecked(true);
        // Idling lets the switch listeners finish before the next screen is opened.
        shadowOf(Looper.getMainLooper()).idle();

        AppDriver.navigate(activity, R.id.nav_buttons);
        // The theme is checked on an activity started after the switch, because an activity takes
        // its theme when it is created; isLightTheme resolving to 0 means a dark theme.
        click(activity.findViewById(R.id.listView_buttons), 0);
        TypedValue light = new TypedValue();
        started().get().getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true);
        assertEquals(0, light.data);

        AppDriver.navigate(activity, R.id.nav_control);
        View button1 = activity.findViewById(R.id.control_button1);
        long now = SystemClock.uptimeMillis();
        // A touch down at (5, 5) falls inside the control button; the shadow vibrator then reports
        // whether the haptic setting produced a vibration.
        button1.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void theDrawerOpensTheGridChooserAndItsPreview() throws Exception {
        MainActivity activity = AppDriver.start();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_choose_grid, 0);
        // This drawer item starts an activity rather than showing a fragment, so its menu action
        // is performed directly instead of through navigate, which waits for a resumed fragment.
        ActivityController<Activity> chooser = started();
        AbsListView grids = chooser.get().findViewById(R.id.listView3);
        assertEquals(5, grids.getCount());
        row(grids, 2).findViewById(R.id.textbox_listview_row_checkbox).performClick();
        ActivityController<Activity> preview = started();
        // Checkbox row 2 is the third grid, which is why the preview title ends in 3.
        assertEquals("Preview Grid 3", title(preview.get()));
    }

    @Test
    public void informationShowsTheReceiversVersionsAndOpensTheExtraInformation() throws Exception {
        MainActivity activity = connected(ReceiverStandIn.standard(MAC));
        AppDriver.navigate(activity, R.id.nav_information);
        AbsListView versions = activity.findViewById(R.id.information_listView2);
        // The version rows are filled only after the receiver answers, so the test waits for one
        // of the expected values before reading the rest.
        AppDriver.runUntil("versions", () -> AppDriver.texts(versions).contains("21228112"));
        // Reading from the root view collects the text of the whole window, not only the list, so
        // the MAC address and the app version are found as well.
        String texts = AppDriver.texts(row(versions, 0).getRootView());
        assertTrue(texts, texts.contains("20250018") && texts.contains("8C") && texts.contains(MAC) && texts.contains(BuildConfig.VERSION_NAME));

        // Row 5 of the version list starts the extra information activity, whose window text is
        // checked next.
        click(versions, 5);
        String extra = AppDriver.texts(started().get().getWindow().getDecorView());
        assertTrue(extra, extra.contains("100234") && extra.contains("\n3\n") && extra.contains("1 / 0") && extra.contains("1.9.1"));
    }

    @Test
    public void theHelpRowsOpenTheManualOnlyOnlineTheMailAndTheWebsite() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.navigate(activity, R.id.nav_information);
        AbsListView help = activity.findViewById(R.id.information_listView1);
        click(help, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // With no active network, the same manual row shows a toast instead of starting a view
        // intent.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(help, 0);
        assertEquals(activity.getString(R.string.information_online_manual_not_connected), ShadowToast.getTextOfLatestToast());

        click(help, 1);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail intent carries its address as the first entry of the EXTRA_EMAIL array.
        assertEquals(activity.getString(R.string.contact_us_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(help, 2);
        assertEquals(activity.getString(R.string.app_website), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theDisclaimerShowsItsText() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.navigate(activity, R.id.nav_disclaimer);
        assertTrue(AppDriver.texts(activity.findViewById(R.id.frame)).contains(activity.getString(R.string.disclaimer_text)));
    }

    @Test
    public void aPhoneStateBroadcastToastsTheIncomingNumber() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CALL_LOG);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Idling after the two broadcasts lets any toasts they cause appear before the count is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        // Taken as a baseline, so the later check proves the ringing state adds exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "0612345678");
        assertEquals("incomingNumber : 0612345678", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
