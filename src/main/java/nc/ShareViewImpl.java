/*
 * Drives a share screen: entries are kept in a ShareInfoHolder and passed on to the ShareCallback,
 * and sharing one runs doShare, which tells the platform listener, records the platform name
 * through ShareHelper and opens ShareLauncher with the completion listener. Listeners arrive
 * through setShareEvents; success stores the shared entries through ShareHelper, and cancellation
 * is passed to the cancel listener.
 */
package nc;

import android.app.Activity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import java.util.List;

import jc.ShareEvents;
import mc.ShareInfoHolder;
import mc.ShareInfoHolderImpl;
import oc.ShareHelper;
import app.dialog2.ShareCallback;
import app.share2.ShareLauncher;

public class ShareViewImpl implements ShareView {

    public Activity              activity;
    public ShareCallback shareContextProvider;
    public ShareEvents.PlatformListener platformListener;
    public ShareEvents.CompleteListener completeListener;
    public ShareEvents.CancelListener   cancelListener;
    public ShareInfoHolder shareInfoHolder;

    public ShareViewImpl(Activity activity, ShareCallback shareContextProvider) {
        this.shareContextProvider = shareContextProvider;
        this.shareInfoHolder = new ShareInfoHolderImpl();
        this.activity = activity;
    }

    @Override
    public List<OneKeyShareInfo> getShareInfoList() {
        return shareInfoHolder.getShareInfoList();
    }

    @Override
    public void share(OneKeyShareInfo shareInfo) {
        doShare(shareInfo);
    }

    /**
     * The listener runs first, then the platform's localized name is recorded; recording is
     * skipped when no callback or context is available.
     */
    public final void notifyPlatformSelected(SharePlatform shareChannel) {
        if (platformListener != null) {
            platformListener.onPlatformSelected(shareChannel);
        }
        if (shareContextProvider != null && shareContextProvider.getContext() != null) {
            ShareHelper.recordPlatform(shareContextProvider.getContext().getString(shareChannel.getNameResId()),
                    null);
        }
    }

    public final void notifyCancel() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    public void setShareEvents(ShareEvents shareEvents) {
        // One events object may implement several listener roles and fills each matching slot;
        // roles it does not implement keep their earlier listener, and null changes nothing.
        if (shareEvents != null) {
            if (shareEvents instanceof ShareEvents.PlatformListener) {
                this.platformListener = (ShareEvents.PlatformListener) shareEvents;
            }
            if (shareEvents instanceof ShareEvents.CompleteListener) {
                this.completeListener = (ShareEvents.CompleteListener) shareEvents;
            }
            if (shareEvents instanceof ShareEvents.CancelListener) {
                this.cancelListener = (ShareEvents.CancelListener) shareEvents;
            }
        }
    }

    @Override
    public void onShareSuccess(List<OneKeyShareInfo> infos) {
        if (infos != null && shareContextProvider.getContext() != null) {
            ShareHelper.saveShareInfos(shareContextProvider.getContext(), infos);
        }
    }

    public void doShare(OneKeyShareInfo shareInfo) {
        // Entries without a usable platform are ignored, so no listener fires and nothing is
        // recorded or launched.
        if (shareInfo == null || shareInfo.platform == null || shareInfo.platform == SharePlatform.UNKNOWN) {
            return;
        }
        notifyPlatformSelected(shareInfo.platform);
        // completeListener may be null here if no events object implementing it was set.
        ShareLauncher.show(activity, shareInfo, completeListener);
    }

    @Override
    public void updateShareInfos(List<OneKeyShareInfo> infos) {
        // The holder is updated before the callback, so a callback reading getShareInfoList sees
        // the new list.
        shareInfoHolder.setShareInfoList(infos);
        shareContextProvider.onShareOptions(infos);
    }

    @Override
    public void onCancel() {
        notifyCancel();
    }
}
