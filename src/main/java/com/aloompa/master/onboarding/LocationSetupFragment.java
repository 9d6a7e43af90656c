/*
 * Onboarding page that shows only its title in a plain TextView; the inflater and container go
 * unused, and newInstance sets no arguments.
 */
package com.aloompa.master.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aloompa.master.R;
import com.aloompa.master.base.BaseFragment;

/**
 * Onboarding page for location setup.
 */
public class LocationSetupFragment extends BaseFragment {

    public static LocationSetupFragment newInstance() {
        return new LocationSetupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Made in code rather than inflated, and it takes its context from getActivity, so the
        // fragment must be attached.
        TextView page = new TextView(getActivity());
        page.setText(R.string.location_setup_title);
        return page;
    }
}
