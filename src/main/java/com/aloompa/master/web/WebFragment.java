/*
 * Builds a WebView in code and loads the URL from its arguments each time the view is created.
 */
package com.aloompa.master.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the page at its "webview_url" argument.
 */
public class WebFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // Arguments holding webview_url must be set before the view is created, since they are
        // read here without a check.
        webView.loadUrl(getArguments().getString("webview_url"));
        return webView;
    }
}
