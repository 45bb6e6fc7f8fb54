/*
 * Opens the share flow for a share info, and does nothing when the context or the info is null.
 */
package app.share2;

import android.app.Activity;
import android.content.Context;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import jc.ShareEvents.CompleteListener;

public final class ShareDialogLauncher {

    public static final String TAG = "hundredfortysixebeuzzxc";

    public static void show(Context context, OneKeyShareInfo shareInfo, final CompleteListener listener) {
        if ((context == null) || (shareInfo == null)) {
            return;
        }
        // The context must be an Activity; any other Context throws ClassCastException at this
        // cast.
        ShareLauncher.show((Activity) context, shareInfo, listener);
    }

}
