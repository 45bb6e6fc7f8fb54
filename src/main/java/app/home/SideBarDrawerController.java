/*
 * Hosts the side bar fragment inside a drawer and keeps three things in step: the drawer's lock
 * mode, the fragment's shown or hidden state and a visibility callback. The drawer starts locked
 * closed. openSideBar shows the fragment and opens the drawer, and onDrawerOpened then unlocks it.
 * onDrawerClosed locks the drawer again, hides the fragment and reports the change. The controller
 * listens to the drawer from construction until release removes it.
 */
package app.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.util.HomeTracker;

/**
 * Controls the side bar fragment shown inside a DrawerLayout.
 */

public class SideBarDrawerController implements DrawerLayout.DrawerListener {

    public FragmentActivity activity;
    public final DrawerLayout drawerLayout;
    public final FrameLayout drawerContent;
    public final Fragment sideBarFragment;
    public boolean sideBarShown = false;
    public DrawerChangedCallback callback;
    public boolean drawerOpen;

    public SideBarDrawerController(FragmentActivity activity, DrawerLayout drawer, FrameLayout drawerContent) {
        this.activity = activity;
        this.drawerLayout = drawer;
        this.drawerContent = drawerContent;
        drawer.addDrawerListener(this);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Create the fragment; it is attached when the side bar is first shown
        sideBarFragment = SideBarFragment.newInstance();
    }

    /**
     * Adds the fragment on first use, checking both isAdded and the tag so a fragment already held
     * by the manager under that tag is not added again, then shows or hides it in the same
     * transaction. commitNowAllowingStateLoss runs the transaction at once, so in openSideBar the
     * fragment is shown before openDrawer is called; a thrown exception is only logged, and
     * sideBarShown has already been set by then.
     */
    public final void showSideBar(boolean show) {
        if (com.didi.sdk.tools.utils.ActivityUtils.isUnavailable(activity)) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (!sideBarFragment.isAdded() && fm.findFragmentByTag("personal_center") == null)
            fragmentTransaction.add(R.id.home_drawer_content, sideBarFragment, "personal_center");

        if (show) {
            fragmentTransaction.show(sideBarFragment);
            sideBarShown = true;
        } else {
            fragmentTransaction.hide(sideBarFragment);
            sideBarShown = false;
        }
        try {
            fragmentTransaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.getInstance().error("Failed to showSideBar. " + e.getLocalizedMessage());
        }
    }

    /**
     * The drawer listener is removed, but the fragment stays. showSideBar later returns early,
     * based on how isUnavailable handles a null activity.
     */
    public void release() {
        activity = null;
        drawerLayout.removeDrawerListener(this);
    }

    public void setDrawerChangedCallback(DrawerChangedCallback callback) {
        this.callback = callback;
    }

    public void openSideBar() {
        showSideBar(true);
        drawerLayout.openDrawer(drawerContent);
    }

    /**
     * Returns true only while the drawer is closed; when it is open, this records a side bar page
     * view and returns false without touching the drawer.
     */
    public boolean handleBackPressed() {
        if (drawerOpen) {
            HomeTracker.trackSidebarPageShow(HomeTracker.getPageName(sideBarFragment));
        }
        return !drawerOpen;
    }

    public void closeSideBar() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        showSideBar(false);
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        drawerOpen = true;
        // Unlocking only once the drawer is open lets the user swipe it shut, while a closed
        // drawer stays locked and cannot be swiped open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (callback != null) callback.onSideBarVisibilityChanged(true);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        drawerOpen = false;
        // Locks the drawer closed again and hides the fragment, whose onHiddenChanged then cancels
        // the presenter's request.
        closeSideBar();
        if (callback != null) callback.onSideBarVisibilityChanged(false);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    public interface DrawerChangedCallback {
        void onSideBarVisibilityChanged(boolean show);
    }
}
