/*
 * Singleton whose attach removes the given fragment from its parent fragment manager. A null
 * fragment or one not added is ignored.
 */
package com.didi.sdk.business.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Hands the screen back to the business views: a page shown over them attaches them again by
 * taking itself off its fragment manager.
 */
public class BusinessViewManager {
    private static final BusinessViewManager INSTANCE = new BusinessViewManager();

    public static BusinessViewManager getInstance() {
        return INSTANCE;
    }

    public void attach(Fragment page) {
        if (page == null || !page.isAdded()) {
            return;
        }
        FragmentManager manager = page.getParentFragmentManager();
        // Calling commit after the manager's state is saved throws, so the removal is skipped
        // rather than forced through.
        if (!manager.isStateSaved()) {
            manager.beginTransaction().remove(page).commit();
        }
    }
}
