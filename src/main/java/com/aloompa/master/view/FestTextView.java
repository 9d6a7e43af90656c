/*
 * TextView subclass with only the two-argument constructor that layout inflation uses.
 */
package com.aloompa.master.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FestTextView extends TextView {

    public FestTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
