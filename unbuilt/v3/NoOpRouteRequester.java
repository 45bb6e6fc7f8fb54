/*
 * Sets source type 4 and turns every hook into a no-op. There are no retries and no retryable
 * errors, and start, retry and result events are ignored.
 */
package v3;

import androidx.annotation.NonNull;

import w3.RouteListener;
import w3.RouteParams;

public class NoOpRouteRequester extends RouteRequester {

    public NoOpRouteRequester(RouteParams params, RouteListener listener) {
        super(params, listener);
        this.params.setSourceType(4);
    }

    @Override
    public int getMaxRetryCount() {
        return 0;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRetry(int retryCount) {
    }

    @Override
    public void onResult(@NonNull RouteRequestResult result) {
    }

    @Override
    public boolean isRetryableError(int errorCode) {
        return false;
    }
}
