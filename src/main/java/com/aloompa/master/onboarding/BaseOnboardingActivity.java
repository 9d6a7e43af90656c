/*
 * Runs a one-time onboarding flow. onCreate puts the pager layout into content_frame and asks the
 * subclass for its page fragments. It then either goes straight to launchNextActivity when the
 * user preferences say onboarding is complete, or wires up the pager, a page listener and the Next
 * button. The page listener hands the new and old positions to updatePageIndicator and then stores
 * the new one in currentPosition. Subclasses supply the pages, draw the indicator and choose where
 * to go next; nothing here marks onboarding complete.
 */
package com.aloompa.master.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.aloompa.master.R;
import com.aloompa.master.base.BaseActivity;
import com.aloompa.master.preferences.PreferencesFactory;

import java.util.List;

/**
 * Onboarding pages in a pager, with a Next button under it that moves on one page and, on the
 * last page, calls launchNextActivity. Once onboarding is complete, it goes on to the next
 * activity at once and shows no pages.
 */
public abstract class BaseOnboardingActivity extends BaseActivity {

    protected List<Fragment> fragmentList;
    protected ViewPager viewPager;
    protected OnboardingPagerAdapter pagerAdapter;
    protected int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.base_onboarding_activity, (ViewGroup) findViewById(R.id.content_frame));
        viewPager = findViewById(R.id.onboarding_pager);
        // Built before the completion check, so fragmentList is set even when no pages are shown.
        fragmentList = createFragments();

        if (PreferencesFactory.getUserPreferences().isOnboardingComplete()) {
            launchNextActivity();
            // Returns early, so in this case pagerAdapter stays null and the Next button gets no
            // listener.
            return;
        }

        pagerAdapter = new OnboardingPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passes the old position before overwriting it; currentPosition starts at 0,
                // which matches the pager's first page.
                updatePageIndicator(position, currentPosition);
                currentPosition = position;
            }
        });

        findViewById(R.id.onboarding_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 4 pages, a click at positions 0 to 2 moves on one page, and a click at
                // position 3 calls launchNextActivity instead. An empty list fails the check at
                // position 0 (0 < -1) and launches straight away.
                if (viewPager.getCurrentItem() < fragmentList.size() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    launchNextActivity();
                }
            }
        });
    }

    public abstract List<Fragment> createFragments();

    protected abstract void updatePageIndicator(int position, int oldPosition);

    protected abstract void launchNextActivity();

    public class OnboardingPagerAdapter extends FragmentPagerAdapter {

        OnboardingPagerAdapter() {
            super(getSupportFragmentManager());
        }

        /**
         * Hands back the same fragment instances held in fragmentList instead of making new ones.
         */
        public Fragment getFragment(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
