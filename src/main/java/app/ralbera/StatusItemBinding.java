/*
 * Binds the status card layout, whose root FrameLayout also serves as llContainer. The constructor
 * resolves every named child once, so callers set the card's texts and images through fields
 * instead of repeated lookups. inflate creates the layout and may attach it, then hands off to
 * bind, which casts the root and runs those lookups. The fields form header views (icon, title,
 * more, subtitle, highlight, detail, price, tip), a group named single and a group named double
 * with numbered texts.
 */
package app.ralbera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltelin.driver.R;

/**
 * View binding of the status card layout {@code status_item}.
 */
public final class StatusItemBinding implements ViewBinding {

    /**
     * The root view itself, not a child; getRoot returns this same object.
     */
    @NonNull
    public final FrameLayout llContainer;
    @NonNull
    public final View bgView;
    @NonNull
    public final LinearLayout clickArea;
    @NonNull
    public final ImageView headImg;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvHighlight;
    @NonNull
    public final TextView tvDetail;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTip;
    /**
     * The code only resolves these single-group views by id; which container holds which text is
     * set by the layout file, not here.
     */
    @NonNull
    public final LinearLayout layoutSingle;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final LinearLayout llSingle;
    @NonNull
    public final TextView tvSingleLabel;
    @NonNull
    public final TextView tvSingleTitle;
    @NonNull
    public final TextView tvSingleValue;
    @NonNull
    public final TextView tvSingleSub;
    /**
     * The numbered fields pair up by suffix: each id ending in _1 or _2 maps to the field ending
     * in the same digit, so R.id.tv_value_1 fills tvValue1.
     */
    @NonNull
    public final LinearLayout layoutDouble;
    @NonNull
    public final TextView tvValue1;
    @NonNull
    public final TextView tvLabel1;
    @NonNull
    public final TextView tvHint1;
    @NonNull
    public final TextView tvTip1;
    @NonNull
    public final TextView tvValue2;
    @NonNull
    public final TextView tvLabel2;
    @NonNull
    public final TextView tvHint2;
    @NonNull
    public final TextView tvTip2;
    @NonNull
    public final LinearLayout llDouble;
    @NonNull
    public final TextView tvTitle1;
    @NonNull
    public final TextView tvSub1;
    @NonNull
    public final TextView tvTitle2;
    @NonNull
    public final TextView tvSub2;

    /**
     * Resolves all 34 child views in one pass at construction; every id must be present in
     * status_item for its field to hold a view.
     */
    private StatusItemBinding(@NonNull FrameLayout root) {
        // No lookup is needed here, because the container is the root itself.
        this.llContainer = root;
        this.bgView = root.findViewById(R.id.bg_view);
        this.clickArea = root.findViewById(R.id.click_area);
        this.headImg = root.findViewById(R.id.head_img);
        this.ivIcon = root.findViewById(R.id.iv_icon);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.ivMore = root.findViewById(R.id.iv_more);
        this.tvSubtitle = root.findViewById(R.id.tv_subtitle);
        this.tvHighlight = root.findViewById(R.id.tv_highlight);
        this.tvDetail = root.findViewById(R.id.tv_detail);
        this.tvPrice = root.findViewById(R.id.tv_price);
        this.tvTip = root.findViewById(R.id.tv_tip);
        this.layoutSingle = root.findViewById(R.id.layout_single);
        this.tvValue = root.findViewById(R.id.tv_value);
        this.tvLabel = root.findViewById(R.id.tv_label);
        this.tvHint = root.findViewById(R.id.tv_hint);
        this.llSingle = root.findViewById(R.id.ll_single);
        this.tvSingleLabel = root.findViewById(R.id.tv_single_label);
        this.tvSingleTitle = root.findViewById(R.id.tv_single_title);
        this.tvSingleValue = root.findViewById(R.id.tv_single_value);
        this.tvSingleSub = root.findViewById(R.id.tv_single_sub);
        this.layoutDouble = root.findViewById(R.id.layout_double);
        this.tvValue1 = root.findViewById(R.id.tv_value_1);
        this.tvLabel1 = root.findViewById(R.id.tv_label_1);
        this.tvHint1 = root.findViewById(R.id.tv_hint_1);
        this.tvTip1 = root.findViewById(R.id.tv_tip_1);
        this.tvValue2 = root.findViewById(R.id.tv_value_2);
        this.tvLabel2 = root.findViewById(R.id.tv_label_2);
        this.tvHint2 = root.findViewById(R.id.tv_hint_2);
        this.tvTip2 = root.findViewById(R.id.tv_tip_2);
        this.llDouble = root.findViewById(R.id.ll_double);
        this.tvTitle1 = root.findViewById(R.id.tv_title_1);
        this.tvSub1 = root.findViewById(R.id.tv_sub_1);
        this.tvTitle2 = root.findViewById(R.id.tv_title_2);
        this.tvSub2 = root.findViewById(R.id.tv_sub_2);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return llContainer;
    }

    @NonNull
    public static StatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout params; the next line attaches
        // the view only when attachToParent is true and the parent is not null.
        View root = inflater.inflate(R.layout.status_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatusItemBinding bind(@NonNull View root) {
        // The view must be the status_item root FrameLayout: other roots fail the cast, and a view
        // that lacks the ids leaves those fields null.
        return new StatusItemBinding((FrameLayout) root);
    }
}
