/*
 * Decides whether a share should be taken over. intercept splits a ShareInfo into OneKeyShareInfo
 * entries, and interceptList takes a ready list. Both try only the first entry through
 * interceptInfo. Only the system-dialog type is handled, by a new SystemShareDialog; every other
 * type, and an empty or null list, gives false.
 */
package app.share;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;

import java.util.ArrayList;
import java.util.List;

import systemshare.SystemShareDialog;
import shareinfo.ShareInfoSplitter;

public class ShareHandler {
    /**
     * 拆分分享信息，只取第一项尝试拦截
     *
     * @return 分享是否被拦截
     */
    public static boolean intercept(FragmentActivity activity, ShareInfo shareInfo) {
        // split may return null, and both null and empty results fall through to false.
        List<OneKeyShareInfo> infos = ShareInfoSplitter.split(shareInfo);
        if (infos !=null) {
            new StringBuilder().append("-----intercept=--1---").append(infos.size());
        }
        new StringBuilder().append("--intercept---2-----").append(infos);
        if (infos != null && infos.size() > 0) {
            new StringBuilder().append("--intercept---3-----").append(infos);
            // Later entries are never examined, even when the first one is not interceptable.
            return interceptInfo(activity, infos.get(0));
        }
        return false;
    }

    public static boolean interceptList(FragmentActivity activity,
                                        ArrayList<OneKeyShareInfo> output) {
        if (output != null && output.size() > 0) {
            return interceptInfo(activity, output.get(0));
        }
        return false;
    }

    /**
     * info must be non-null, because its type is read without a check.
     */
    public static boolean interceptInfo(FragmentActivity activity, OneKeyShareInfo info) {
        new StringBuilder().append("--intercept---xxx-----").append(info.type);
        // Putting the constant first makes a null type return false instead of throwing.
        if (ShareInterceptor.SYSTEM_DIALOG_TYPE.equals(info.type)) {
            return new SystemShareDialog().intercept(activity, info);
        }
        return false;
    }
}
