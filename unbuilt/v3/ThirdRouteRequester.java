/*
 * Runs a strict-mode route search under source type 10, passing each result to a
 * SearchRouteCallback and to the tracker. Its delay schedule and retry rules match the
 * second-search requester. It keeps the base retry limit, never signals onSearchEmpty and sets no
 * extra data on results.
 */
package v3;

import app.navigation.NavigationGlobal;
import app.navigation.RouteCallbacks.SearchRouteCallback;

import androidx.annotation.NonNull;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import w3.RouteListener;
import w3.RouteParams;

public class ThirdRouteRequester extends RouteRequester {

    public SearchRouteCallback callback;

    public ThirdRouteRequester(RouteParams params, RouteListener listener, SearchRouteCallback callback) {
        super(params, listener);
        // Both strict mode and source type 10 override whatever the caller put in params.
        this.params.setStrictMode(true);
        this.params.setSourceType(10);
        this.callback = callback;
    }

    @Override
    public long getRetryDelay(int retryCount) {
        // For example, count 1 waits 5000 ms, count 5 waits 10000, count 15 waits 30000 and count
        // 30 waits 300000, the cap for every count from 27 on.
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
        // The callback is told onSearchFailed at the start, before a result is known.
        callback.onSearchFailed();
        NavigationGlobal.OmegaTracker.trackRouteRequest("selfdriving", 10,
                getRouteKey() + "-" + getRequestId());
    }

    @Override
    public void onRetry(int retryCount) {
        NavigationGlobal.OmegaTracker.trackRouteRequest("selfdriving", 10,
                getRouteKey() + "-" + getRequestId());
    }

    @Override
    public void onResult(@NonNull RouteRequestResult result) {
        // The wrapper holds just the routes and error code, without an extra field.
        SearchRouteResultWrapper searchRouteResultWrapper = new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .build();
        callback.onSearchResult(searchRouteResultWrapper);

        String _requestId = getRouteKey() + "-" + getRequestId();
        // Success is tracked only for non-empty routes. Empty or null routes are tracked as
        // failure unless the code equals "90000".
        if (null != result.routes && result.routes.size() > 0) {
            NavigationGlobal.OmegaTracker.trackRouteRequestSuccess(result.errorCode,
                    "selfdriving", 10, _requestId);
        } else if (!String.valueOf(90000).equals(result.errorCode)) {
            NavigationGlobal.OmegaTracker.trackRouteRequestFailure("selfdriving",
                    result.errorCode, 10, _requestId);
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
                // Unlisted codes from 20000 up to 29999 are final. Every other unlisted code, such
                // as 10001 or 30008, is retried.
                if (errorCode >= 20000 && errorCode < 30000) return false;
                return true;
        }
    }
}
