/*
 * Binds the normal message card layout: a RelativeLayout root and eight child views, including a
 * background image, a container, custom title and content views, and four text views. bind finds
 * the children one at a time by id in a fixed order. It returns the object only when all eight are
 * present; otherwise it throws a NullPointerException naming the first one missing. inflate is the
 * route from a LayoutInflater, and bind is the route for a view that already exists.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.msg.HomeMsgCardContentView;
import com.didi.sdk.business.core.home.component.widgets.msg.HomeMsgCardTitleView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class NormalMsgCardviewBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView msgBgImageView;

    /**
     * A child found by id under the root, not the root itself, so it is a separate view from
     * rootView.
     */
    @NonNull
    public final RelativeLayout msgCardContainer;

    @NonNull
    public final HomeMsgCardContentView msgCardContentView;

    @NonNull
    public final KfTextView msgCardLabelView;

    @NonNull
    public final KfTextView msgCardTipsView;

    @NonNull
    public final HomeMsgCardTitleView msgCardTitleView;

    @NonNull
    public final KfTextView tvBtn;

    @NonNull
    public final KfTextView tvTime;

    /**
     * Stores the nine views as given, without null checks. Only bind verifies that every child was
     * found before calling this constructor.
     */
    public NormalMsgCardviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView msgBgImageView,
                                    @NonNull RelativeLayout msgCardContainer, @NonNull HomeMsgCardContentView msgCardContentView,
                                    @NonNull KfTextView msgCardLabelView, @NonNull KfTextView msgCardTipsView,
                                    @NonNull HomeMsgCardTitleView msgCardTitleView, @NonNull KfTextView tvBtn,
                                    @NonNull KfTextView tvTime) {
        this.rootView = rootView;
        this.msgBgImageView = msgBgImageView;
        this.msgCardContainer = msgCardContainer;
        this.msgCardContentView = msgCardContentView;
        this.msgCardLabelView = msgCardLabelView;
        this.msgCardTipsView = msgCardTipsView;
        this.msgCardTitleView = msgCardTitleView;
        this.tvBtn = tvBtn;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NormalMsgCardviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so that the call returns the card's root rather than
     * parent, then adds that root by hand. A true attachToParent therefore requires a non-null
     * parent.
     */
    @NonNull
    public static NormalMsgCardviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_home_layout_normal_msg_cardview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NormalMsgCardviewBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        missingId:
        {
            // Lookups run in the order below, so when several children are missing the message
            // reports the earliest one. For example, if both tv_btn and tv_time are absent, it
            // names tv_btn.
            id = R.id.msg_bg_image_view;
            ImageView msgBgImageView = ViewBindings.findChildViewById(rootView, id);
            if (msgBgImageView == null) {
                break missingId;
            }

            id = R.id.msg_card_container;
            RelativeLayout msgCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (msgCardContainer == null) {
                break missingId;
            }

            id = R.id.msg_card_content_view;
            HomeMsgCardContentView msgCardContentView = ViewBindings.findChildViewById(rootView, id);
            if (msgCardContentView == null) {
                break missingId;
            }

            id = R.id.msg_card_label_view;
            KfTextView msgCardLabelView = ViewBindings.findChildViewById(rootView, id);
            if (msgCardLabelView == null) {
                break missingId;
            }

            id = R.id.msg_card_tips_view;
            KfTextView msgCardTipsView = ViewBindings.findChildViewById(rootView, id);
            if (msgCardTipsView == null) {
                break missingId;
            }

            id = R.id.msg_card_title_view;
            HomeMsgCardTitleView msgCardTitleView = ViewBindings.findChildViewById(rootView, id);
            if (msgCardTitleView == null) {
                break missingId;
            }

            id = R.id.tv_btn;
            KfTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            id = R.id.tv_time;
            KfTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all eight lookups succeed. A root of
            // another type therefore fails with ClassCastException instead of a missing-view
            // error.
            return new NormalMsgCardviewBinding((RelativeLayout) rootView, msgBgImageView,
                    msgCardContainer, msgCardContentView, msgCardLabelView, msgCardTipsView,
                    msgCardTitleView, tvBtn, tvTime);
        }
        // Reached only through a break. It converts the failed id into its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
