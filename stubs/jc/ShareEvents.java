// Stand-in for the share SDK's listener types: platform chosen, share finished, failed, cancelled.
package jc;

/**
 * The events of a share dialog; a share view tells each listener type the object implements.
 */
public interface ShareEvents {

    /** Told which platform the user picked. */
    interface PlatformListener extends ShareEvents {
        void onPlatformSelected(com.didi.onekeyshare.entity.SharePlatform platform);
    }

    /** Told when a share finished or failed. */
    interface CompleteListener extends ShareEvents {
        void onSuccess(com.didi.onekeyshare.entity.SharePlatform platform);

        void onCancel(com.didi.onekeyshare.entity.SharePlatform platform);

        void onError(com.didi.onekeyshare.entity.SharePlatform platform);
    }

    /** Told the platform's error code when a share failed. */
    interface OnErrorListener extends ShareEvents {
        void onError(com.didi.onekeyshare.entity.SharePlatform platform, int code);
    }

    /** Told when the user closed the dialog without sharing. */
    interface CancelListener extends ShareEvents {
        void onCancel();
    }

    /** Follows a share from start to end. */
    interface Listener extends CompleteListener {
        void onComplete(com.didi.onekeyshare.entity.SharePlatform platform);

        @Override
        default void onSuccess(com.didi.onekeyshare.entity.SharePlatform platform) {
            onComplete(platform);
        }

        void onCancel(com.didi.onekeyshare.entity.SharePlatform platform);

        void onError(com.didi.onekeyshare.entity.SharePlatform platform);

        void onProgress(com.didi.onekeyshare.entity.SharePlatform platform, int progress);
    }
}
