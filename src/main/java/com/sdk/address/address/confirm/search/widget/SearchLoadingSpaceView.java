/*
 * Fills its frame with nothing but a platform ProgressBar, centred at its own size, so the loading
 * space takes whatever size its parent gives it.
 */
package com.sdk.address.address.confirm.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The space the search list shows while it loads: a spinner in its middle. */
public class SearchLoadingSpaceView extends FrameLayout {

    public SearchLoadingSpaceView(Context context) {
        this(context, null);
    }

    public SearchLoadingSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spinner is built in code, so no layout file is inflated.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
