/*
 * Robolectric tests of WristbandTabActivity, driven by its launch extras, its side drawer menu,
 * its resume step and its Parcelable WebInfo. Each test builds a fresh activity and runs the
 * paused main looper so that posted work finishes before the checks. The checks read what the
 * activity leaves behind: entries logged under the "Analytics" tag, the "app_rating" shared
 * preferences and the intents that the shadow records as started.
 */
package com.eldedex.wayhome.wristband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;

import com.aloompa.master.discover.DiscoverMultiActivityV3;
import com.aloompa.master.retail.poi.POIDetailActivity;
import com.eldedex.wayhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WristbandTabActivityTest {

    /**
     * setup() takes the activity through create, start and resume. idleFor then moves the main
     * looper clock 100 ms ahead, so runnables posted with a delay inside that window run before
     * the test looks.
     */
    private static WristbandTabActivity start(Intent intent) {
        WristbandTabActivity activity = Robolectric.buildActivity(WristbandTabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), WristbandTabActivity.class);
    }

    private static int currentTab(WristbandTabActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem();
    }

    @Test
    public void selectedTabExtraPicksTheTopUpPageAndTheChangeIsTracked() {
        // With the extra "selected_tab" set to 1, the activity should start on page index 1, the
        // second page.
        WristbandTabActivity activity = start(intent().putExtra("selected_tab", 1));

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Wristband", pager.getAdapter().getPageTitle(0));
        assertEquals("Top Up", pager.getAdapter().getPageTitle(1));
        assertEquals(1, pager.getCurrentItem());
        // get(0) expects the page change to have written at least one Analytics entry, so an empty
        // log fails here with an exception rather than a failed assertion.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.endsWith("Top Up"));
        // ViewPager holds only the pages it has instantiated as children, so the loop keeps the
        // last WebView child it finds.
        WebView topUp = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof WebView) {
                topUp = (WebView) pager.getChildAt(i);
            }
        }
        assertEquals("https://festival.example/topup", shadowOf(topUp).getLastLoadedUrl());
    }

    @Test
    public void sideMenuPicksTabsAndCloses() {
        WristbandTabActivity activity = start(intent().putExtra("selected_tab", 1));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        // Passing false opens the drawer at once, with no animation left to wait for.
        drawer.openDrawer(GravityCompat.START, false);
        activity.findViewById(R.id.menu_food).performClick();
        // Runs the tasks the click posted, so the tab change and the drawer closing are done
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, currentTab(activity));
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        activity.findViewById(R.id.menu_retail_top_up).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, currentTab(activity));

        activity.findViewById(R.id.menu_discover).performClick();
        // Discover starts a separate activity rather than switching tabs, so its intent is taken
        // from the shadow's started list.
        Intent discover = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscoverMultiActivityV3.class.getName(), discover.getComponent().getClassName());
    }

    @Test
    public void resumeRecordsTheRatingEventAndOpensThePoiOnce() {
        // The controller is kept so the test can pause and resume the same instance later.
        ActivityController<WristbandTabActivity> controller =
                Robolectric.buildActivity(WristbandTabActivity.class, intent().putExtra("poi_id", "42")).setup();
        WristbandTabActivity activity = controller.get();

        // The weight comes from resources, not a literal. The preference starts at 0, so after one
        // resume the count should equal exactly one weight.
        int weight = activity.getResources().getInteger(R.integer.gp_app_rating_view_poi_event_weight);
        assertEquals(weight, activity.getSharedPreferences("app_rating", Context.MODE_PRIVATE).getInt("event_count", 0));
        Intent poi = shadowOf(activity).getNextStartedActivity();
        assertEquals(POIDetailActivity.class.getName(), poi.getComponent().getClassName());
        assertEquals("42", poi.getStringExtra("poi_id"));

        // Back from the detail screen resumes the tabs without opening the detail again.
        controller.pause().resume();
        // getNextStartedActivity removes each intent it returns, and the POI intent was already
        // taken above, so null means nothing was started again on resume.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void webInfoKeepsNameAndUrlThroughAParcel() {
        Parcel in = Parcel.obtain();
        // The name goes in first and the url second, in the order the assertions expect
        // createFromParcel to read them.
        in.writeString("Top Up");
        in.writeString("https://festival.example/topup");
        // Rewinds the parcel, since reading starts from the current position, which sits at the
        // end after the writes.
        in.setDataPosition(0);
        Parcel out = Parcel.obtain();
        // Reading, writing again and reading a second time checks that writeToParcel uses the same
        // field order as createFromParcel.
        WristbandTabActivity.WebInfo.CREATOR.createFromParcel(in).writeToParcel(out, 0);
        out.setDataPosition(0);

        WristbandTabActivity.WebInfo info = WristbandTabActivity.WebInfo.CREATOR.createFromParcel(out);

        assertEquals("Top Up", info.name);
        assertEquals("https://festival.example/topup", info.url);
    }
}
