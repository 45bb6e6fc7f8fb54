/*
 * Extends the classic full-screen panel with a touch-to-close guide child and a choice of button
 * background. supportV2UiAndGuide sets whether the guide starts visible, and a tap on the guide
 * hides it. useV2Ui picks between the two background keys.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.didi.nav.sdk.common.widget.full.NavFullView;

import app.nav.NavResourceKeys;

/**
 * The V2 full-screen navigation panel: the classic panel with the V2 look and, when asked, the
 * touch-to-close guide on top (a tap on the guide closes it).
 */
public class NavFullViewV2 extends NavFullView {
    public final boolean useV2Ui;
    public final NavTouchToCloseView touchToCloseGuide;

    public NavFullViewV2(Context context, AttributeSet attrs, int defStyleAttr, NavResourceKeys resourceKeys,
                         float zoomLevel, boolean showTrafficPanel, boolean supportV2UiAndGuide, boolean useV2Ui) {
        // The resource keys are not passed up. They are bound at the end, once useV2Ui is assigned
        // and the guide added, because backgroundKey() would read false while the parent
        // constructor runs.
        super(context, attrs, defStyleAttr, null, zoomLevel, showTrafficPanel);
        this.useV2Ui = useV2Ui;
        touchToCloseGuide = new NavTouchToCloseView(context);
        touchToCloseGuide.setVisibility(supportV2UiAndGuide ? VISIBLE : GONE);
        touchToCloseGuide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(GONE);
            }
        });
        addView(touchToCloseGuide);
        if (resourceKeys != null) {
            bindPresenter(resourceKeys);
        }
    }

    @Override
    protected String backgroundKey() {
        return useV2Ui ? NavResourceKeys.btnBgV2 : NavResourceKeys.btnBg;
    }
}
