/*
 * First screen of the wristband flow: a continue button that calls its IntroCallback's onContinue
 * and, during onboarding only, a skip button that jumps to the discover activity and marks
 * onboarding complete. Before onboarding completes the callback is the parent fragment, bound in
 * onViewCreated; afterwards it is the host activity, bound in onAttach. The same fragment
 * therefore serves both the onboarding pager and the standalone wristband screen.
 */
package com.eldedex.wayhome.wristband;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aloompa.master.base.BaseFragment;
import com.aloompa.master.discover.DiscoverMultiActivityV3;
import com.aloompa.master.preferences.PreferencesFactory;
import com.aloompa.master.view.FestButton;
import com.eldedex.wayhome.R;

public class WayhomeWristbandIntroFragment extends BaseFragment {

    public static WayhomeWristbandIntroFragment newInstance() {
        return new WayhomeWristbandIntroFragment();
    }

    private WayhomeWristbandIntroFragment.IntroCallback callback;

    public static interface IntroCallback {
        public void onContinue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wayhome_wristband_intro, container, false);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // After onboarding, the host activity supplies the callback through getCallback. A failure
        // there becomes a ClassCastException naming the activity.
        if (PreferencesFactory.getUserPreferences().isOnboardingComplete())
            try {
                this.callback = this.getCallback(WayhomeWristbandIntroFragment.IntroCallback.class);
            } catch (Exception e) {
                throw new ClassCastException(activity.toString() + " must implement Callback");
            }

    }

    @Override
    public void onAttachFragment(final Fragment fragment) {
        try {
            this.callback = (WayhomeWristbandIntroFragment.IntroCallback)fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement Callback");
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if(!PreferencesFactory.getUserPreferences().isOnboardingComplete()) {
            // Binds the parent fragment as the callback before the continue listener can fire. A
            // parent that isn't an IntroCallback throws ClassCastException.
            this.onAttachFragment(this.getParentFragment());

            FestButton skipButton = v.findViewById(R.id.wayhome_wristband_skip);
            skipButton.setVisibility(View.VISIBLE);

            // Skipping opens the discover activity, flags onboarding complete and finishes the
            // host activity.
            skipButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(DiscoverMultiActivityV3.createIntent(getActivity()));
                    PreferencesFactory.getUserPreferences().setOnboardingComplete(true);
                    getActivity().finish();
                }
            });
        }

        FestButton continueButton = v.findViewById(R.id.wayhome_wristband_continue);

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callback.onContinue();
            }
        });
    }
}
