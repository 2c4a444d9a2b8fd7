/*
 * Starts MainActivity as the launcher would and opens the privacy policy through the navigation
 * drawer's menu. It checks that the fragment in R.id.frame is a PrivacyPolicyFragment tagged
 * privacypolicy. The policy text is checked only at its two ends: it must begin with the first
 * part string and end with the eighth.
 */
package com.alnenix.icarusblueplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnenix.icarusblueplus.activity.MainActivity;
import com.alnenix.icarusblueplus.fragment.PrivacyPolicyFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppDriver {

    @Test
    public void launcherStartsTheAppAndTheDrawerOpensThePrivacyPolicy() throws Exception {
        MainActivity activity = AppDriver.start();
        NavigationView navigation = activity.findViewById(R.id.nav_view);

        // performIdentifierAction runs the menu item's handler without opening the drawer. The
        // fragment swap is then waited for, since it need not happen at once.
        navigation.getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        AppDriver.runUntil("privacy policy", () -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof PrivacyPolicyFragment);

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals("privacypolicy", shown.getTag());
        TextView text = shown.requireView().findViewById(R.id.privacy_policy_text);
        assertTrue(text.getText().toString().startsWith(activity.getString(R.string.privacy_policy_part1_1)));
        assertTrue(text.getText().toString().endsWith(activity.getString(R.string.privacy_policy_part8)));
    }
}
