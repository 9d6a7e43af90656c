/*
 * Discover screen, opened through createIntent, for example from PagerActivity's side menu; it
 * only sets its title on top of the base layout.
 */
package com.aloompa.master.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aloompa.master.R;
import com.aloompa.master.base.BaseActivity;

/**
 * The discover screen.
 */
public class DiscoverMultiActivityV3 extends BaseActivity {

    /**
     * Builds an explicit intent with no extras; the caller starts it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, DiscoverMultiActivityV3.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.discover_title);
    }
}
