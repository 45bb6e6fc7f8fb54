/*
 * Wraps a share CompleteListener so each outcome is first recorded with ShareTracker, using the
 * platform name, the stored params and the result "success", "fail" or "cancel", and is then
 * passed on to the wrapped listener.
 */
package share;

import com.didi.onekeyshare.entity.SharePlatform;
import tracking.ShareTracker;

import java.util.Map;

public class ReportingListener implements ShareEvents.CompleteListener {
    public ShareEvents.CompleteListener delegate;
    public Map<String, String> params;

    public ReportingListener(ShareEvents.CompleteListener listener, Map<String, String> param) {
        this.delegate = listener;
        this.params = param;
    }

    @Override
    public void onComplete(SharePlatform shareObj) {
        // A null platform skips tracking but is still forwarded to the delegate.
        if (shareObj != null) {
            ShareTracker.trackShareResult(shareObj.getPlatformName(), this.params, "success");
        }
        // The local copy keeps the check and the call on one reference; with a null delegate, this
        // listener only records the outcome.
        ShareEvents.CompleteListener target = this.delegate;
        if (target != null) {
            target.onComplete(shareObj);
        }
    }

    @Override
    public void onFail(SharePlatform shareObj) {
        if (shareObj != null) {
            ShareTracker.trackShareResult(shareObj.getPlatformName(), this.params, "fail");
        }
        ShareEvents.CompleteListener target = this.delegate;
        if (target != null) {
            target.onFail(shareObj);
        }
    }

    @Override
    public void onCancel(SharePlatform shareObj) {
        if (shareObj != null) {
            ShareTracker.trackShareResult(shareObj.getPlatformName(), this.params, "cancel");
        }
        ShareEvents.CompleteListener target = this.delegate;
        if (target != null) {
            target.onCancel(shareObj);
        }
    }
}
