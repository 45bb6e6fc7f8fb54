/*
 * Base row holder for a home message list. Its constructor calls initViews, which subclasses
 * override to find their views and then call up to attach the click listener. bind stores and
 * tracks the message; a click tracks, routes, and updates read state once.
 */
package l80;

import android.view.View;

import com.didi.sdk.business.core.msg.api.config.MsgViewFactory;
import com.didi.sdk.business.core.msg.api.config.HomeMsgViewHolder;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.peltelin.driver.util.EventTracker;
import message.net.MessageReadCallback;
import app.homemsg.HomeMsgHelper;
import xi.MsgAction;

public abstract class BaseMsgViewHolder extends HomeMsgViewHolder implements View.OnClickListener {

    public HomeMsg msg;
    public View rootView;
    public View readStatusView;
    public final MsgViewFactory.MsgCallback callback;

    public BaseMsgViewHolder(View rootView, MsgViewFactory.MsgCallback callback) {
        super(rootView);
        this.rootView = rootView;
        this.callback = callback;
        // Runs before any subclass constructor body, so subclass field initializers would
        // overwrite what initViews sets.
        initViews();
    }

    @Override
    public void bind(HomeMsg msg, int msgTab) {
        this.msg = msg;
        EventTracker.trackMsgItemSwitch("msg_list", msg.mStatisticsContent);
    }

    public final void bindClick() {
        itemView.setOnClickListener(this);
    }

    public void initViews() {
        bindClick();
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackMsgItemClick("msg_list", msg != null ? msg.mStatisticsContent : null);
        HomeMsgHelper.routeMsg(v.getContext(), msg, 3);
        // Only the first click on an unread message changes read state; later clicks still track
        // and route.
        if (!msg.isRead()) {
            msg.markRead();
            if (msg.mMsgType == -999) {
                HomeMsgHelper.onMsgRead(msg);
            }
            callback.onMsgCount(new MsgAction(msg.msgTabType, -1));
            // Only subclasses assign readStatusView, in their initViews.
            readStatusView.setVisibility(View.GONE);
            new MessageReadCallback().markRead(msg.mMsgId);
        }
    }

}
