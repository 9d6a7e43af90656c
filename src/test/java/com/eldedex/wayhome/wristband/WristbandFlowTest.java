/*
 * Robolectric tests of wristband registration in onboarding, in the standalone wristband activity
 * and in the wristband tab, run against a local server process started before each test and killed
 * after it. A test builds an activity, moves to the form with the continue button, fills the form
 * through submit, and then waits on the main looper for the server's reply to change the screen.
 * The form's static registered flag is shared across tests and reset before each one. The server's
 * port comes from the configured server URL.
 */
package com.eldedex.wayhome.wristband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.aloompa.master.config.ConfigManager;
import com.aloompa.master.discover.DiscoverMultiActivityV3;
import com.aloompa.master.preferences.PreferencesFactory;
import com.eldedex.wayhome.OnboardingActivity;
import com.eldedex.wayhome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * The wristband pages against the server stand-in in stubs/, which each test starts.
 */
@RunWith(RobolectricTestRunner.class)
public class WristbandFlowTest {

    private Process server;

    @Before
    public void startServer() throws Exception {
        // Static state outlives each test, so it is cleared first; otherwise a test that
        // registered a wristband would make the next one open on the registered step.
        WayhomeWristbandFormFragment.wristbandRegistered = false;
        // Only the port of server_url is used, and the server process always runs on this machine.
        int port = URI.create(ConfigManager.getConfig().getServerUrl()).getPort();
        // inheritIO sends the server's output to the test console; python3 must be on the PATH,
        // and the working directory must hold stubs/.
        server = new ProcessBuilder("python3", "stubs/wristband_server.py", String.valueOf(port)).inheritIO().start();
        // Polls until the port accepts a connection, with up to 100 tries 50 ms apart, about 5
        // seconds; the first connection that opens ends the setup.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(50);
            }
        }
    }

    @After
    public void stopServer() throws Exception {
        // Calls destroy and then waitFor, so the process has exited before the next test starts
        // its own server on the same port.
        server.destroy();
        server.waitFor();
    }

    private static void idle() {
        // Runs everything queued on the main looper, including results that background work has
        // posted back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so any transaction or dialog the click starts has finished before
        // the next assertion.
        idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeps on the test thread so the server and background work can make progress, then
        // idles the main looper to deliver their results. After 200 tries, about 10 seconds, it
        // stops and the assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void submit(Activity activity, String uid) {
        type(activity, R.id.wayhome_first_name, "Ada");
        type(activity, R.id.wayhome_last_name, "Lovelace");
        type(activity, R.id.wayhome_email, "ada@example.com");
        type(activity, R.id.wayhome_uid, uid);
        ((CheckBox) activity.findViewById(R.id.wayhome_terms_box)).setChecked(true);
        // There is no idle after this click, so the caller can still see the progress dialog
        // before the reply is handled.
        activity.findViewById(R.id.wayhome_done).performClick();
    }

    private static void assertStarted(Activity activity, Class<?> started) {
        // getNextStartedActivity takes the intent off the queue, so each started activity is
        // checked only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(started.getName(), next.getComponent().getClassName());
    }

    private static OnboardingActivity onboardingOnWristbandPage() {
        // Built with no intent, and onboarding must not be complete here, or the pages are
        // skipped.
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.onboarding_pager)).setCurrentItem(3);
        // Page 3 is the fourth and last onboarding page, the one holding the wristband flow.
        idle();
        return activity;
    }

    private static void completeOnboarding() {
        // Written with apply, so the activity built next already reads the flag as true.
        PreferencesFactory.getUserPreferences().setOnboardingComplete(true);
    }

    @Test
    public void onboardingRegistersWristbandsThenDoneOpensDiscover() throws Exception {
        final OnboardingActivity activity = onboardingOnWristbandPage();
        // Continue leaves the intro for the form.
        click(activity, R.id.wayhome_wristband_continue);

        submit(activity, "WB-1");
        // The progress dialog shows while the request is pending and is gone once the reply has
        // been handled.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The done button appears only after a successful registration.
        waitFor(() -> activity.findViewById(R.id.wayhome_wristband_done) != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Register another brings back the form, so the done button is gone.
        click(activity, R.id.wayhome_register_another);
        assertNull(activity.findViewById(R.id.wayhome_wristband_done));
        // Sending WB-1 a second time gives the already-registered toast instead of the done step.
        submit(activity, "WB-1");
        waitFor(() -> "This wristband is already registered.".equals(ShadowToast.getTextOfLatestToast()));

        // A new UID succeeds. Done then leaves onboarding for discover, finishes the activity and
        // marks onboarding complete.
        submit(activity, "WB-2");
        waitFor(() -> activity.findViewById(R.id.wayhome_wristband_done) != null);
        click(activity, R.id.wayhome_wristband_done);
        assertStarted(activity, DiscoverMultiActivityV3.class);
        assertTrue(activity.isFinishing());
        assertTrue(PreferencesFactory.getUserPreferences().isOnboardingComplete());
    }

    @Test
    public void skipOnIntroAndOnFormOpensDiscover() {
        OnboardingActivity activity = onboardingOnWristbandPage();
        // Skip on the intro ends onboarding at once and marks it complete.
        click(activity, R.id.wayhome_wristband_skip);
        assertStarted(activity, DiscoverMultiActivityV3.class);
        assertTrue(PreferencesFactory.getUserPreferences().isOnboardingComplete());

        // Clears the flag so the rebuilt onboarding shows its pages again instead of going
        // straight on.
        PreferencesFactory.getUserPreferences().setOnboardingComplete(false);
        activity = onboardingOnWristbandPage();
        click(activity, R.id.wayhome_wristband_continue);
        // The form's own skip button leads to the same outcome as skip on the intro.
        click(activity, R.id.wayhome_wristband_skip_form);
        assertStarted(activity, DiscoverMultiActivityV3.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void formStopsAtTheFirstInvalidField() {
        completeOnboarding();
        // The standalone activity opens on the same intro, with the continue button.
        Activity activity = Robolectric.buildActivity(WayhomeWristbandActivity.class).setup().get();
        click(activity, R.id.wayhome_wristband_continue);

        // Each click of done raises an alert for the first failing check only, and the checks run
        // in order: first name, last name, email, UID, then terms.
        assertFormStops(activity, "Please enter your first name");
        type(activity, R.id.wayhome_first_name, "Ada");
        assertFormStops(activity, "Please enter your last name");
        type(activity, R.id.wayhome_last_name, "Lovelace");
        // An address with no at sign fails the email check.
        type(activity, R.id.wayhome_email, "ada.example.com");
        assertFormStops(activity, "Please enter a valid email");
        type(activity, R.id.wayhome_email, "ada@example.com");
        assertFormStops(activity, "Please enter your wristband UID");
        type(activity, R.id.wayhome_uid, "WB-9");
        // With every field valid but the terms box unchecked, the terms alert comes last.
        assertFormStops(activity, "In order to register your wristband, you must agree to our terms and conditions.");
    }

    private static void assertFormStops(Activity activity, String message) {
        click(activity, R.id.wayhome_done);
        // Reads the latest alert dialog, so each call checks the alert that its own click raised.
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noServerGivesTheGenericToast() throws Exception {
        // Stops the server before submitting, so the request cannot connect.
        stopServer();
        completeOnboarding();
        Activity activity = Robolectric.buildActivity(WayhomeWristbandActivity.class).setup().get();
        click(activity, R.id.wayhome_wristband_continue);

        submit(activity, "WB-1");

        // A failed connection gives the generic toast rather than the already-registered one.
        waitFor(() -> "Please input a valid wristband and try again.".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays on screen, ready for another try.
        assertNotNull(activity.findViewById(R.id.wayhome_done));
    }

    @Test
    public void standaloneActivityRunsTheStepsThroughItsCallbacks() throws Exception {
        completeOnboarding();
        final WayhomeWristbandActivity activity = Robolectric.buildActivity(WayhomeWristbandActivity.class).setup().get();
        // The standalone activity takes its title from the wristband_title string.
        assertEquals(activity.getString(R.string.wristband_title), activity.getTitle().toString());
        click(activity, R.id.wayhome_wristband_continue);
        submit(activity, "WB-3");
        // Waits for the register another button, which appears with the success step.
        waitFor(() -> activity.findViewById(R.id.wayhome_register_another) != null);
        click(activity, R.id.wayhome_register_another);
        assertNotNull(activity.findViewById(R.id.wayhome_done));

        // The up arrow finishes the standalone activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        // With the static flag already set, a new activity opens straight on the registered step,
        // with register another shown.
        WayhomeWristbandFormFragment.wristbandRegistered = true;
        Activity registered = Robolectric.buildActivity(WayhomeWristbandActivity.class).setup().get();
        assertNotNull(registered.findViewById(R.id.wayhome_register_another));
    }

    @Test
    public void wristbandTabRegistersAndDoneOpensDiscover() throws Exception {
        completeOnboarding();
        final WristbandTabActivity activity = Robolectric.buildActivity(WristbandTabActivity.class).setup().get();
        // Idles once so that work queued while the tab screen was built runs before the first
        // click.
        idle();
        click(activity, R.id.wayhome_wristband_continue);
        submit(activity, "WB-4");
        waitFor(() -> activity.findViewById(R.id.wayhome_wristband_done) != null);

        // Done in the tab also leads to discover.
        click(activity, R.id.wayhome_wristband_done);

        assertStarted(activity, DiscoverMultiActivityV3.class);
    }
}
