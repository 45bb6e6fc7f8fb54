/*
 * Lets a handler claim a share, returning true when it handled it; ShareHandler compares info.type
 * with SYSTEM_DIALOG_TYPE.
 */
package app.share;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

public interface ShareInterceptor {
    String SYSTEM_DIALOG_TYPE = "system_share_dialog";

    boolean intercept(FragmentActivity activity, OneKeyShareInfo info);
}
