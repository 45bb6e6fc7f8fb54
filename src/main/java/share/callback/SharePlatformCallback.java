/*
 * Callback that reports which share platform the user picked.
 */
package share.callback;

import com.didi.onekeyshare.entity.SharePlatform;

public interface SharePlatformCallback {
    void onPlatformSelected(SharePlatform platform);
}
