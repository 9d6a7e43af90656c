/*
 * Every subclass gets the base_activity layout in onCreate and adds its own views into
 * content_frame afterwards, so it must call super.onCreate before looking those views up.
 */
package com.aloompa.master.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.aloompa.master.R;

/**
 * Activity with an action bar over content_frame, where subclasses place their content.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
    }

    /**
     * Shows or hides the up arrow, whose tap reaches onOptionsItemSelected below.
     */
    protected void setHomeAsUpEnabled(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    /**
     * The up arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
