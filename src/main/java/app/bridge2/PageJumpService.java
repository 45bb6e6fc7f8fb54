/*
 * Builds and opens page URIs for shared components. A URI is assembled from a scheme, a page name
 * and optional Bundle parameters. Native URIs are handed to the app's URI router; other types open
 * as H5 pages through the home page resolver with the host context. Scheme values come from the
 * app configuration.
 */
package app.bridge2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppHostLocator;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.HomePageNameResolver;
import com.didi.sdk.business.api.PageJumper;
import com.peltelin.driver.DriverUriRouter;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

import app.config8.AppConfig;
import annotations.Registration;

@Registration(PageJumper.class)
public class PageJumpService implements PageJumper {

    public static final int URI_TYPE_NATIVE = 1; // 原生页面跳转
    public static final int JUMP_TYPE_NATIVE = 1;
    public static final int JUMP_TYPE_H5 = 2;

    @Override
    public boolean isSupportedScheme(String scheme) {
        if (scheme == null) {
            return false;
        }
        // Matches on prefix only, so any scheme beginning with one of the four strings is
        // accepted; null was already rejected above.
        return scheme.startsWith("kfhxzdriver") || scheme.startsWith("kfinternaldriver") ||
                scheme.startsWith("hhmvpdriver") || scheme.startsWith("hhinternaldriver");
    }

    @NonNull
    @Override
    public String getDefaultScheme() {
        return AppConfig.getPageJumpUriScheme();
    }

    @NonNull
    @Override
    public String getCurrentScheme() {
        return AppConfig.getCurrentPageScheme();
    }

    @Override
    public String buildPageUri(String pageName) {
        return buildUri(getDefaultScheme(), pageName, null);
    }

    @Override
    public String buildUri(@Nullable String scheme, String pageName, @Nullable Bundle params) {
        String base = (scheme == null ? getDefaultScheme() : scheme) + "://" + pageName;
        if (params == null || params.isEmpty()) {
            return base;
        }
        Uri.Builder builder = Uri.parse(base).buildUpon();
        // Each non-null value becomes a query parameter through String.valueOf, and null values
        // are skipped. For example, the default scheme, page "home" and {id=7} give
        // "<default>://home?id=7". Parameters follow the order of the Bundle's key iteration.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value != null) {
                builder.appendQueryParameter(key, String.valueOf(value));
            }
        }
        return builder.build().toString();
    }

    @Override
    public boolean canHandleUri(Uri uri) {
        return DriverUriRouter.getInstance().canHandle(uri);
    }

    @Override
    public void openUri(Uri uri) {
        DriverUriRouter.getInstance().route(uri);
    }

    @Override
    public void openUriString(String uri) {
        // Failures in parsing and routing are caught and logged here, so callers never see an
        // exception from this method.
        try {
            Uri uriParsed = Uri.parse(uri);
            openUri(uriParsed);
        } catch (Exception e) {
            AppLogger.getInstance().error("PageJumpService", "Failed to jump " + uri, e);
        }
    }

    @Override
    public void openUriWithType(Uri uri, int uriType, @Nullable String title) {
        // Only URI_TYPE_NATIVE routes natively; every other value opens a web page. Unlike
        // openUriOrPage, the native branch calls openUri directly, so routing errors propagate to
        // the caller.
        if (uriType == URI_TYPE_NATIVE) {
            openUri(uri);
        } else {
            HomePageNameResolver.getInstance().openH5Page(AppHostLocator.getInstance().getAppContext(), String.valueOf(uri), title);
        }
    }

    @Override
    public void openUriOrPage(String uri, int uriType, @Nullable String title) {
        if (uriType == URI_TYPE_NATIVE) {
            openUriString(uri);
        } else {
            HomePageNameResolver.getInstance().openH5Page(AppHostLocator.getInstance().getAppContext(), uri, title);
        }
    }

    @Override
    public void showPrivacyProtocol(Context context) {
        PrivacyProtocolManager.instance.showProtocol(context);
    }

}
