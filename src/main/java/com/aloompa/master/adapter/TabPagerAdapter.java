/*
 * Feeds a pager from a list of tab records. Each page is either a fragment given up front or one
 * built from a class and arguments, and each page title is the tab's title. The list is kept by
 * reference, and positions index straight into it, so a position outside the list throws
 * IndexOutOfBoundsException.
 */
package com.aloompa.master.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One pager page for each tab, titled by the tab.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final FragmentActivity activity;
    private final List<TabInfo> tabs;

    public TabPagerAdapter(FragmentActivity activity, List<TabInfo> tabs) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tab = tabs.get(position);
        // A tab made with a ready fragment always returns that same instance. Otherwise a new
        // fragment is made by class name with the tab's arguments, so fragmentClass must be set
        // whenever fragment is null.
        return tab.fragment != null ? tab.fragment : Fragment.instantiate(activity, tab.fragmentClass.getName(), tab.args);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }

    public CharSequence getTabTitle(int position) {
        return tabs.get(position).title;
    }

    /**
     * The position of the tab with this title, or -1 when there is none.
     */
    public int getTabPosition(String title) {
        for (int i = 0; i < tabs.size(); i++) {
            // Compares with equals, so the match is exact and case-sensitive; when titles repeat,
            // the first one wins.
            if (tabs.get(i).title.equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A tab: its fragment, or the fragment class made with the arguments, under its title. The
     * tag and the id name the tab for the framework's other screens; the pager needs neither.
     */
    public static class TabInfo {
        final Fragment fragment;
        final Class<?> fragmentClass;
        final String title;
        final Bundle args;

        public TabInfo(Fragment fragment, String title, String tag) {
            // fragmentClass and args stay null, and getItem never reads them while a fragment is
            // set.
            this(fragment, null, title, null);
        }

        public TabInfo(Class<?> fragmentClass, String title, String tag, Bundle args, int id) {
            // No fragment is kept, so getItem builds a new one from the class every time the pager
            // asks for it.
            this(null, fragmentClass, title, args);
        }

        private TabInfo(Fragment fragment, Class<?> fragmentClass, String title, Bundle args) {
            this.fragment = fragment;
            this.fragmentClass = fragmentClass;
            this.title = title;
            this.args = args;
        }
    }
}
