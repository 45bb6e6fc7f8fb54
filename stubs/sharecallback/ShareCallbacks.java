// Stand-in for the share SDK's callback contracts: a share reports that it is done, and its result code.
package sharecallback;

import com.didi.onekeyshare.entity.SharePlatform;

public interface ShareCallbacks {

    interface CompleteListener {
        void onShareComplete(SharePlatform platform);
    }

    interface ShareListener extends CompleteListener {
        void onResult(SharePlatform platform, int code);
    }
}
