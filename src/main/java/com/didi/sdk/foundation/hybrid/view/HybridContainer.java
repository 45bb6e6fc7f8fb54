/*
 * What hybrid modules need from a shown page: its activity and its web view, either possibly null.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

/**
 * A shown web page: its activity and its web view (either may be gone).
 */
public interface HybridContainer {

    FragmentActivity getActivity();

    WebView getWebView();
}
