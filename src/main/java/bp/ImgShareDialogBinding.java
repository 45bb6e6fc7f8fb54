/*
 * Binds the views of the img_share_dialog layout to typed, final fields so callers can reach them
 * without their own lookups. Either inflate overload inflates the layout and hands the new view to
 * bind. bind looks up each required child by id in a fixed order and builds the binding only when
 * all of them are found. If any lookup returns null, bind throws a NullPointerException naming the
 * resource of the first missing id. The root view must be a RelativeLayout, because bind casts it
 * and uses it as both root and container.
 */
package bp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.onekeyshare.view.CustomViewPager;
import com.didi.sdk.foundation.share.R;
import com.didi.sdk.foundation.share.view.ShareBottomLinearLayout;
import com.didi.sdk.tools.widgets.KfTextView;

public final class ImgShareDialogBinding implements ViewBinding {
    /**
     * The root
     */
    @NonNull
    public final RelativeLayout root;

    /**
     * Refers to the same RelativeLayout as root, since bind passes the cast root view for both
     * fields.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ShareBottomLinearLayout shareBottomRoot;

    @NonNull
    public final LinearLayout dotLayout;

    @NonNull
    public final KfTextView cancelButton;

    @NonNull
    public final AppCompatImageView shutImage;

    @NonNull
    public final CustomViewPager viewPager;

    /**
     * Stores the given views without checks; only bind guarantees that each one was found in the
     * inflated layout.
     */
    public ImgShareDialogBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout container,
                                 @NonNull ShareBottomLinearLayout shareBottomRoot,
                                 @NonNull LinearLayout dotLayout, @NonNull KfTextView cancelButton,
                                 @NonNull AppCompatImageView shutImage,
                                 @NonNull CustomViewPager viewPager) {
        this.root = root;
        this.container = container;
        this.shareBottomRoot = shareBottomRoot;
        this.dotLayout = dotLayout;
        this.cancelButton = cancelButton;
        this.shutImage = shutImage;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImgShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params generated from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImgShareDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach fixed to false and adds the view by hand below, so a parent only
        // supplies layout params unless attaching is asked for; parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.img_share_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImgShareDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be named in the exception.
        int id;
        missingId:  {
            // Casting first means a root that is not a RelativeLayout fails with
            // ClassCastException before any child lookup.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.kf_share_bottom_root;
            // findChildViewById searches the descendants of rootView; a null result breaks out of
            // the labeled block to the throw below.
            ShareBottomLinearLayout shareBottomRoot = ViewBindings.findChildViewById(rootView, id);
            if (shareBottomRoot == null) {
                break missingId;
            }

            id = R.id.layout_dot;
            LinearLayout dotLayout = ViewBindings.findChildViewById(rootView, id);
            if (dotLayout == null) {
                break missingId;
            }

            id = R.id.share_cancel_button;
            KfTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.shut_img;
            AppCompatImageView shutImage = ViewBindings.findChildViewById(rootView, id);
            if (shutImage == null) {
                break missingId;
            }

            id = R.id.view_pager;
            CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded.
            return new ImgShareDialogBinding((RelativeLayout) rootView, container, shareBottomRoot,
                    dotLayout, cancelButton, shutImage, viewPager);
        }
        // id still holds the value set just before the failed lookup. If several views are
        // missing, the first in lookup order is reported: kf_share_bottom_root, then layout_dot,
        // share_cancel_button, shut_img and view_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
