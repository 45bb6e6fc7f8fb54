/*
 * Binds the common tag layout, a LinearLayout that holds two text views. bind looks up the
 * highlight text and then the plain text by id, and builds the object only when both are present.
 * If either is missing, it throws a NullPointerException naming the id that was not found. The
 * root is also exposed as recommendTextView.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class ListenCommonTagBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final KfTextView hotMapRecommendHighlightText;

    @NonNull
    public final KfTextView hotMapRecommendText;

    /**
     * Same object as rootView. bind takes it by casting the root, not by a child lookup.
     */
    @NonNull
    public final LinearLayout recommendTextView;

    public ListenCommonTagBinding(@NonNull LinearLayout rootView,
                                  @NonNull KfTextView hotMapRecommendHighlightText,
                                  @NonNull KfTextView hotMapRecommendText,
                                  @NonNull LinearLayout recommendTextView) {
        this.rootView = rootView;
        this.hotMapRecommendHighlightText = hotMapRecommendHighlightText;
        this.hotMapRecommendText = hotMapRecommendText;
        this.recommendTextView = recommendTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListenCommonTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that the returned view is the layout's own root. When
     * attachToParent is true, parent must be non-null because the root is added to it by hand.
     */
    @NonNull
    public static ListenCommonTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_home_layout_listen_common_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListenCommonTagBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        missingId:
        {
            id = R.id.hot_map_recommend_highlight_text;
            KfTextView hotMapRecommendHighlightText = ViewBindings.findChildViewById(rootView, id);
            if (hotMapRecommendHighlightText == null) {
                break missingId;
            }

            id = R.id.hot_map_recommend_text;
            KfTextView hotMapRecommendText = ViewBindings.findChildViewById(rootView, id);
            if (hotMapRecommendText == null) {
                break missingId;
            }

            // No lookup happens here, so the given view must itself be a LinearLayout, or this
            // cast throws ClassCastException.
            LinearLayout recommendTextView = (LinearLayout) rootView;

            return new ListenCommonTagBinding((LinearLayout) rootView, hotMapRecommendHighlightText,
                    hotMapRecommendText, recommendTextView);
        }
        // For example, if hot_map_recommend_highlight_text is found and hot_map_recommend_text is
        // not, id still holds the second id and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
