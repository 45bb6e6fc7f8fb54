/*
 * Holds one host at a time in a static field: bind replaces any earlier host and release drops it,
 * both under the class lock.
 */
package com.didi.sdk.business.core.home.component.widgets.banner;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * The home page's banner pop-ups: the page binds itself while it is shown, so a banner has a
 * context and fragment manager to show in, and tells the page when it loads, shows and closes.
 */
public final class BannerManager {

    /** The page that hosts the banners. */
    public interface Callback {
        @NonNull
        Context getContext();

        FragmentManager getFragmentManager();

        void onSucceed();

        void onShow();

        void onDismiss();
    }

    /**
     * Static, so the page must call release when it goes away, or this field keeps the page and
     * its context reachable.
     */
    private static Callback callback;

    private BannerManager() {
    }

    public static synchronized void bind(Callback host) {
        callback = host;
    }

    public static synchronized void release() {
        callback = null;
    }
}
