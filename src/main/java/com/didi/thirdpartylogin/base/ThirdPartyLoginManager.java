/*
 * A static registry for login providers that also routes their log lines and tracking events.
 * Providers go into one shared list, and lookups and refreshLoginList keep only entries whose
 * isAvailable returns true. A provider's log call ends in log here, which forwards to the
 * registered log listener. ThirdTrackUtil.track ends in trackInBackground, which hands the event
 * to the track listener on another thread. The one-key login is held in its own slot, apart from
 * the list.
 */
package com.didi.thirdpartylogin.base;

import android.text.TextUtils;

import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ThirdPartyLoginManager {
    public static ThirdPartyLoginLogListener logListener;
    public static List<AbsThirdPartyLoginBase> loginList;
    public static ThirdPartyLoginTrackListener trackListener;
    public static AbsOneKeyLogin oneKeyLogin;

    /**
     * The list is created on the first add. A null provider is rejected with a log line, but the
     * same provider added twice appears twice.
     */
    public static void addThirdPartyLogin(AbsThirdPartyLoginBase provider) {
        if (provider == null) {
            log("addThirdPartyLogin is null ");
            return;
        }
        if (loginList == null) {
            loginList = new ArrayList<>();
        }
        log("addThirdPartyLogin :" + provider.getProviderId());
        loginList.add(provider);
    }

    /**
     * Removes the first entry equal to the argument; before any add there is no list and nothing
     * happens.
     */
    public static void removeThirdPartyLogin(AbsThirdPartyLoginBase provider) {
        List<AbsThirdPartyLoginBase> list = loginList;
        if (list != null) {
            list.remove(provider);
        }
    }

    /**
     * A null argument is ignored, so once set, the log listener cannot be cleared through this
     * method.
     */
    public static void setLogListener(ThirdPartyLoginLogListener listener) {
        if (listener != null) {
            logListener = listener;
        }
    }

    public static void log(String msg) {
        if (logListener != null && !TextUtils.isEmpty(msg)) {
            logListener.log(msg);
        }
    }

    @Deprecated
    public static void trackLegacy(final AbsThirdPartyLoginBase provider, final String eventId) {
    }

    /**
     * Each call spins up a new single-thread executor and never shuts it down. The listener is
     * captured at call time, so clearing it in between does not affect an already queued event.
     */
    public static void trackInBackground(final AbsThirdPartyLoginBase provider, final String eventId, final String action, final Map<String, Object> params) {
        final ThirdPartyLoginTrackListener listener = trackListener;
        // Nothing is queued without a listener, a provider and a non-empty event ID; action and
        // params may still be null.
        if (listener != null && provider != null && !TextUtils.isEmpty(eventId)) {
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // onTrack runs before onEvent, both on the same worker thread.
                    listener.onTrack(provider, eventId, action, params);
                    listener.onEvent(provider, eventId, params);
                }
            });
        }
    }

    @Deprecated
    public static void trackLogin(String from, AbsThirdPartyLoginBase provider) {
        ThirdPartyLoginTrackListener thirdPartyLoginTrackListener;
        if (provider != null && (thirdPartyLoginTrackListener = trackListener) != null && !TextUtils.isEmpty(from)) {
            thirdPartyLoginTrackListener.trackLogin(from, provider);
        }
    }

    public static void setTrackListener(ThirdPartyLoginTrackListener listener) {
        trackListener = listener;
    }

    public static ThirdPartyLoginTrackListener getTrackListener() {
        return trackListener;
    }

    /**
     * Returns the live list, or null before any add; refreshLoginList later swaps in a new list,
     * so a reference taken from here keeps the old entries.
     */
    public static List<AbsThirdPartyLoginBase> getLoginList() {
        return loginList;
    }

    public static boolean hasAvailableLogin() {
        List<AbsThirdPartyLoginBase> list = loginList;
        if (list == null) {
            return false;
        }
        for (AbsThirdPartyLoginBase login : list) {
            if (login.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first registered provider with that ID that is also available; null for an empty
     * ID, no list or no match.
     */
    public static AbsThirdPartyLoginBase getAvailableLogin(String providerId) {
        if (TextUtils.isEmpty(providerId) || loginList == null) {
            return null;
        }
        for (AbsThirdPartyLoginBase login : loginList) {
            if (providerId.equals(login.getProviderId()) && login.isAvailable()) {
                return login;
            }
        }
        return null;
    }

    public static void setOneKeyLogin(AbsOneKeyLogin login) {
        oneKeyLogin = login;
    }

    public static AbsOneKeyLogin getOneKeyLogin() {
        return oneKeyLogin;
    }

    /**
     * Rebuilds the list without unavailable providers, e.g. [A available, B not] becomes [A]; a
     * null or empty list is left as it is.
     */
    public static void refreshLoginList() {
        if (loginList != null && loginList.size() > 0) {
            List<AbsThirdPartyLoginBase> loginList2 = new ArrayList<>();
            for (AbsThirdPartyLoginBase login : getLoginList()) {
                if (login.isAvailable()) {
                    loginList2.add(login);
                }
            }
            loginList = loginList2;
        }
    }
}
