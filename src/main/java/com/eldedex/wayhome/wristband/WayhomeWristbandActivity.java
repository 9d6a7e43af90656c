/*
 * Shows the wristband flow as a standalone screen, placing the intro, form or registered fragment
 * in content_frame and acting as their callback. Those fragments bind to this activity once
 * onboarding is complete.
 */
package com.eldedex.wayhome.wristband;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.aloompa.master.base.BaseActivity;
import com.eldedex.wayhome.R;

public class WayhomeWristbandActivity extends BaseActivity
        implements WayhomeWristbandFormFragment.FormCallback,
        WayhomeWristbandIntroFragment.IntroCallback,
        WayhomeWristbandRegisteredFragment.RegisteredCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.wristband_title);

        setHomeAsUpEnabled(true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The form's static flag picks the first screen: if a band was already registered in this
        // process, the screen opens straight on the registered view.
        if (!WayhomeWristbandFormFragment.wristbandRegistered) {
            transaction.replace(R.id.content_frame, WayhomeWristbandIntroFragment.newInstance());
        } else {
            transaction.replace(R.id.content_frame, WayhomeWristbandRegisteredFragment.newInstance());
        }
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void onContinue() {
        // Pops the current entry before each replace, so the back stack holds one screen at a
        // time. onRegisterAnother reuses this path to swap the registered screen for the form.
        getSupportFragmentManager().popBackStack();

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, WayhomeWristbandFormFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void onRegistered() {
        getSupportFragmentManager().popBackStack();

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, WayhomeWristbandRegisteredFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void onRegisterAnother() {
        WayhomeWristbandFormFragment.wristbandRegistered = false;
        onContinue();
    }

    @Override
    public final void onDone() {
    }
}
