/*
 * Shows an image message row: a network image from mPicUrl, body text highlighted with a fixed
 * color, an optional title with unread marker, and a push time. initViews finds the views,
 * including the inherited readStatusView, before the base class attaches the click listener; bind
 * lets the base class store and track the message, then fills each view.
 */
package l80;

import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.business.core.msg.api.config.MsgViewFactory;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.tools.utils.TimeUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

public class ImageMsgViewHolder extends BaseMsgViewHolder {
    /**
     * Hex color string handed to TextUtil.highlight for the body text.
     */
    public static final String HIGHLIGHT_COLOR = "#46648C";

    public KfTextView contentText;

    public NetImageView imageView;
    public KfTextView titleText;
    public KfTextView pushTimeText;

    public ImageMsgViewHolder(View rootView, MsgViewFactory.MsgCallback callback) {
        super(rootView, callback);
    }

    @Override
    public void initViews() {
        contentText = rootView.findViewById(R.id.text_content);
        imageView = rootView.findViewById(R.id.image_content);
        titleText = rootView.findViewById(R.id.tv_titlebar_title);
        pushTimeText = rootView.findViewById(R.id.push_time);
        readStatusView = rootView.findViewById(R.id.readStatusIv);
        super.initViews();
    }

    @Override
    public void bind(HomeMsg msg, int msgTab) {
        super.bind(msg, msgTab);
        imageView.setVisibility(View.VISIBLE);
        imageView.loadImage(msg.mPicUrl);
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(msg.mText);
        // The text color changes only when mPortalUrl is non-empty; otherwise the view keeps
        // whatever color it already has.
        if (!TextUtils.isEmpty(msg.mPortalUrl)) {
            contentText.setTextColor(contentText.getContext().getResources().getColor(R.color.color_323233));
        }
        // Replaces the plain text set just above with TextUtil's highlighted version of the same
        // text.
        contentText.setText(TextUtil.highlight(msg.mText, HIGHLIGHT_COLOR));
        if (!TextUtil.isEmpty(msg.mTitle)) {
            titleText.setText(msg.mTitle);
            titleText.setVisibility(View.VISIBLE);
            readStatusView.setVisibility(msg.isRead() ? View.GONE : View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
            readStatusView.setVisibility(View.GONE);
        }
        showPushTime(msg.mPushTimeInSeconds);
    }


    private void showPushTime(long pushTime) {
        // Seconds are scaled to milliseconds before formatting; zero or negative hides the time.
        if (pushTime > 0) {
            pushTimeText.setVisibility(View.VISIBLE);
            pushTimeText.setText(TimeUtil.formatTime(pushTime * 1000, "MM月dd日 HH:mm"));
        } else {
            pushTimeText.setVisibility(View.GONE);
        }
    }
}
