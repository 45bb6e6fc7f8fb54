/*
 * Every send and register path ends in one of three null-checking methods, each of which fetches
 * the LocalBroadcastManager from the application context. The remaining methods are aliases, or
 * first build an Intent or IntentFilter from an action string.
 */
package com.didi.sdk.foundation.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppContextHolder;

/**
 * Broadcasts inside the app (LocalBroadcastManager): send by action or intent, with an optional
 * step that fills the intent's extras, and register or unregister receivers.
 */
public final class BroadcastUtil {
    private BroadcastUtil() {
    }

    /** Puts extras into an intent before it is sent. */
    public interface IntentFiller {
        void fill(Intent intent);
    }

    private static LocalBroadcastManager lbm() {
        Context context = AppContextHolder.getInstance().getAppContext();
        // LocalBroadcastManager.getInstance keeps one instance per process, so calling this on
        // every use returns the same manager.
        return LocalBroadcastManager.getInstance(context);
    }

    public static void sendBroadcast(Intent intent) {
        // A null intent is ignored, while the action-string overloads always build a non-null one.
        if (intent != null) {
            lbm().sendBroadcast(intent);
        }
    }

    public static void sendBroadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    public static void sendBroadcast(String action, IntentFiller filler) {
        Intent intent = new Intent(action);
        if (filler != null) {
            // The filler runs on the new intent before it is sent, so receivers see the extras it
            // adds; a null filler sends the bare action.
            filler.fill(intent);
        }
        sendBroadcast(intent);
    }

    /**
     * sendLocalBroadcast, sendMessage, register and unregister are aliases that behave exactly
     * like the methods they call.
     */
    public static void sendLocalBroadcast(Intent intent) {
        sendBroadcast(intent);
    }

    public static void sendLocalBroadcast(String action) {
        sendBroadcast(action);
    }

    public static void sendLocalBroadcast(String action, IntentFiller filler) {
        sendBroadcast(action, filler);
    }

    public static void sendMessage(String action) {
        sendBroadcast(action);
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // A null receiver or filter is ignored. The receiver must be unregistered through this
        // class too, because LocalBroadcastManager registrations are separate from Context
        // registrations.
        if (receiver != null && filter != null) {
            lbm().registerReceiver(receiver, filter);
        }
    }

    public static void registerReceiver(BroadcastReceiver receiver, String action) {
        registerReceiver(receiver, new IntentFilter(action));
    }

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public static void register(BroadcastReceiver receiver, String action) {
        registerReceiver(receiver, action);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            lbm().unregisterReceiver(receiver);
        }
    }

    public static void unregister(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }
}
