/*
 * Settings and identity values the SDK reads from its host app, covering caller, app, user,
 * device, order, timeouts, upload setup, language and recording switches. The annotations on the
 * getters document whether null is allowed and what range is expected.
 */
package tf;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import upload.UploadConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SdkConfig {
    /**
     * Source-only retention means these markers are dropped at compile time and add no runtime
     * check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CallerDef {}

    @CallerDef
    @NonNull
    String getCaller();

    @Retention(RetentionPolicy.SOURCE)
    @interface ClientTypeDef {}

    @ClientTypeDef
    int getClientType();

    @NonNull
    Context getAppContext();

    @Nullable
    String getAuthToken();

    @NonNull
    String getBusinessId();

    @Deprecated
    @NonNull
    String getLegacyBusinessId();

    @NonNull
    String getAppPackage();

    /**
     * Lint can flag values outside 10000 to 900000, but nothing enforces the range at runtime.
     */
    @IntRange(from = 10000, to = 900000)
    int getRequestTimeout();

    long getStartTime();

    @NonNull
    String getSdkVersion();

    boolean isDebug();

    UploadConfig getUploadConfig();

    @Nullable
    String getLanguage();

    boolean isInternational();

    String getOrderId();

    String getDeviceModel();

    String getUserId();

    @Nullable
    String getDeviceId();

    int getAppVersionCode();

    @Nullable
    RecorderConfig.AddressProvider getAddressProvider();

    boolean isRecordingEnabled();

    int getRetryCount();
}
