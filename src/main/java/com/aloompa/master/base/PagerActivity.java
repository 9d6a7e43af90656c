/*
 * Builds a tabbed screen on top of BaseActivity. onCreate inflates pager_activity into
 * content_frame, finds the drawer and the pager, and reports each newly selected page to trackTab.
 * Subclasses then call setTabAdapter and may call selectTab, and both need onCreate to have run,
 * since viewPager is set only there. onClickDiscover opens discover and then shuts the drawer.
 */
package com.aloompa.master.base;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.aloompa.master.R;
import com.aloompa.master.adapter.TabPagerAdapter;
import com.aloompa.master.discover.DiscoverMultiActivityV3;

/**
 * Tabs in a pager with their titles above it, and a side menu whose items call the onClick
 * methods named in pager_activity.
 */
public abstract class PagerActivity extends BaseActivity {

    private ViewPager viewPager;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.pager_activity, (ViewGroup) findViewById(R.id.content_frame));
        drawerLayout = findViewById(R.id.drawer_layout);
        viewPager = findViewById(R.id.pager);
        // Every page change, whether from a swipe or from selectTab, reaches trackTab with the new
        // position.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                trackTab(position);
            }
        });
    }

    protected void setTabAdapter(TabPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    protected void selectTab(int position) {
        viewPager.setCurrentItem(position);
    }

    protected abstract void trackTab(int position);

    public abstract void onClickFood(View view);

    public abstract void onClickSelectTab(View view);

    /**
     * Opens discover; the view may be null.
     */
    public void onClickDiscover(View view) {
        startActivity(DiscoverMultiActivityV3.createIntent(this));
        closeMenu();
    }

    protected void closeMenu() {
        // Passing false skips the animation, so the drawer is shut at once.
        drawerLayout.closeDrawer(GravityCompat.START, false);
    }
}
