/*
 * Hosts the wristband section as a two-tab pager: an onboarding tab whose root frame swaps between
 * intro, form and registered fragments, and a web tab loading a top-up page. onCreate builds the
 * tabs in key order, selects the tab named by the launching intent, and 100 ms later moves to the
 * "selected_tab" extra or the first tab. The fragment callbacks replace the content of
 * R.id.root_frame after popping the current back-stack entry, so one step at most stays on the
 * back stack. Menu clicks pick tabs from view tags, and a "poi_id" extra opens a detail screen on
 * resume.
 */
package com.eldedex.wayhome.wristband;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.aloompa.master.ConfigKeys;
import com.aloompa.master.adapter.TabPagerAdapter;
import com.aloompa.master.analytics.AnalyticsManager;
import com.aloompa.master.base.PagerActivity;
import com.aloompa.master.config.ConfigManager;
import com.aloompa.master.database.DatabaseManager;
import com.aloompa.master.model.RetailTab;
import com.aloompa.master.retail.poi.POIDetailActivity;
import com.aloompa.master.util.BundleUtils;
import com.aloompa.master.web.WebFragment;
import com.eldedex.wayhome.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WristbandTabActivity extends PagerActivity implements
        WayhomeWristbandFormFragment.FormCallback,
        WayhomeWristbandIntroFragment.IntroCallback,
        WayhomeWristbandRegisteredFragment.RegisteredCallback {

    public static String myMenuKey = "my_menu";

    protected static String poiIdsKey = "poi_ids";
    protected static String whatsHotKey = "whats_hot";
    protected static String webInfosKey = "web_infos";

    public static String retailTabTitleKey = "retail_tab_title";
    public static String retailSelectedTabKey = "retail_selected_tab";

    protected TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Wristband");

        List<TabPagerAdapter.TabInfo> tabList = new ArrayList<TabPagerAdapter.TabInfo>();

        Map<Integer, TabPagerAdapter.TabInfo> infoMap = new HashMap<Integer, TabPagerAdapter.TabInfo>();

        // Map keys set the tab order: 0 is the onboarding tab and 1 the web tab.
        infoMap.put(0, new TabPagerAdapter.TabInfo(new WayhomeOnboardingRootFragment(), "Wristband", "Wristband"));

        Bundle wayhomeTopupBundle = new Bundle();
        wayhomeTopupBundle.putString("webview_url", "https://festival.example/topup");
        infoMap.put(1, new TabPagerAdapter.TabInfo(WebFragment.class, "Top Up", "Top Up", wayhomeTopupBundle, 1));

        // HashMap iteration order is unspecified, so the keys are sorted to add the tabs as 0 then
        // 1.
        List<Integer> keyList = new ArrayList<Integer>(infoMap.keySet());
        Collections.sort(keyList);
        for (Integer key : keyList) {
            if (infoMap.get(key) != null) {
                tabList.add(infoMap.get(key));
            }
        }

        pagerAdapter = new TabPagerAdapter(this, tabList);
        setTabAdapter(pagerAdapter);

        // With no extras the null default is passed as the title to look up.
        final String selectedTabTitle = BundleUtils.getString(retailSelectedTabKey, null, getIntent().getExtras());
        final int tabPosition = pagerAdapter.getTabPosition(selectedTabTitle);
        selectTab(tabPosition);

        // The delayed selection overrides the one above: with no "selected_tab" extra the value is
        // -1, so tab 0 is chosen after 100 ms and the title-based choice holds only until then.
        final int selectedTab = getIntent().getIntExtra("selected_tab", -1);
        final Handler handler = new Handler();
        final int moveToTab = selectedTab == -1 ? 0 : selectedTab;
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                selectTab(moveToTab);
            }
        }, 100);

    }

    @Override
    public void onClickFood(View view) {
        // The view's tag holds a tab title; a title with no tab gives -1, which falls back to tab
        // 0.
        int currentTabPosition = pagerAdapter.getTabPosition((String) view.getTag());

        selectTab(currentTabPosition == -1 ? 0 : currentTabPosition);

        super.closeMenu();
    }

    /**
     * Switches to the tab whose id is stored in the clicked view's tag.
     */
    @Override
    public void onClickSelectTab(View view) {
        // The tag must hold an integer string, or parseInt throws NumberFormatException.
        final int tabId = Integer.parseInt(view.getTag().toString());

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The stored sort order minus one is the pager position, e.g. sort order 3 selects
                // position 2; a tag of -1, or a result of -1, selects tab 0.
                final int currentTabPosition = tabId != -1 ? WristbandTabActivity.findTabPosition(tabId) - 1 : -1;
                selectTab(currentTabPosition == -1 ? 0 : currentTabPosition);
            }
        }, 100);

        super.closeMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        org.a.a.a_2.a(this, ConfigManager.getConfig().getInt(ConfigKeys.IntKey.GP_APP_RATING_VIEW_POI_EVENT_WEIGHT));

        // The extra is removed once the detail screen opens, so a later resume stays on the tabs.
        final String poiId = getIntent().getStringExtra("poi_id");
        // Only a non-empty id opens the detail screen.
        if (poiId != null && !"".equalsIgnoreCase(poiId)) {
            Intent intent = new Intent(this, POIDetailActivity.class);
            intent.putExtra("poi_id", poiId);
            startActivity(intent);
            getIntent().removeExtra("poi_id");
        }
    }

    @Override
    protected final void trackTab(int position) {
        // The tab's title is used as the analytics screen name.
        String tabName = pagerAdapter.getTabTitle(position).toString();
        AnalyticsManager.trackScreen(this, tabName);
    }

    /**
     * Looks the tab's sort order up in the app database.
     */
    protected static int findTabPosition(long retailTabId) {
        return RetailTab.getSortOrder(DatabaseManager.getAppDatabase(), retailTabId);
    }

    @Override
    public final void onContinue() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStack is queued before the new transaction, so the current entry is dropped first
        // and only the new step stays on the back stack.
        fragmentManager.popBackStack();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.root_frame, WayhomeWristbandFormFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void onRegistered() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.root_frame, WayhomeWristbandRegisteredFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void onRegisterAnother() {
        // The form's shared static flag is cleared before the form is shown again.
        WayhomeWristbandFormFragment.wristbandRegistered = false;
        onContinue();
    }

    @Override
    public final void onDone() {
        onClickDiscover(null);
    }

    /**
     * A parcelable name and URL pair; the read order in the Parcel constructor must match the
     * write order in writeToParcel.
     */
    public static class WebInfo implements Parcelable {
        String name;
        String url;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(url);
        }

        public WebInfo(Parcel in) {
            name = in.readString();
            url = in.readString();
        }

        public static final Parcelable.Creator<WebInfo> CREATOR = new Parcelable.Creator<WebInfo>() {
            @Override
            public WebInfo createFromParcel(Parcel in) {
                return new WebInfo(in);
            }

            @Override
            public WebInfo[] newArray(int size) {
                return new WebInfo[size];
            }
        };
    }
}
