/*
 * Onboarding page built in code as a single TextView holding the social setup title; newInstance
 * sets no arguments.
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
 * Onboarding page for social setup.
 */
public class SocialSetupFragment extends BaseFragment {

    public static SocialSetupFragment newInstance() {
        return new SocialSetupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the fragment attached, since the view takes its context from getActivity; the
        // inflater is not used.
        TextView page = new TextView(getActivity());
        page.setText(R.string.social_setup_title);
        return page;
    }
}
