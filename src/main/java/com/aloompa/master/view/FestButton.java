/*
 * Button subclass with only the constructor that layout inflation uses.
 */
package com.aloompa.master.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FestButton extends Button {

    public FestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
