/*
 * Shows the POI id from the intent as text under an up arrow. The id is formatted into the
 * poi_detail string, and the TextView is added to the content_frame that BaseActivity.onCreate set
 * up.
 */
package com.aloompa.master.retail.poi;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aloompa.master.R;
import com.aloompa.master.base.BaseActivity;

/**
 * Detail screen of the POI whose id comes in the "poi_id" extra.
 */
public class POIDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);

        TextView poiView = new TextView(this);
        // getStringExtra returns null when the poi_id extra is absent.
        poiView.setText(getString(R.string.poi_detail, getIntent().getStringExtra("poi_id")));
        ((ViewGroup) findViewById(R.id.content_frame)).addView(poiView);
    }
}
