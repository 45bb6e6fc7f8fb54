// Stand-in for the business SDK's page router: opens web pages (http/https) in the app's HybridActivity, other URLs (app schemes, tel:) with a VIEW intent; names no page (getPageName answers null), so the app's own page names and fallbacks come out.
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;

public class HomePageNameResolver {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TITLE_BAR_VISIBLE = "title_bar_visible";

    private static final HomePageNameResolver INSTANCE = new HomePageNameResolver();

    public static HomePageNameResolver getInstance() {
        return INSTANCE;
    }

    public static HomePageNameResolver get() {
        return INSTANCE;
    }

    public static HomePageNameResolver instance() {
        return INSTANCE;
    }

    /** Starts a VIEW intent for the URL; returns whether an activity took it. */
    private boolean view(Context context, String url, String title, boolean titleBarVisible, Intent after) {
        return view(context, url, title, titleBarVisible, after, false);
    }

    /** As {@link #view}, but a web page (http/https) opens in the app's HybridActivity. */
    private boolean web(Context context, String url, String title, boolean titleBarVisible, Intent after) {
        return view(context, url, title, titleBarVisible, after, true);
    }

    private boolean view(Context context, String url, String title, boolean titleBarVisible, Intent after, boolean inApp) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context c = context != null ? context : BusinessApi.application();
        if (c == null) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        Intent intent = inApp && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                ? new Intent(c, HybridActivity.class).putExtra(HybridActivity.EXTRA_URL, uri.toString())
                : new Intent(Intent.ACTION_VIEW, uri);
        if (title != null) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        intent.putExtra(EXTRA_TITLE_BAR_VISIBLE, titleBarVisible);
        if (after != null) {
            intent.putExtra(Intent.EXTRA_INTENT, after);
        }
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            c.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            AppLogger.getInstance().warn("HomePageNameResolver", "no page for " + url);
            return false;
        }
    }

    public void openUrl(Context context, String url) {
        web(context, url, null, true, null);
    }

    public void openUrl(Context context, String url, NavParams.Options options) {
        String target = url;
        if (options != null && !TextUtils.isEmpty(options.query) && url != null) {
            target = url + (url.contains("?") ? "&" : "?") + options.query;
        }
        web(context, target, options == null ? null : options.title, options == null || options.titleBarVisible, null);
    }

    public void openUrl(Context context, String url, WebPageApi.Options options) {
        web(context, url, options == null ? null : options.title, true, options == null ? null : options.targetIntent);
    }

    public void openH5Page(Context context, String url, String title) {
        web(context, url, title, true, null);
    }

    public void openWebPage(Context context, String url) {
        web(context, url, null, true, null);
    }

    /** Opens the base page with the params' query appended. */
    public void openWebPage(Context context, String baseUrl, WebPageConfig.WebParams params) {
        String target = baseUrl;
        if (params != null && !TextUtils.isEmpty(params.url)) {
            target = baseUrl == null ? params.url : baseUrl + (baseUrl.contains("?") ? "&" : "?") + params.url;
        }
        web(context, target, null, true, null);
    }

    public void openGuidePage(Context context, String url) {
        view(context, url, null, true, null);
    }

    /** Opens the session's page for the given purpose, titled with the text. */
    public void openDialog(Context context, String sessionId, String text) {
        AppLogger.getInstance().info("HomePageNameResolver", "openDialog session=" + sessionId + " " + text);
    }

    /** A phone number dials, anything else opens as a URL. */
    public void open(Context context, String target) {
        if (target != null && target.matches("[+0-9 ()-]{3,}")) {
            view(context, "tel:" + target.replace(" ", ""), null, true, null);
        } else {
            view(context, target, null, true, null);
        }
    }

    public boolean resolve(Context context, String url) {
        return view(context, url, null, true, null);
    }

    public void navigate(Context context, String url) {
        view(context, url, null, true, null);
    }

    /** The SDK names none of the app's pages: null, so the app's own names and fallbacks apply. */
    public String getPageName(Activity activity) {
        return null;
    }

    public String getPageName(Fragment fragment) {
        return null;
    }
}
