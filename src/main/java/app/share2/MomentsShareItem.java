/*
 * Share-panel button, registered through @Registration as a SharePlatformItem, whose view comes
 * from the ShareView it is attached to.
 */
package app.share2;

import android.content.Context;
import android.view.View;

import com.didi.sdk.component.share.ShareItemView;
import com.didi.sdk.component.share.SharePlatformItem;
import com.didi.sdk.component.share.ShareView;

import annotations.Registration;
import sdk.didi.com.sharewx.R;

@Registration(SharePlatformItem.class)
public class MomentsShareItem implements SharePlatformItem {
    /**
     * Stays null until attachTo runs, so getView returns null before that.
     */
    public ShareItemView shareItem;

    @Override
    public int getPlatform() {
        return 16;
    }

    @Override
    public void onPlatformClicked(int i, Context context, ShareView.ClickCallback callback) {

    }

    @Override
    public void setShareViewListener(ShareView.ShareViewListener listener) {
    }

    @Override
    public View getView() {
        return shareItem;
    }

    @Override
    public void attachTo(ShareView shareView) {
        Context context = shareView.getContext();
        // The label is read from the ShareView's own context, and the ShareView itself becomes the
        // click listener, so taps are handled by the panel.
        shareItem = shareView.createItemView(R.drawable.share_btn_weixin_moments_selector, 1, context.getString(R.string.share_weixin_circle_txt));
        shareItem.setOnClickListener(shareView);
    }
}
