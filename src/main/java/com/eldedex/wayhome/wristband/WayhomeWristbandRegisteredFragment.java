/*
 * Confirmation screen shown after a wristband registers, offering Done and a register-another
 * link. Both are forwarded to its RegisteredCallback. As with the other wristband fragments, the
 * callback is the parent fragment while onboarding is incomplete and the host activity afterwards.
 */
package com.eldedex.wayhome.wristband;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aloompa.master.base.BaseFragment;
import com.aloompa.master.preferences.PreferencesFactory;
import com.aloompa.master.view.FestButton;
import com.aloompa.master.view.FestTextView;
import com.eldedex.wayhome.R;

public class WayhomeWristbandRegisteredFragment extends BaseFragment {

    public static WayhomeWristbandRegisteredFragment newInstance() {
        return new WayhomeWristbandRegisteredFragment();
    }

    private WayhomeWristbandRegisteredFragment.RegisteredCallback callback;

    public static interface RegisteredCallback {
        public void onDone();
        public void onRegisterAnother();
    }

    private FestButton doneButton;
    private FestTextView registerAnotherView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wayhome_wristband_registered, container, false);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Only after onboarding is the callback resolved from the activity with getCallback; until
        // then it stays unset until onViewCreated binds it.
        if (PreferencesFactory.getUserPreferences().isOnboardingComplete())
            try {
                this.callback = this.getCallback(WayhomeWristbandRegisteredFragment.RegisteredCallback.class);
            } catch (Exception e) {
                throw new ClassCastException(activity.toString() + " must implement Callback");
            }

    }

    @Override
    public void onAttachFragment(final Fragment fragment) {
        try {
            // Direct cast of the given fragment. One that isn't a RegisteredCallback is rethrown
            // as ClassCastException with its name.
            this.callback = (WayhomeWristbandRegisteredFragment.RegisteredCallback)fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement Callback");
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Binding happens here, before the click listeners are set, so during onboarding both
        // listeners use the parent fragment.
        if (!PreferencesFactory.getUserPreferences().isOnboardingComplete()) {
            this.onAttachFragment(this.getParentFragment());
        }

        doneButton = v.findViewById(R.id.wayhome_wristband_done);
        registerAnotherView = v.findViewById(R.id.wayhome_register_another);

        // Register another hands control back to the host, which clears the registered flag and
        // shows the form again.
        registerAnotherView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callback.onRegisterAnother();
            }
        });

        // In the onboarding root, Done opens the discover activity and ends onboarding.
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callback.onDone();
            }
        });
    }
}
