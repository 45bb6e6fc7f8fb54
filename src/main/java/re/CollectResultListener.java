/*
 * A single-method callback, so it can be passed as a lambda.
 */
package re;

import com.didi.safety.onesdk.CollectResult;

/**
 * Told, on the main thread, the result of a finished collect flow.
 */
public interface CollectResultListener {
    void onCollectResult(CollectResult result);
}
