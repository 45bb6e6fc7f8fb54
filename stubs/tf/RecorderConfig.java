// Stand-in for the audio recorder SDK's host configuration: who records, for which business, and how to upload.
package tf;

import android.content.Context;

import upload.UploadService;

/**
 * What the recorder library asks of its host app.
 */
public interface RecorderConfig {

    /** A source of address data for recordings; the host's logger serves as one. */
    interface AddressProvider {
    }

    /** The host's log for the recorder. */
    interface Logger extends AddressProvider {
        void log(String msg);

        void log(String msg, Throwable throwable);
    }

    Context getAppContext();

    String getCaller();

    int getClientType();

    String getBusinessId();

    String getLegacyBusinessId();

    String getLanguage();

    int getAppVersionCode();

    int getRequestTimeout();

    long getStartTime();

    boolean isLocalMode();

    boolean isInternational();

    boolean isDebug();

    String getSessionId();

    String getSecretKey();

    String getUserId();

    int getCityId();

    String getAccessToken();

    String getAuthToken();

    String getExtraInfo();

    String getDeviceId();

    AddressProvider getAddressProvider();

    UploadService getUploadService();

    /** The ticket sent with wake-up results: the auth token unless the host gives another. */
    default String getTicket() {
        return getAuthToken();
    }

    /** The order the recording belongs to, null when the host does not tell. */
    default String getOrderId() {
        return null;
    }
}
