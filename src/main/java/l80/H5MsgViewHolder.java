/*
 * Shows a text message row: the body is plain mText, or mH5Text rendered as HTML when that is
 * non-empty, with an optional title, unread marker and push time. initViews finds the views,
 * including the inherited readStatusView, before the base class attaches the click listener; bind
 * lets the base class store and track the message, then fills each view.
 */
package l80;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.business.core.msg.api.config.MsgViewFactory;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.tools.utils.TimeUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public class H5MsgViewHolder extends BaseMsgViewHolder {

    public KfTextView contentText;

    public KfTextView titleText;
    public KfTextView pushTimeText;


    public H5MsgViewHolder(View rootView, MsgViewFactory.MsgCallback callback) {
        super(rootView, callback);
    }

    @Override
    public void bind(HomeMsg msg, int msgTab) {
        super.bind(msg, msgTab);
        contentText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(msg.mH5Text)) {
            contentText.setText(msg.mText);
        } else {
            // Parsing twice turns escaped markup into real markup. For example,
            // "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>" after the first pass and bold "x" after
            // the second.
            Spanned data = Html.fromHtml("" + Html.fromHtml(msg.mH5Text));
            contentText.setText(data);
        }
        // The unread marker is shown only alongside a title; without a title it stays hidden
        // whatever the read state.
        if (!TextUtil.isEmpty(msg.mTitle)) {
            titleText.setText(msg.mTitle);
            titleText.setVisibility(View.VISIBLE);
            readStatusView.setVisibility(msg.isRead() ? View.GONE : View.VISIBLE);
        }
        else {
            titleText.setVisibility(View.GONE);
            readStatusView.setVisibility(View.GONE);
        }
        showPushTime(msg.mPushTimeInSeconds);
    }

    @Override
    public void initViews() {
        contentText = rootView.findViewById(R.id.text_content);
        titleText = rootView.findViewById(R.id.tv_titlebar_title);
        pushTimeText = rootView.findViewById(R.id.push_time);
        readStatusView = rootView.findViewById(R.id.readStatusIv);
        super.initViews();
    }

    private void showPushTime(long pushTime) {
        // Input is in seconds and is scaled to milliseconds, so 90 becomes 90000; zero or negative
        // hides the time.
        if (pushTime > 0) {
            pushTimeText.setVisibility(View.VISIBLE);
            pushTimeText.setText(TimeUtil.formatTime(pushTime * 1000, "MM月dd日 HH:mm"));
        } else {
            pushTimeText.setVisibility(View.GONE);
        }
    }
}
