/*
 * Requests a reroute once and reports the outcome to both a RouteListener and an OffRouteCallback,
 * tracking it under source type 8. onStart arms a 5000 ms timeout on the handler, and onResult
 * disarms it. If the timeout fires first, it feeds a synthetic 90004 result through onResult and
 * then sets cancelled. After that, later real results reach neither the listener nor the callback.
 */
package v3;

import app.navigation.NavigationGlobal;
import app.navigation.RouteCallbacks.OffRouteCallback;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.ParseUtils;
import com.didi.navi.outer.navigation.NavigationStateWrapper;

import w3.RouteListener;
import w3.RouteParams;

public class ElevatedRouteRequester extends RouteRequester {

    // Reports an empty route when no result arrived in time, then ignores later results
    public Runnable delayedStartTask = new Runnable() {
        @Override
        public void run() {
            String errorCode = String.valueOf(90004);
            ElevatedRouteRequester.this.onResult(new RouteRequestResult(null, errorCode, ""));
            cancelled = true;
        }
    };

    public OffRouteCallback callback;
    /**
     * Counts listener notifications. The guard in onResult passes only while this is 0, so the
     * listener hears at most once. This is separate from the onRetry parameter of the same name.
     */
    public int retryCount = 0;
    /**
     * Set only by the timeout task. Once true, onResult still removes the timer and tracks the
     * result, but it skips the listener and the callback.
     */
    public boolean cancelled = false;

    public ElevatedRouteRequester(RouteParams params, RouteListener listener, OffRouteCallback callback) {
        super(params, listener);
        this.params.setSourceType(8);
        this.callback = callback;
    }

    public final NavigationStateWrapper createStateWrapper() {
        NavigationStateWrapper stateWrapper = new NavigationStateWrapper();
        stateWrapper.setType(requestMode);
        return stateWrapper;
    }

    @Override
    public int getMaxRetryCount() {
        return 0;
    }

    @Override
    public void onStart() {
        HWLog.log("req", "ElevatedRouteRequester onStart");
        if (super.hasListener()) {
            // The timer is posted before listener.onStart. If the listener answered synchronously
            // and the timer were posted afterwards, it would stay armed after onResult had already
            // tried to remove it.
            handler.postDelayed(delayedStartTask, getTimeoutMs());
            listener.onStart(createStateWrapper());
        }
        callback.onRerouteProgress(0);
        NavigationGlobal.OmegaTracker.trackRouteRequest("selfdriving", 8,
                getRouteKey() + "-" + getRequestId());
    }

    public final int getTimeoutMs() {
        return 5000;
    }

    @Override
    public void onRetry(int retryCount) {
        HWLog.log("req", "ElevatedRouteRequester onRetry");
        NavigationGlobal.OmegaTracker.trackRouteRequest("selfdriving", 8,
                getRouteKey() + "-" + getRequestId());
    }

    @Override
    public void onResult(@NonNull RouteRequestResult result) {
        HWLog.log("req", "ElevatedRouteRequester onStop, errorCode = " + result.errorCode);
        if (super.hasListener()) {
            handler.removeCallbacks(delayedStartTask);
            if (!cancelled && retryCount <= 0) {
                retryCount++;
                int errorCode = ParseUtils.parseInt(result.errorCode, 0);
                NavigationStateWrapper stateWrapper = createStateWrapper();
                stateWrapper.setErrorCode(errorCode);
                // Example: code "90000" goes to onError, "90004" goes to onNoRoute with a fresh
                // wrapper that has no error code, and "0" or any other value goes to onSuccess
                // with the routes, even when they are null or empty.
                if (90000 == errorCode) {
                    listener.onError(stateWrapper);
                } else if (90004 == errorCode) {
                    listener.onNoRoute(createStateWrapper());
                } else {
                    stateWrapper.setRoutes(result.routes);
                    listener.onSuccess(stateWrapper);
                }
            }
        }

        // The timeout's own call gets here before cancelled is set, so the callback still receives
        // its null routes with "90004".
        if (!cancelled) {
            callback.onRoutesReceived(result.routes, result.errorCode);
        }

        String _requestId = getRouteKey() + "-" + getRequestId();
        // Non-empty routes are tracked as success. Null or empty routes are tracked as failure,
        // except code "90000", which is tracked as neither.
        if (null != result.routes && result.routes.size() > 0) {
            NavigationGlobal.OmegaTracker.trackRouteRequestSuccess(result.errorCode,
                    "selfdriving", 8, _requestId);
        } else if (!String.valueOf(90000).equals(result.errorCode)) {
            NavigationGlobal.OmegaTracker.trackRouteRequestFailure("selfdriving",
                    result.errorCode, 8, _requestId);
        }
    }

    @Override
    public boolean isRetryableError(int errorCode) {
        switch (errorCode) {
            case 10000:
            case 10001:
            case 10003:
            case 20001:
            case 20002:
            case 20004:
            case 20005:
            case 20009:
            case 20010:
            case 20022:
            case 30000:
            case 30008:
            case 40001:
                return true;
            case 30007:
            case 30009:
            case 30011:
            case 30012:
            case 30014:
            case 30030:
            case 30040:
            case 31005:
            case 40000:
                return false;
            default:
                // Unlisted codes from 10000 to 29999, and any code of 30000 or more, return false,
                // so only codes below 10000 are retryable. For example, 25000 and 35000 give
                // false, while 5000 gives true.
                if (errorCode >= 10000 && errorCode <= 29999) return false;
                return errorCode < 30000;
        }
    }
}
