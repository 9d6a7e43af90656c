/*
 * Runs first-launch onboarding as a pager of four setup pages, with a row of numbered circles
 * above it that marks the current page. The pager, the fragment list and the position fields come
 * from the base activity, which builds its pages from createFragments. This class fills the header
 * with one circle per page, restyles the circles in updatePageIndicator and logs screen views
 * there. When onboarding ends, launchNextActivity picks the next screen from the stored launch
 * mode, marks onboarding complete and closes this activity. The last page, the wristband flow, can
 * also end onboarding by itself.
 */
package com.eldedex.wayhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aloompa.master.AppConfig;
import com.aloompa.master.analytics.AnalyticsTracker;
import com.aloompa.master.base.BaseFragment;
import com.aloompa.master.onboarding.BaseOnboardingActivity;
import com.aloompa.master.onboarding.LocationSetupFragment;
import com.aloompa.master.onboarding.SocialSetupFragment;
import com.aloompa.master.preferences.PreferencesFactory;
import com.aloompa.master.push.PushTagSelectionFragment;
import com.aloompa.master.util.ClassUtils;
import com.eldedex.wayhome.wristband.WayhomeOnboardingRootFragment;

import java.util.ArrayList;
import java.util.List;

public class OnboardingActivity extends BaseOnboardingActivity {

    /**
     * Row holding one numbered view per pager page. Child index i is page i, and
     * updatePageIndicator relies on that.
     */
    private LinearLayout positionHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        positionHeader = findViewById(R.id.onboarding_position_header);

        updatePageIndicator(currentPosition, viewPager.getCurrentItem());

        getSupportActionBar().hide();

        setHomeAsUpEnabled(false);

        // One circle per page, numbered from 1. With the four pages from createFragments the
        // header reads 1 to 4, and child index 0 shows "1".
        for(int i = 1; i <= fragmentList.size(); i++) {
            // Inflated with no parent, so the layout's root params are dropped and addView
            // attaches it with the header's default params.
            LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.onboarding_position_value, null);
            ((TextView)v.findViewById(R.id.onboarding_position_number)).setText(String.valueOf(i));
            positionHeader.addView(v);
        }

        // Runs again now that the circles exist, so the starting page is highlighted.
        updatePageIndicator(currentPosition, viewPager.getCurrentItem());

    }

    @Override
    public final List<Fragment> createFragments() {
        // List order is both the page order and the header numbering: location, push tags, social,
        // then the wristband flow as page 4.
        List<Fragment> fragments = new ArrayList<>(4);

        fragments.add(LocationSetupFragment.newInstance());
        fragments.add(PushTagSelectionFragment.newInstance());
        fragments.add(SocialSetupFragment.newInstance());
        fragments.add(new WayhomeOnboardingRootFragment());

        return fragments;

    }

    @Override
    protected final void updatePageIndicator(int position, int oldPosition) {

        // Any exception is printed and swallowed, which stops the update part way and skips
        // screen-view tracking. For example, an index with no child makes getChildAt return null.
        try {
            // Outline the previous page number and fill the current one
            LinearLayout oldView = (LinearLayout) positionHeader.getChildAt(oldPosition);
            LinearLayout view = (LinearLayout) positionHeader.getChildAt(position);

            TextView oldTitle = oldView.findViewById(R.id.onboarding_position_number);
            TextView title = view.findViewById(R.id.onboarding_position_number);

            // The page being left goes back to white text in an outlined circle.
            oldTitle.setTextColor(getResources().getColor(R.color.white));
            oldTitle.setBackgroundResource(R.drawable.white_circle_outline);
            // Text in the filled circle uses main_fest_color unless the
            // AP_OVERRIDE_DISPATCH_ACTIONBAR_COLOR preference is true, in which case it uses
            // nav_bar_background_color.
            title.setTextColor(!PreferencesFactory.getAppPreferences().getBoolean(AppConfig.Key.AP_OVERRIDE_DISPATCH_ACTIONBAR_COLOR) ? getResources().getColor(R.color.main_fest_color) : getResources().getColor(R.color.nav_bar_background_color));
            title.setBackgroundResource(R.drawable.white_circle_filled);


            final Fragment visibleFragment = pagerAdapter.getFragment(position);

            // Only BaseFragment pages that opt in through shouldTrackScreenView are logged, under
            // their class.
            if (visibleFragment instanceof BaseFragment
                    && ((BaseFragment) visibleFragment).shouldTrackScreenView()){
                AnalyticsTracker.trackScreenView(getApplicationContext(), visibleFragment.getClass());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void launchNextActivity() {

        final Intent intent = new Intent();

        // HOME and DISCOVER each resolve an activity class from a class name held in a string
        // resource. A null result from ClassUtils.forName throws before onboarding is marked
        // complete, so the flag stays false.
        switch (PreferencesFactory.getUserPreferences().getLaunchMode()) {
            case HOME:
                final Class landingClass = ClassUtils.forName(this, getString(R.string.launch_landing_activity));
                if (landingClass == null) {
                    throw new IllegalStateException("STARTUP_HANDLER launch mode MUST have R.string.launch_landing properly defined");
                }

                intent.setClass(this, landingClass);
                break;
            case DISCOVER:
                final Class discoverClass = ClassUtils.forName(this, getString(R.string.launch_discover_activity_v3));
                if (discoverClass == null) {
                    throw new IllegalStateException("STARTUP_HANDLER launch mode MUST have R.string.launch_discover_activity_v3 properly defined");
                }

                intent.setClass(this, discoverClass);
                break;
            default:
                break;
        }

        startActivity(intent);
        // Marked complete only after the start request. finish then removes onboarding from the
        // task, so back from the next screen does not return here.
        PreferencesFactory.getUserPreferences().setOnboardingComplete(true);

        finish();
    }
}
