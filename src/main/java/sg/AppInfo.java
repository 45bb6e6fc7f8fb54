/*
 * Declares the host-supplied environment: Android context and activities, app and device
 * identifiers, user and session values, location, language and a speech detector handle.
 */
package sg;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import annotations.Keep;

@Keep
public interface AppInfo {
    @NonNull
    Context getContext();

    Activity getActivity();

    Activity getHostActivity();

    @NonNull
    String getAppId();

    @NonNull
    String getAppSecret();

    String getSessionId();

    @NonNull
    String getDeviceId();

    /**
     * A drawable resource id, so callers can pass it wherever Android expects a resource
     * reference.
     */
    @DrawableRes
    int getIconRes();

    @Nullable
    String getAddress();

    SpeechDetectorHandle getSpeechDetector();

    boolean isDebuggable();

    double getLatitude();

    double getLongitude();

    String getPhone();

    String getUserId();

    String getLanguage();

    int getBusinessId();

    String getTicket();

    String getCityId();
}
