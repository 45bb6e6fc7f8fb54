/*
 * Routes share outcomes, through a lazily created singleton, to the listener waiting for them. Its
 * DefaultListener receives each completion, failure or cancel. Depending on the platform, it
 * forwards the event either to the listener set on this dispatcher or to the listener held by the
 * ShareService found through ServiceManager. Each listener is cleared once notified, so a later
 * event is dropped unless a listener is set again.
 */
package share;

import com.didi.onekeyshare.entity.SharePlatform;
import app.errorcode.ErrorCodes;
import service.ServiceManager;

public class ShareDispatcher {
    public static ShareDispatcher instance;
    /**
     * Pending callback for the current share; setListener sets it, and DefaultListener nulls it
     * after one delivery.
     */
    public ShareEvents.CompleteListener listener;
    /**
     * One DefaultListener per dispatcher; every getDefaultListener call returns this same
     * instance.
     */
    public ShareEvents.CompleteListener defaultListener = new DefaultListener();

    public class DefaultListener implements ShareEvents.IndexedCompleteListener {
        /**
         * Event kinds passed to the two dispatch methods to choose which callback to invoke.
         */
        public static final int TYPE_COMPLETE = 1;
        public static final int TYPE_FAIL = 2;
        public static final int TYPE_CANCEL = 3;

        @Override
        public void onComplete(SharePlatform shareObj) {
            // Switching on the enum needs a non-null shareObj. WXCHAT and WXMOMENTS go to this
            // dispatcher's listener, ALIPAY_FRIEND and ALIPAY_CIRCLE go to the service's listener,
            // and any other platform is delivered here to this dispatcher's listener.
            switch (shareObj) {
                case WXCHAT_PLATFORM:
                case WXMOMENTS_PLATFORM:
                    dispatchLocally(TYPE_COMPLETE, shareObj, 0);
                    return;
                case ALIPAY_FRIEND_PLAFORM:
                case ALIPAY_CIRCLE_PLAFORM:
                    dispatchViaService(TYPE_COMPLETE, shareObj, 0);
                    return;
                default:
                    if (ShareDispatcher.this.listener != null) {
                        ShareDispatcher.this.listener.onComplete(shareObj);
                        ShareDispatcher.this.listener = null;
                    }
                    return;
            }
        }

        @Override
        public void onFail(SharePlatform shareObj) {
            // A plain failure carries ErrorCodes.SHARE_FAILED as its index.
            onFailWithIndex(shareObj, ErrorCodes.SHARE_FAILED);
        }

        @Override
        public void onFailWithIndex(SharePlatform shareObj, int index) {
            switch (shareObj) {
                case WXCHAT_PLATFORM:
                case WXMOMENTS_PLATFORM:
                    dispatchLocally(TYPE_FAIL, shareObj, index);
                    return;
                case ALIPAY_FRIEND_PLAFORM:
                case ALIPAY_CIRCLE_PLAFORM:
                    dispatchViaService(TYPE_FAIL, shareObj, index);
                    return;
                default:
                    if (ShareDispatcher.this.listener != null) {
                        ShareDispatcher.this.listener.onFail(shareObj);
                        // An indexed listener gets onFail and then onFailWithIndex, so it sees two
                        // calls for one failure.
                        if (ShareDispatcher.this.listener instanceof ShareEvents.IndexedCompleteListener) {
                            ((ShareEvents.IndexedCompleteListener) ShareDispatcher.this.listener).onFailWithIndex(shareObj, index);
                        }
                        ShareDispatcher.this.listener = null;
                    }
                    return;
            }
        }

        @Override
        public void onCancel(SharePlatform shareObj) {
            switch (shareObj) {
                case WXCHAT_PLATFORM:
                case WXMOMENTS_PLATFORM:
                    dispatchLocally(TYPE_CANCEL, shareObj, 0);
                    return;
                case ALIPAY_FRIEND_PLAFORM:
                case ALIPAY_CIRCLE_PLAFORM:
                    dispatchViaService(TYPE_CANCEL, shareObj, 0);
                    return;
                default:
                    if (ShareDispatcher.this.listener != null) {
                        ShareDispatcher.this.listener.onCancel(shareObj);
                        ShareDispatcher.this.listener = null;
                        return;
                    }
                    return;
            }
        }

        /**
         * Looks up the ShareService on each call, notifies its current listener for the given
         * type, then clears it; when no listener is set, nothing is notified or cleared. It is
         * synchronized on this DefaultListener, as dispatchLocally is.
         */
        public final synchronized void dispatchViaService(int type, SharePlatform shareObj, int index) {
            ShareService sm = ServiceManager.getInstance().getService(ShareService.class);
            ShareEvents.CompleteListener cl = sm.getListener();
            if (cl == null) {
                return;
            }
            switch (type) {
                case TYPE_COMPLETE:
                    cl.onComplete(shareObj);
                    break;
                case TYPE_FAIL:
                    cl.onFail(shareObj);
                    if (cl instanceof ShareEvents.IndexedCompleteListener) {
                        ((ShareEvents.IndexedCompleteListener) cl).onFailWithIndex(shareObj, index);
                        break;
                    }
                    break;
                case TYPE_CANCEL:
                    cl.onCancel(shareObj);
                    break;
            }
            sm.setListener(null);
        }

        /**
         * Delivers the same way as dispatchViaService but to this dispatcher's own listener field,
         * which it nulls afterwards; the index is used only for TYPE_FAIL.
         */
        public final synchronized void dispatchLocally(int type, SharePlatform shareObj, int index) {
            if (ShareDispatcher.this.listener == null) {
                return;
            }
            switch (type) {
                case TYPE_COMPLETE:
                    ShareDispatcher.this.listener.onComplete(shareObj);
                    break;
                case TYPE_FAIL:
                    ShareDispatcher.this.listener.onFail(shareObj);
                    if (ShareDispatcher.this.listener instanceof ShareEvents.IndexedCompleteListener) {
                        ((ShareEvents.IndexedCompleteListener) ShareDispatcher.this.listener).onFailWithIndex(shareObj, index);
                        break;
                    }
                    break;
                case TYPE_CANCEL:
                    ShareDispatcher.this.listener.onCancel(shareObj);
                    break;
            }
            ShareDispatcher.this.listener = null;
        }
    }

    public static ShareDispatcher getInstance() {
        // The outer check skips locking once the instance exists, and the second check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ShareDispatcher.class) {
                if (instance == null) {
                    instance = new ShareDispatcher();
                }
            }
        }
        return instance;
    }

    public void setListener(ShareEvents.CompleteListener listener) {
        this.listener = listener;
    }

    public ShareEvents.CompleteListener getDefaultListener() {
        return this.defaultListener;
    }
}
