/*
 * Runs the initial route search with up to 10 retries, reporting each result to a
 * SearchRouteCallback and to the tracker under source type 0. The constructor may promote mode 0
 * to mode 1. start() stamps the time that the result log uses to show elapsed cost. onResult sends
 * onSearchEmpty for an empty result only when retryAttempts has reached the limit or isFinalError
 * finds the code not retryable.
 */
package v3;

import app.navigation.NavigationGlobal;
import app.navigation.RouteCallbacks.SearchRouteCallback;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.NaviSettings;
import com.didi.navi.outer.json.JsonUtils;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import w3.RouteListener;
import w3.RouteParams;

public class FirstRouteRequester extends RouteRequester {

    public static final String SCENE_NAME = "selfdriving";

    public SearchRouteCallback callback;
    /**
     * Holds -1 until start() returns. onResult subtracts it from the current time to log the
     * elapsed cost.
     */
    public long startTimeMs = -1;

    public FirstRouteRequester(RouteParams params, RouteListener listener, SearchRouteCallback callback) {
        super(params, listener);
        this.params.setSourceType(0);
        this.callback = callback;
        boolean validateSource = JsonUtils.isValid(params.getSource());
        // Switches the default mode when the setting is on and the source is valid
        if (this.params.getMode() == 0 && NaviSettings.isModeSwitchEnabled() && validateSource) {
            this.params.setMode(1);
        }
    }

    @Override
    public int getMaxRetryCount() {
        return 10;
    }

    @Override
    public long getRetryDelay(int retryCount) {
        // The delay steps up with the count: 0–1 give 5000 ms, 2–6 give 10000, 7–11 give 15000,
        // 12–16 give 30000, 17–21 give 60000, 22–26 give 120000, and 27 on give 300000. For
        // example, count 8 waits 15000.
        if (retryCount < 2) {
            return 5000;
        } else if (retryCount < 7) {
            return 10000;
        } else if (retryCount < 12) {
            return 15000;
        } else if (retryCount < 17) {
            return 30000;
        } else if (retryCount < 22) {
            return 60000;
        } else if (retryCount < 27) {
            return 120000;
        }
        return 300000;
    }

    @Override
    public void onStart() {
        HWLog.log("req", "FirstRouteRequester onStart " + hashCode());
        // onSearchFailed is signalled as soon as the request starts, before any result arrives.
        callback.onSearchFailed();
        NavigationGlobal.OmegaTracker.trackRouteRequest(SCENE_NAME, 0,
                getRouteKey() + "-" + getRequestId());
    }

    @Override
    public void start() {
        super.start();
        startTimeMs = HWSystem.currentTime();
    }

    @Override
    public void onRetry(int retryCount) {
        HWLog.log("req", "FirstRouteRequester onRetry = " + retryCount);
        NavigationGlobal.OmegaTracker.trackRouteRequest(SCENE_NAME, 0,
                getRouteKey() + "-" + getRequestId());
    }

    @Override
    public void onResult(@NonNull RouteRequestResult result) {
        HWLog.log("req", "FirstRouteRequester onStop," + result.toString()
                + "  costTime =" + (HWSystem.currentTime() - startTimeMs) + " ,hash = " + hashCode());
        SearchRouteResultWrapper searchRouteResultWrapper = new SearchRouteResultWrapper
                .Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .setExtra(result.extra)
                .build();

        // Each result goes to the callback, including empty ones and ones whose code is retryable.
        callback.onSearchResult(searchRouteResultWrapper);

        // The empty notice is sent once retries are used up or the error code is not retried, so
        // callers see it at most at the final attempt.
        if (retryAttempts >= getMaxRetryCount() || isFinalError(result.errorCode)) {
            if (null == result.routes || result.routes.size() == 0) {
                callback.onSearchEmpty();
            }
        }

        String _requestId = getRouteKey() + "-" + getRequestId();
        if (null != result.routes && result.routes.size() > 0) {
            NavigationGlobal.OmegaTracker.trackRouteRequestSuccess(result.errorCode,
                    SCENE_NAME, 0, _requestId);
        } else if (!String.valueOf(90000).equals(result.errorCode)) {
            NavigationGlobal.OmegaTracker.trackRouteRequestFailure(SCENE_NAME,
                    result.errorCode, 0, _requestId);
        }
    }

    /**
     * Parses the code's string form. A null or non-numeric code throws NumberFormatException and
     * counts as not final, so for such a code only an exhausted retry count can trigger
     * onSearchEmpty.
     */
    private boolean isFinalError(Object errorCode) {
        try {
            return !isRetryableError(Integer.parseInt(String.valueOf(errorCode)));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean isRetryableError(int errorCode) {
        switch (errorCode) {
            case 30007:
            case 30009:
            case 30014:
            case 30030:
            case 30040:
            case 31005:
            case 30011:
            case 30012:
            case 40000:
                return false;
            case 40001:
                return true;
            default:
                // Apart from the listed codes, 20000 to 29999 is not retried and everything else
                // is. For example, 20005 gives false, while 30008 and 10001 give true.
                if (errorCode >= 20000 && errorCode < 30000) return false;
                return true;
        }
    }
}
