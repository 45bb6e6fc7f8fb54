/*
 * Wraps a DrawerLayout so the side bar fragment is put into the given container the first time it
 * is needed, and the start-edge drawer opens on demand. The constructor registers a listener that
 * sets needRefresh whenever the drawer closes. refresh() clears that flag and notifies the
 * callback; the caller reads getNeedRefresh() to decide when to call it. destroy() removes the
 * listener, since the DrawerLayout otherwise keeps this object reachable through it.
 */
package com.didi.sdk.business.core.home.component.widgets.person;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.home.SideBarFragment;

/**
 * The driver's personal center: a drawer that slides in from the start edge of the home page and
 * holds the side bar ({@link SideBarFragment}) in its content area, added the first time it opens.
 * Closing it marks it for a refresh at the page's next start, and the callback hears of each
 * refresh.
 */
public class PersonalCenterDrawer {

    /**
     * open() looks the fragment up by this tag, so a side bar already held by the fragment
     * manager, such as one restored after recreation, is reused rather than added twice.
     */
    public static final String TAG_SIDE_BAR = "personal_center";

    /** Told when the personal center refreshes. */
    public interface Callback {
        void callback();
    }

    private final FragmentActivity activity;
    private final DrawerLayout drawerLayout;
    private final View content;
    private final int contentId;
    /**
     * Kept in a field so destroy() can remove the same instance that was added.
     */
    private final DrawerLayout.DrawerListener drawerListener;
    private Callback callback;
    private boolean needRefresh;

    public PersonalCenterDrawer(FragmentActivity activity, DrawerLayout drawerLayout, View content, int contentId) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.content = content;
        this.contentId = contentId;
        this.drawerListener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Only closing sets the flag; opening never clears it, only refresh() does.
                needRefresh = true;
            }
        };
        drawerLayout.addDrawerListener(drawerListener);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isOpen() {
        // Only the start-edge drawer is checked, which is the gravity open() uses.
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    public boolean getNeedRefresh() {
        return needRefresh;
    }

    public void open() {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG_SIDE_BAR) == null) {
            // commitNow runs the add synchronously, so the fragment is in place before the drawer
            // animates open. The state-loss variant lets this run even after the activity saved
            // its state, at the cost of the add not being saved.
            fm.beginTransaction().add(contentId, SideBarFragment.newInstance(), TAG_SIDE_BAR)
                    .commitNowAllowingStateLoss();
        }
        drawerLayout.openDrawer(Gravity.START);
    }

    public void refresh() {
        // The flag is cleared before the callback runs, so a callback that reads getNeedRefresh()
        // sees false.
        needRefresh = false;
        if (callback != null) {
            callback.callback();
        }
    }

    public void destroy() {
        drawerLayout.removeDrawerListener(drawerListener);
        // With the callback dropped, a later refresh() only clears the flag.
        callback = null;
    }
}
