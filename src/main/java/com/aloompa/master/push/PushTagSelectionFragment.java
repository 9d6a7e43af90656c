/*
 * Onboarding page built in code as a single TextView holding the push tag selection title;
 * newInstance sets no arguments and the inflater goes unused.
 */
package com.aloompa.master.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aloompa.master.R;
import com.aloompa.master.base.BaseFragment;

/**
 * Onboarding page for the push notification tags.
 */
public class PushTagSelectionFragment extends BaseFragment {

    public static PushTagSelectionFragment newInstance() {
        return new PushTagSelectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context comes from getActivity, so this runs only while the fragment is attached.
        TextView page = new TextView(getActivity());
        page.setText(R.string.push_tag_selection_title);
        return page;
    }
}
