/*
 * Builds its frame in code the first time it is needed: a vertical layout with a 48 dp title bar,
 * a 1 px line, and a content area that takes the remaining height. Both setContentView overrides
 * put the page's layout inside the content area, replacing what was there, so the bar stays in
 * place. The bar's text follows the activity title through onTitleChanged. Location callbacks from
 * mLocationListener are forwarded to two hooks that do nothing here, for pages to override.
 */
package com.sdk.address.fastframe;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import mylocation.MyLocationController;

/**
 * Page frame of the address module: a title bar with a bottom line above the content layout.
 * setContentView puts the page's own layout into the content layout; pages hide the bar when they
 * draw their own header.
 */
public class BaseActivity extends AppCompatActivity {

    private LinearLayout rootLayout;
    private ViewGroup toolbar;
    private TextView titleView;
    private View toolbarLine;
    private FrameLayout contentLayout;

    /** Map pages: whether the map's logo is shown, and its left margin. */
    public boolean isDisplayMapLogo = false;
    public int logoLeft = 0;
    /** A map page's my-location layer; it feeds mLocationListener with device fixes. */
    public MyLocationController myLocation;
    /**
     * Holds no state. Fixes and errors go to the overridable hooks, and status updates are
     * ignored.
     */
    public final DIDILocationListener mLocationListener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            handleLocationChanged(location);
        }

        @Override
        public void onLocationError(int errNo, ErrInfo errInfo) {
            handleLocationError(errNo, errInfo);
        }

        @Override
        public void onStatusUpdate(String provider, int status, String desc) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so the bar exists even if a page never calls setContentView.
        ensureFrame();
    }

    /** A page's step that loads its content; each page calls it itself when its views are ready. */
    public void loadContentView(Bundle savedInstanceState) {
    }

    /**
     * Every accessor calls this first. The rootLayout check makes later calls return at once, so
     * the frame is built once per activity.
     */
    private void ensureFrame() {
        if (rootLayout != null) {
            return;
        }
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout bar = new FrameLayout(this);
        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        toolbar = bar;
        // 48 dp converted to pixels, for example 144 px on a 3x screen.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        rootLayout.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        toolbarLine = new View(this);
        toolbarLine.setBackgroundColor(0xFFE5E5E5);
        rootLayout.addView(toolbarLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        contentLayout = new FrameLayout(this);
        // Height 0 with weight 1 gives the content area all the height left after the bar and the
        // line.
        rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The superclass method is called because this class's own setContentView would try to put
        // the frame inside its own content area.
        super.setContentView(rootLayout);
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureFrame();
        // The previous layout is cleared, so a second call replaces the page's content instead of
        // stacking on it.
        contentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
    }

    @Override
    public void setContentView(View view) {
        ensureFrame();
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The null check covers a title change that arrives before the frame is built.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** The layout that holds the page's own content. */
    public ViewGroup getContentLayout() {
        ensureFrame();
        return contentLayout;
    }

    public View getToolbar() {
        ensureFrame();
        return toolbar;
    }

    public void setToolbarVisibility(int visibility) {
        ensureFrame();
        // Hides or shows the bar and its line together; setToolbarLineVisibility changes only the
        // line.
        toolbar.setVisibility(visibility);
        toolbarLine.setVisibility(visibility);
    }

    public void setToolbarLineVisibility(int visibility) {
        ensureFrame();
        toolbarLine.setVisibility(visibility);
    }

    /** Shows an error text to the user; an empty text shows nothing. */
    public void showToastError(String message) {
        // A null message is treated like an empty one. Nothing is shown while the page is
        // finishing.
        if (message == null || message.length() == 0 || isFinishing()) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** A device fix arrived; map pages override this. */
    public void handleLocationChanged(DIDILocation location) {
    }

    /** Locating failed; map pages override this. */
    public void handleLocationError(int errType, ErrInfo errInfo) {
    }

    public static boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed, so callers need no separate null check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
