/*
 * Callbacks through which one share reports its outcome for each platform: complete, fail or
 * cancel. A sub-interface adds a failure call that also carries an index.
 */
package share;

import com.didi.onekeyshare.entity.SharePlatform;

/**
 * The results of one share, told per platform.
 */
public interface ShareEvents {

    interface CompleteListener {
        void onComplete(SharePlatform platform);

        void onFail(SharePlatform platform);

        void onCancel(SharePlatform platform);
    }

    /** Also told the error code of a failure. */
    interface IndexedCompleteListener extends CompleteListener {
        void onFailWithIndex(SharePlatform platform, int index);
    }
}
