/*
 * Narrows getWebView to FusionWebView, for containers whose page uses the hybrid SDK's bridge.
 */
package com.didi.sdk.foundation.hybrid.view;

import com.didi.onehybrid.container.FusionWebView;

/**
 * A shown web page whose web view carries the hybrid SDK's script bridge.
 */
public interface WebContainer extends HybridContainer {

    @Override
    FusionWebView getWebView();
}
