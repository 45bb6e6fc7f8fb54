// Stand-in for the assistant-window SDK's window (a dashboard drawn over other apps): nothing is drawn; it keeps whether it shows and asks the system for the overlay permission.
package com.didi.sdk.business.core.assistantwindow.adapter;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.api.KVStorageApi;

import assistantapi.CysaNixService;

public class AssistantWindowAdapter {
    private final Context context;
    private volatile boolean showing;

    private AssistantWindowAdapter(Context context) {
        this.context = context;
    }

    public static AssistantWindowAdapter create(Context context, KVStorageApi.Storage storage) {
        return context == null ? null : new AssistantWindowAdapter(context.getApplicationContext());
    }

    /** Whether the app may draw over other apps. */
    public boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens the window when the permission is there, else turns it down; the callback is told either way. */
    public void open(CysaNixService.ShowCallback callback) {
        open(false, callback, false);
    }

    public void open(boolean fromUser, CysaNixService.ShowCallback callback, boolean keep) {
        Activity activity = BusinessApi.getInstance().topActivity();
        if (hasPermission(context)) {
            showing = true;
            if (callback != null) {
                callback.onComplete(activity);
            }
        } else if (callback != null) {
            callback.onCancel(activity);
        }
    }

    public void show() {
        if (hasPermission(context)) {
            showing = true;
        }
    }

    public void hide() {
        showing = false;
    }

    public void refresh() {
    }

    public boolean isShowing() {
        return showing;
    }
}
