package l80;

import android.view.View;

import com.didi.sdk.business.core.msg.api.config.MsgViewFactory;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.tools.utils.TimeUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

/**
 * Binds a plain-text message: content, optional title with unread dot, and push time. Views are
 * looked up in initViews, which runs from the base constructor.
 */
public class TextMsgViewHolder extends BaseMsgViewHolder implements View.OnClickListener {

    public KfTextView contentText;
    public KfTextView titleText;
    public KfTextView pushTimeText;

    public TextMsgViewHolder(View itemView, MsgViewFactory.MsgCallback callBack) {
        super(itemView, callBack);
    }

    @Override
    public void bind(HomeMsg data, int pos) {
        super.bind(data, pos);
        // Content is shown or hidden per message, so a recycled row never keeps the previous
        // message's text.
        if (data != null) {
            showContent(data.mText);
        }
        // The unread dot follows the title: with no title, both are hidden whatever the read
        // state.
        if (!TextUtil.isEmpty(data.mTitle)) {
            titleText.setText(data.mTitle);
            titleText.setVisibility(View.VISIBLE);
            readStatusView.setVisibility(data.isRead() ? View.GONE : View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
            readStatusView.setVisibility(View.GONE);
        }
        showPushTime(data.mPushTimeInSeconds);
    }

    @Override
    public void initViews() {
        // Views must be found before super.initViews(), which attaches the click listener to the
        // row.
        contentText = rootView.findViewById(R.id.tv_content);
        titleText = rootView.findViewById(R.id.tv_titlebar_title);
        pushTimeText = rootView.findViewById(R.id.push_time);
        readStatusView = rootView.findViewById(R.id.readStatusIv);
        super.initViews();
    }

    public final void showContent(String content){
        if (!TextUtil.isEmpty(content)) {
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
    }

    private void showPushTime(long pushTime) {
        // The time is in seconds and formatTime takes milliseconds, so 90 becomes 90000. Zero or
        // negative hides the time row.
        if (pushTime > 0) {
            pushTimeText.setVisibility(View.VISIBLE);
            pushTimeText.setText(TimeUtil.formatTime(pushTime * 1000, "MM月dd日 HH:mm"));
        } else {
            pushTimeText.setVisibility(View.GONE);
        }
    }
}
