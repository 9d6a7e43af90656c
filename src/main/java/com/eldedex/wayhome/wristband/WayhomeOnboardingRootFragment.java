/*
 * Hosts the wristband registration flow as the last onboarding page, swapping the intro, form and
 * registered screens inside its own root_frame through the child fragment manager. While
 * onboarding is incomplete, those child fragments bind to this fragment as their callback through
 * getParentFragment, so each of their buttons ends in one of the methods here. onDone leaves
 * onboarding for the discover activity.
 */
package com.eldedex.wayhome.wristband;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aloompa.master.preferences.PreferencesFactory;
import com.aloompa.master.util.ClassUtils;
import com.eldedex.wayhome.R;

public class WayhomeOnboardingRootFragment extends Fragment
        implements WayhomeWristbandFormFragment.FormCallback,
        WayhomeWristbandIntroFragment.IntroCallback,
        WayhomeWristbandRegisteredFragment.RegisteredCallback {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wristband_onboarding_root_layout, container, false);

        // A fresh intro is placed each time the view is created, with a back-stack entry so later
        // steps can be popped back to it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.root_frame, new WayhomeWristbandIntroFragment());
        transaction.addToBackStack(null);
        transaction.commit();

        return v;
    }

    @Override
    public final void onContinue() {
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.root_frame, WayhomeWristbandFormFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void onRegistered() {
        // Pops the form's entry before replacing, so back from the registered screen returns to
        // the intro, not to the form just submitted.
        getChildFragmentManager().popBackStack();

        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.root_frame, WayhomeWristbandRegisteredFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void onRegisterAnother() {
        // Clears the shared registered flag, then shows the form again through onContinue. Because
        // onContinue pops nothing here, the form stacks on top of the registered screen.
        WayhomeWristbandFormFragment.wristbandRegistered = false;
        onContinue();
    }

    @Override
    public final void onDone() {
        final Intent intent = new Intent();
        // Resolves the discover activity from launch_discover_activity_v3. A null class throws and
        // leaves onboarding incomplete; otherwise discover is started, onboarding is flagged
        // complete and the host activity is finished.
        final Class discoverClass = ClassUtils.forName(this.getActivity(), this.getString(R.string.launch_discover_activity_v3));
        if (discoverClass == null) {
        throw new IllegalStateException("STARTUP_HANDLER launch mode MUST have R.string.launch_discover_activity_v3 properly defined");
        } else {
            intent.setClass(this.getActivity(), discoverClass);
            this.startActivity(intent);
            PreferencesFactory.getUserPreferences().setOnboardingComplete(true);
        this.getActivity().finish();
        }
    }
}
