/*
 * Builds a HybridWebFragment with the page URL placed in its arguments Bundle under KEY_URL.
 */
package com.didi.sdk.foundation.hybrid;

import android.os.Bundle;

import com.didi.sdk.foundation.hybrid.view.HybridWebFragment;

/**
 * Makes the web-page fragments.
 */
public final class HybridFragmentFactory {

    private HybridFragmentFactory() {
    }

    public static HybridWebFragment createWebFragment(String url) {
        // Passing the URL through arguments rather than a field lets the fragment read it back
        // after the system recreates it.
        HybridWebFragment fragment = new HybridWebFragment();
        Bundle args = new Bundle();
        args.putString(HybridWebFragment.KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }
}
