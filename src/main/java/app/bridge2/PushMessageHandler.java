/*
 * Turns push payloads and direct calls into home messages and passes each one to
 * HomeMsgHelper.onMsgReceived. Pay-request pushes are converted by HomeMsg.fromPayReq. The other
 * calls build a HomeMsg by hand: either a displayable message with an action button, or a removal
 * message that names another message to take down.
 */
package app.bridge2;

import com.didi.sdk.business.api.PushMessageListener;
import com.didi.sdk.business.api.TimeSource;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;

import app.homemsg.HomeMsgHelper;
import annotations.Registration;

@Registration(PushMessageListener.class)
public class PushMessageHandler implements PushMessageListener {
    @Override
    public void onPushMessage(Object pushMsg) {
        // Any other push type is ignored silently.
        if (pushMsg instanceof DriverMsgPayReq) {
            dispatchPayMessage(pushMsg);
        }
    }

    /**
     * The caller must pass a DriverMsgPayReq, because the cast otherwise throws
     * ClassCastException; a null conversion result is dropped.
     */
    public final void dispatchPayMessage(Object pushMsg) {
        HomeMsg msg = HomeMsg.fromPayReq((DriverMsgPayReq) pushMsg);
        if (msg != null) {
            HomeMsgHelper.onMsgReceived(msg);
        }
    }

    @Override
    public void addHomeMessage(String msgId, int msgType, int msgSubType, String title, String content, String source, String btnText, String btnUrl, boolean isNativeBtnUrl) {
        createAndDispatchMsg(msgId, msgType, msgSubType, title, content, source, btnText, btnUrl, isNativeBtnUrl);
    }

    public final void createAndDispatchMsg(String msgId, int msgType, int msgSubType, String title, String content, String source, String btnText, String btnUrl, boolean isNativeBtnUrl) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = msgId;
        msg.mMsgType = msgType;
        msg.mMsgSubType = msgSubType;

        msg.mTitle = title;
        msg.mText = content;
        msg.mSource = source;

        // The title doubles as the statistics content.
        msg.mStatisticsContent = title;

        msg.mPushTimeInSeconds = TimeSource.getInstance().getServerTime().getCurrentSeconds();
        // The message expires 3600 seconds, one hour, after the server-time push timestamp.
        msg.mDisappearTime = msg.mPushTimeInSeconds + 3600L;
        HomeMsg.ActionButton actionButton = new HomeMsg.ActionButton();
        msg.mActionButton = actionButton;
        // The button and the portal get the same URL and the same type code, both picked by
        // isNativeBtnUrl, so the two stay consistent.
        actionButton.mType = isNativeBtnUrl ? 18 : 10;
        actionButton.mText = btnText;
        actionButton.mUrl = btnUrl;

        msg.mPortalUrl = btnUrl;
        msg.mPortalType = isNativeBtnUrl ? 18 : 10;

        HomeMsgHelper.onMsgReceived(msg);
    }

    @Override
    public void dismissHomeMessage(String msgId, int msgType, int msgSubType, String targetMsgId) {
        removeHomeMessage(msgId, msgType, msgSubType, targetMsgId);
    }

    /**
     * Builds a removal message rather than a display one; the disappear target is targetMsgId.
     */
    public final void removeHomeMessage(String msgId, int msgType, int msgSubType, String targetMsgId) {
        // Only ids, types and the disappear strategy are set, with no title, text or times, so the
        // message carries removal data only.
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = msgId;
        msg.mMsgType = msgType;
        msg.mMsgSubType = msgSubType;
        HomeMsg.DisappearStrategy disappearStrategy = new HomeMsg.DisappearStrategy();
        msg.mDisappearStrategy = disappearStrategy;
        // Disappear type 1 paired with the target message's id.
        disappearStrategy.mDisappearType = 1;
        disappearStrategy.mDisappearMsgId = targetMsgId;

        HomeMsgHelper.onMsgReceived(msg);
    }
}
