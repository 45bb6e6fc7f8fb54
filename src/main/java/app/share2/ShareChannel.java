/*
 * Contract for a share target: an action check, and a share call that reports back through the
 * CompleteListener.
 */
package app.share2;

import android.content.Context;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import sharecallback.ShareCallbacks.CompleteListener;

public interface ShareChannel {
    boolean isSupported(String action);

    void share(Context context, OneKeyShareInfo info, CompleteListener completeListener);
}
