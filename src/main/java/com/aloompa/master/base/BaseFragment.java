/*
 * Base for fragments: it gives typed access to the host activity and a click handler that does
 * nothing until a subclass overrides it.
 */
package com.aloompa.master.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment whose screen view is tracked, and that takes the clicks of the views given to
 * ViewClickUtils.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * The host activity as the callback type; throws ClassCastException when it is not one.
     */
    protected <T> T getCallback(Class<T> callbackClass) {
        // Call only while attached: getActivity returns null before attach, and cast passes null
        // through without throwing.
        return callbackClass.cast(getActivity());
    }

    public boolean shouldTrackScreenView() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }
}
