// Stand-in for the share SDK's entry: its default listener hands WeChat's answer to the listener of the share sent last (0 done, -2 cancelled, else WeChat's error code), once.
package sharing;

import com.didi.onekeyshare.entity.SharePlatform;

import jc.ShareEvents;
import sharecallback.DefaultEvents;
import sharecallback.ShareCallbacks;

public class OneKeyShare {
    private static final OneKeyShare INSTANCE = new OneKeyShare();

    private final DefaultListener defaultListener = new DefaultListener();

    public static OneKeyShare getInstance() {
        return INSTANCE;
    }

    public ShareEvents.CompleteListener getDefaultListener() {
        return defaultListener;
    }

    private static final class DefaultListener implements ShareEvents.CompleteListener, ShareEvents.OnErrorListener {

        private static void report(SharePlatform platform, int code) {
            ShareCallbacks.CompleteListener pending = DefaultEvents.getInstance().getCompleteListener();
            DefaultEvents.getInstance().setCompleteListener(null);
            if (pending instanceof ShareCallbacks.ShareListener) {
                ((ShareCallbacks.ShareListener) pending).onResult(platform, code);
            }
        }

        @Override
        public void onSuccess(SharePlatform platform) {
            report(platform, 0);
        }

        @Override
        public void onCancel(SharePlatform platform) {
            report(platform, -2);
        }

        /** The code follows in onError(platform, code). */
        @Override
        public void onError(SharePlatform platform) {
        }

        @Override
        public void onError(SharePlatform platform, int code) {
            report(platform, code);
        }
    }
}
