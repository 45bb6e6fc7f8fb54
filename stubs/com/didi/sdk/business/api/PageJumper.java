// Stand-in for the business SDK's URI router contract: the app registers its router (META-INF/services); without one URIs open with a VIEW intent.
package com.didi.sdk.business.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public interface PageJumper {

    static PageJumper getInstance() {
        return Holder.INSTANCE;
    }

    final class Holder {
        static final PageJumper INSTANCE = create();

        private Holder() {
        }

        private static PageJumper create() {
            PageJumper p = BusinessApi.load(PageJumper.class);
            return p != null ? p : new PageJumper() {
            };
        }
    }

    default boolean isSupportedScheme(String scheme) {
        return getDefaultScheme().equals(scheme);
    }

    default String getDefaultScheme() {
        Context c = BusinessApi.application();
        return c == null ? "" : c.getPackageName();
    }

    default String getCurrentScheme() {
        return getDefaultScheme();
    }

    default String buildPageUri(String pageName) {
        return buildUri(null, pageName, null);
    }

    default String buildUri(String scheme, String pageName, Bundle params) {
        Uri.Builder b = new Uri.Builder().scheme(scheme == null ? getCurrentScheme() : scheme).authority(pageName);
        if (params != null) {
            for (String key : params.keySet()) {
                b.appendQueryParameter(key, String.valueOf(params.get(key)));
            }
        }
        return b.build().toString();
    }

    default boolean canHandleUri(Uri uri) {
        return uri != null && isSupportedScheme(uri.getScheme());
    }

    default void openUri(Uri uri) {
        if (uri != null) {
            HomePageNameResolver.getInstance().openUrl(null, uri.toString());
        }
    }

    default void openUriString(String uri) {
        HomePageNameResolver.getInstance().openUrl(null, uri);
    }

    default void openUriWithType(Uri uri, int uriType, String title) {
        if (uri != null) {
            HomePageNameResolver.getInstance().openH5Page(null, uri.toString(), title);
        }
    }

    default void openUriOrPage(String uri, int uriType, String title) {
        HomePageNameResolver.getInstance().openH5Page(null, uri, title);
    }

    default void showPrivacyProtocol(Context context) {
        HomePageNameResolver.getInstance().openUrl(context, AppInfo.getInstance().getUserAgreementUrl());
    }

    /** Opens a URI given as text. */
    default void jump(String uri) {
        openUriString(uri);
    }
}
