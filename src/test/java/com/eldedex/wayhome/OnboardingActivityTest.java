/*
 * Robolectric tests of the onboarding launch flow. Each test starts the manifest's launcher
 * activity and checks the page header, screen-view logging, the colour override flag, and where
 * the flow goes at its end or on a later launch. State is set through the same preference files
 * and keys that PreferencesFactory reads. Screen views are found in the log that AnalyticsManager
 * writes.
 */
package com.eldedex.wayhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aloompa.master.discover.DiscoverMultiActivityV3;
import com.aloompa.master.preferences.PreferencesFactory;
import com.eldedex.wayhome.wristband.WristbandTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity, as the home screen does. */
    private OnboardingActivity launch() {
        // Goes through the package manager, so the test also proves that the manifest's launcher
        // is OnboardingActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(OnboardingActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so the pager and the header
        // exist before any check.
        return Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
    }

    private TextView circle(OnboardingActivity activity, int position) {
        LinearLayout header = activity.findViewById(R.id.onboarding_position_header);
        // Each header child holds one numbered circle; position is zero-based, so child 3 shows 4.
        return header.getChildAt(position).findViewById(R.id.onboarding_position_number);
    }

    private boolean screenViewLogged(String screen) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // AnalyticsManager logs "screen view: " followed by the class's simple name, so
            // matching the end of the message identifies the screen.
            if (item.msg.endsWith(screen)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launcherShowsPagesWithHeaderThatFollowsTheSwipe() {
        OnboardingActivity activity = launch();

        assertTrue(app instanceof ThisApplication);
        assertFalse(activity.getSupportActionBar().isShowing());
        LinearLayout header = activity.findViewById(R.id.onboarding_position_header);
        // One circle per page, four pages in all.
        assertEquals(4, header.getChildCount());
        assertEquals("4", circle(activity, 3).getText().toString());
        int festColor = app.getResources().getColor(R.color.main_fest_color);
        // The first page starts as current and is drawn in the main fest colour.
        assertEquals(festColor, circle(activity, 0).getCurrentTextColor());
        assertTrue(screenViewLogged("LocationSetupFragment"));

        ((ViewPager) activity.findViewById(R.id.onboarding_pager)).setCurrentItem(1);

        // After the move to page 1, circle 1 takes the fest colour, circle 0 goes back to white,
        // and the second page's screen view is logged.
        assertEquals(festColor, circle(activity, 1).getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.white), circle(activity, 0).getCurrentTextColor());
        assertTrue(screenViewLogged("PushTagSelectionFragment"));
    }

    @Test
    public void overrideColourFillsTheCurrentCircleInNavBarColour() {
        // Written with commit so the flag is stored before launch reads it through
        // AppPreferences.getBoolean.
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("AP_OVERRIDE_DISPATCH_ACTIONBAR_COLOR", true).commit();

        // With the override on, the current circle takes the nav bar background colour instead of
        // the fest colour.
        assertEquals(app.getResources().getColor(R.color.nav_bar_background_color), circle(launch(), 0).getCurrentTextColor());
    }

    @Test
    public void nextOnTheLastPageOpensTheLandingAndEndsOnboarding() {
        OnboardingActivity activity = launch();
        // Three clicks move from page 0 to page 3, and the fourth, on the last page, launches the
        // next activity.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.onboarding_next).performClick();
            // Runs pending main-thread work so each page change settles before the next click.
            shadowOf(activity.getMainLooper()).idle();
        }

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WristbandTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Reaching the end marks onboarding complete, so the next launch skips the pages.
        assertTrue(PreferencesFactory.getUserPreferences().isOnboardingComplete());
    }

    @Test
    public void laterLaunchGoesStraightOnInDiscoverMode() {
        // Both values go under the keys UserPreferences reads, and DISCOVER must match the
        // LaunchMode constant name exactly.
        app.getSharedPreferences("user_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("onboarding_complete", true).putString("launch_mode", "DISCOVER").commit();

        OnboardingActivity activity = launch();

        // No pages are shown: the completed flag sends BaseOnboardingActivity.onCreate straight to
        // launchNextActivity, which starts discover.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscoverMultiActivityV3.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
