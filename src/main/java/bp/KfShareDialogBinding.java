/*
 * Binds the views of the f_kf_share_dialog layout to typed final fields: a bottom share area, a
 * dot row, a background view, a cancel button and a view pager, all under a RelativeLayout root.
 * Callers either inflate through one of the inflate overloads or wrap an existing view with bind.
 * Both paths end in bind, which looks up each child by id and throws a NullPointerException naming
 * the first missing one. contentLayout is not looked up; it is the root view itself.
 */
package bp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.onekeyshare.view.CustomViewPager;
import com.didi.sdk.foundation.share.R;
import com.didi.sdk.foundation.share.view.ShareBottomLinearLayout;
import com.didi.sdk.tools.widgets.KfTextView;

public final class KfShareDialogBinding implements ViewBinding {
    /**
     * The root
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ShareBottomLinearLayout shareBottomRoot;

    @NonNull
    public final LinearLayout dotLayout;

    /**
     * Same object as root, because bind casts the root view for both fields.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * Typed as plain View, so a view of any class with the root_bg id satisfies the lookup.
     */
    @NonNull
    public final View rootBg;

    @NonNull
    public final KfTextView cancelButton;

    @NonNull
    public final CustomViewPager viewPager;

    /**
     * Assigns without validation; only bind ensures the views come from one inflated layout.
     */
    public KfShareDialogBinding(@NonNull RelativeLayout root,
                                @NonNull ShareBottomLinearLayout shareBottomRoot,
                                @NonNull LinearLayout dotLayout, @NonNull RelativeLayout contentLayout,
                                @NonNull View rootBg, @NonNull KfTextView cancelButton,
                                @NonNull CustomViewPager viewPager) {
        this.root = root;
        this.shareBottomRoot = shareBottomRoot;
        this.dotLayout = dotLayout;
        this.contentLayout = contentLayout;
        this.rootBg = rootBg;
        this.cancelButton = cancelButton;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static KfShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KfShareDialogBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only informs inflation. The view is added to it separately and only when
        // attachToParent is true, which therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.f_kf_share_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KfShareDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be named in the exception.
        int id;
        missingId:  {
            // Lookups run in the order kf_share_bottom_root, layout_dot, root_bg,
            // share_cancel_button, view_pager, and the first null result ends the search.
            id = R.id.kf_share_bottom_root;
            ShareBottomLinearLayout shareBottomRoot = ViewBindings.findChildViewById(rootView, id);
            if (shareBottomRoot == null) {
                break missingId;
            }

            id = R.id.layout_dot;
            LinearLayout dotLayout = ViewBindings.findChildViewById(rootView, id);
            if (dotLayout == null) {
                break missingId;
            }

            // This cast sits between lookups. A root that is not a RelativeLayout throws
            // ClassCastException only after the first two children are found; if either of them is
            // missing, the missing-view error comes first.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = R.id.root_bg;
            View rootBg = ViewBindings.findChildViewById(rootView, id);
            if (rootBg == null) {
                break missingId;
            }

            id = R.id.share_cancel_button;
            KfTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.view_pager;
            CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new KfShareDialogBinding((RelativeLayout) rootView, shareBottomRoot, dotLayout,
                    contentLayout, rootBg, cancelButton, viewPager);
        }
        // id names the failed lookup because each step sets it before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
