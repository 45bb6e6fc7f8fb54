/*
 * Every page built on this class adds itself to a shared list when created. It moves to the end of
 * the list on each resume and leaves the list when destroyed, so the list runs from least to most
 * recently resumed. A separate field tracks the page currently between onResume and onPause.
 * getCurrentInstance and its three aliases read this state, and finishAllActivities closes every
 * listed page. All access takes the list's own lock.
 */
package com.didi.sdk.business.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's own pages. It keeps the open pages in order, so the newest one, or the one
 * in front, can be found and all of them closed at once. Pages say whether they are busy, carry a
 * flag, or show an order or trip.
 */
public class BaseRawActivity extends AppCompatActivity {
    /**
     * Ordered by last resume, with the newest page at the end. The list also serves as the lock
     * that guards resumed.
     */
    private static final List<BaseRawActivity> INSTANCES = new ArrayList<>();
    /**
     * The page between onResume and onPause, or null. Read and written only under the INSTANCES
     * lock.
     */
    private static BaseRawActivity resumed;

    /** Whether the page's content keeps clear of the status bar; set before setContentView. */
    protected boolean fitsStatusBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (INSTANCES) {
            INSTANCES.add(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Applies fitsStatusBar to the inflated root, which is the first child of the content
        // frame. Only this layout-id overload applies the flag, and a change made after the call
        // is not reapplied.
        ViewGroup content = findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fitsStatusBar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (INSTANCES) {
            resumed = this;
            // Removing and then adding moves the page to the end, so the list never holds it
            // twice. Example: [A, B] with A resuming becomes [B, A].
            INSTANCES.remove(this);
            INSTANCES.add(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        synchronized (INSTANCES) {
            // Clears the field only if this page is still the one in front, so a page pausing late
            // cannot clear a newer one.
            if (resumed == this) {
                resumed = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so lookups stop returning a page that is being torn
        // down.
        synchronized (INSTANCES) {
            INSTANCES.remove(this);
            if (resumed == this) {
                resumed = null;
            }
        }
        super.onDestroy();
    }

    /** The page in front, or the newest open one when none is in front. */
    public static BaseRawActivity getCurrentInstance() {
        synchronized (INSTANCES) {
            if (resumed != null) {
                return resumed;
            }
            // With no page in front, walks back from the newest end and skips pages that are
            // already finishing. Returns null when the list is empty or every page is finishing.
            for (int i = INSTANCES.size() - 1; i >= 0; i--) {
                if (!INSTANCES.get(i).isFinishing()) {
                    return INSTANCES.get(i);
                }
            }
            return null;
        }
    }

    public static AppCompatActivity getCurrentActivity() {
        return getCurrentInstance();
    }

    public static AppCompatActivity getTopActivity() {
        return getCurrentInstance();
    }

    public static FragmentActivity getTopFragmentActivity() {
        return getCurrentInstance();
    }

    public static void finishAllActivities() {
        List<BaseRawActivity> all;
        synchronized (INSTANCES) {
            // Copies the list under the lock and finishes the pages outside it. That way, pages
            // removing themselves in onDestroy cannot change the list while it is being iterated.
            all = new ArrayList<>(INSTANCES);
        }
        for (BaseRawActivity a : all) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }

    /** Whether the page is doing something that must not be interrupted. */
    public boolean isBusy() {
        return false;
    }

    /** Whether the page was opened with a flag that keeps it in front. */
    public boolean hasFlag() {
        return false;
    }

    public boolean isOrderPage() {
        return false;
    }

    public boolean isTripPage() {
        return false;
    }
}
