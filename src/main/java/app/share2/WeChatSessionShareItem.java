/*
 * Adds a WeChat chat-share button to a share panel. initView creates the item in the given
 * ShareView with an icon, the value 2 and a label string, and routes the item's clicks to that
 * same view.
 */
package app.share2;

import android.content.Context;
import android.view.View;

import com.didi.sdk.component.share.ShareItemView;
import com.didi.sdk.component.share.ShareView;
import com.didi.sdk.component.share.ShareView.OnItemClickListener;
import com.didi.sdk.component.share.ShareView.ShareCallback;
import com.didi.sdk.component.share.ShootFragment;

import sdk.didi.com.sharewx.R;
import annotations.Registration;

@Registration(value = ShootFragment.class)
public class WeChatSessionShareItem implements ShootFragment {

    public ShareItemView itemView;

    @Override
    public int getPlatform() {
        return 1;
    }

    /**
     * Left empty because clicks reach the ShareView through the listener set in initView, not
     * through this method or setListener.
     */
    @Override
    public void onPlatformClick(int platform, Context context, ShareCallback callback) {
    }

    @Override
    public void setListener(OnItemClickListener listener) {

    }

    @Override
    public View getView() {
        return this.itemView;
    }

    @Override
    public void initView(ShareView rootView) {
        Context context = rootView.getContext();
        itemView = rootView
                .addItem(R.drawable.share_btn_weixin_friends_selector,
                        2,
                        context.getString(R.string.share_weixin_firends_txt));
        // The panel itself is the click listener, so it decides what happens when this item is
        // tapped.
        itemView.setOnClickListener(rootView);
    }
}
