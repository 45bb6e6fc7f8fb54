/*
 * Routes a share to the first channel, among those the service locator loads, whose isSupported
 * accepts the platform's name. shareWebPage only packs its arguments into a OneKeyShareInfo before
 * calling share, and show adapts a CompleteListener into the Listener that share expects. Only the
 * first matching channel is used, and its integer result becomes one of three listener calls. If
 * no channel matches, or the info has no platform, the listener gets onError at once with the
 * info's platform, which may be null.
 */
package app.share2;

import android.app.Activity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import java.util.HashMap;

import jc.ShareEvents;
import servicelocator.ServiceLocator;
import sharecallback.ShareCallbacks;

/**
 * Starts a share on the registered share channel that takes its platform; the channel's result code
 * reaches the listener: 0 done, -2 cancelled, anything else an error. No channel for the platform is
 * an error too.
 */
public class ShareLauncher {

    public static void shareWebPage(Activity activity, String title, String content, String url, String iconUrl,
                                    HashMap<String, String> extra, SharePlatform platform,
                                    ShareEvents.Listener listener) {
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.title = title;
        info.content = content;
        info.url = url;
        info.imageUrl = iconUrl;
        info.extra = extra;
        info.platform = platform;
        share(activity, info, listener);
    }

    /**
     * Walks the loaded channels in order and stops at the first match, so a later channel for the
     * same platform is never asked.
     */
    public static void share(Activity activity, OneKeyShareInfo info, final ShareEvents.Listener listener) {
        for (ShareChannel channel : ServiceLocator.load(ShareChannel.class)) {
            // A null platform skips every channel, so control falls through to the onError below.
            if (info.platform != null && channel.isSupported(info.platform.getName())) {
                channel.share(activity, info, new ShareCallbacks.ShareListener() {
                    @Override
                    public void onShareComplete(SharePlatform platform) {
                    }

                    @Override
                    public void onResult(SharePlatform platform, int code) {
                        // A null listener is allowed; the result is then dropped.
                        if (listener == null) {
                            return;
                        }
                        // Code 0 gives onComplete and -2 gives onCancel; any other code, such as 1
                        // or -1, gives onError.
                        if (code == 0) {
                            listener.onComplete(platform);
                        } else if (code == -2) {
                            listener.onCancel(platform);
                        } else {
                            listener.onError(platform);
                        }
                    }
                });
                // Returning here keeps the fallback onError below from firing after a channel has
                // taken the share.
                return;
            }
        }
        if (listener != null) {
            listener.onError(info.platform);
        }
    }

    /** As share, for a listener that is told only how the share ended. */
    public static void show(Activity activity, OneKeyShareInfo info, final ShareEvents.CompleteListener listener) {
        // A CompleteListener that is already a full Listener is passed through as it is, and null
        // stays null, so share's null checks apply.
        if (listener == null || listener instanceof ShareEvents.Listener) {
            share(activity, info, (ShareEvents.Listener) listener);
            return;
        }
        // Otherwise the listener is wrapped: completion maps to onSuccess, cancel and error pass
        // through, and progress is dropped because a CompleteListener has no call for it.
        share(activity, info, new ShareEvents.Listener() {
            @Override
            public void onComplete(SharePlatform platform) {
                listener.onSuccess(platform);
            }

            @Override
            public void onCancel(SharePlatform platform) {
                listener.onCancel(platform);
            }

            @Override
            public void onError(SharePlatform platform) {
                listener.onError(platform);
            }

            @Override
            public void onProgress(SharePlatform platform, int progress) {
            }
        });
    }
}
