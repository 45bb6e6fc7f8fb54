/*
 * Hosts one web page fragment, made by HybridFragmentFactory from the intent's url extra, inside a
 * frame layout built in code.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.hybrid.HybridFragmentFactory;

/**
 * The web page container: shows the page of the intent's "url" extra.
 */
public class HybridActivity extends FragmentActivity {

    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The layout is built in code and has no XML id, so it gets a generated id for the
        // fragment transaction to target.
        container.setId(View.generateViewId());
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself. Adding it again
        // would stack a second page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), HybridFragmentFactory.createWebFragment(getIntent().getStringExtra(EXTRA_URL)))
                    .commit();
        }
    }
}
