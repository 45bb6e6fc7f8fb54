/*
 * The contract BaseComponent requires of its views: return the Android view that displays them.
 */
package com.didi.sdk.business.view.base;

import android.view.View;

/**
 * The view side of a page component: it hands out the Android view that shows it.
 */
public interface DetectCallback {
    View getView();
}
