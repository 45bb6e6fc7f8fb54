// Stand-in for the share SDK's WeChat answer handler: remembers the platform the answer belongs to.
package wxhandler;

import com.didi.onekeyshare.entity.SharePlatform;

public class ShareRespHandler {
    private static SharePlatform platform = SharePlatform.WXCHAT_PLATFORM;

    public static void setPlatform(SharePlatform p) {
        platform = p;
    }

    public static SharePlatform getPlatform() {
        return platform;
    }
}
