/*
 * Wraps the growth progress item layout in an object that holds its root and four child views
 * found by id. inflate builds the view tree and passes its root to bind. bind looks up the
 * background image, the two text views and the line in turn, and any missing one ends in a
 * NullPointerException naming its id. The root is stored twice, as rootView and as
 * mClProgressItem.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class GrowthSystemProgressBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NetImageView ivProgressBg;

    /**
     * Same object as rootView. bind takes it by casting the root instead of searching for a child,
     * so the two fields never differ when built through bind.
     */
    @NonNull
    public final ConstraintLayout mClProgressItem;

    @NonNull
    public final KfTextView tvProgressName;

    @NonNull
    public final KfTextView tvProgressNumber;

    @NonNull
    public final CardView viewProgressLine;

    public GrowthSystemProgressBinding(@NonNull ConstraintLayout rootView, @NonNull NetImageView ivProgressBg,
                                       @NonNull ConstraintLayout mClProgressItem, @NonNull KfTextView tvProgressName,
                                       @NonNull KfTextView tvProgressNumber, @NonNull CardView viewProgressLine) {
        this.rootView = rootView;
        this.ivProgressBg = ivProgressBg;
        this.mClProgressItem = mClProgressItem;
        this.tvProgressName = tvProgressName;
        this.tvProgressNumber = tvProgressNumber;
        this.viewProgressLine = viewProgressLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GrowthSystemProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that the returned view is the layout's root, not parent. When
     * attachToParent is true the root is then added to parent, which must be non-null.
     */
    @NonNull
    public static GrowthSystemProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_home_growth_system_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Both rootView and mClProgressItem come from casting the given view. If it is not a
     * ConstraintLayout, the first cast throws ClassCastException.
     */
    @NonNull
    public static GrowthSystemProgressBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        missingId:
        {
            id = R.id.iv_progress_bg;
            NetImageView ivProgressBg = ViewBindings.findChildViewById(rootView, id);
            if (ivProgressBg == null) {
                break missingId;
            }

            // No lookup happens here, so id still holds iv_progress_bg and this step cannot be the
            // cause of a missing-view error.
            ConstraintLayout mClProgressItem = (ConstraintLayout) rootView;

            id = R.id.tv_progress_name;
            KfTextView tvProgressName = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressName == null) {
                break missingId;
            }

            id = R.id.tv_progress_number;
            KfTextView tvProgressNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressNumber == null) {
                break missingId;
            }

            id = R.id.view_progress_line;
            CardView viewProgressLine = ViewBindings.findChildViewById(rootView, id);
            if (viewProgressLine == null) {
                break missingId;
            }

            return new GrowthSystemProgressBinding((ConstraintLayout) rootView, ivProgressBg,
                    mClProgressItem, tvProgressName, tvProgressNumber, viewProgressLine);
        }
        // Reached only through a break, with id set to the first required child not found. For
        // example, it names tv_progress_number when the three lookups before it succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
