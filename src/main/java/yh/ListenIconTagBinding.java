/*
 * Binds the hh_home_layout_listen_icon_tag layout, whose LinearLayout root holds an image view,
 * two text views and a Space. bind resolves those four children by id in sequence and throws with
 * the name of the first one missing. The root is exposed twice, as rootView and as
 * recommendIconView, both referring to the same object, so changes made through either field
 * affect the one view.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class ListenIconTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView hotMapRecommendIcon;

  @NonNull
  public final KfTextView hotMapRecommendIconHighlightText;

  @NonNull
  public final KfTextView hotMapRecommendIconText;

  @NonNull
  public final LinearLayout recommendIconView;

  @NonNull
  public final Space sPaddingView;

  public ListenIconTagBinding(@NonNull LinearLayout rootView,
      @NonNull NetImageView hotMapRecommendIcon,
      @NonNull KfTextView hotMapRecommendIconHighlightText,
      @NonNull KfTextView hotMapRecommendIconText, @NonNull LinearLayout recommendIconView,
      @NonNull Space sPaddingView) {
    this.rootView = rootView;
    this.hotMapRecommendIcon = hotMapRecommendIcon;
    this.hotMapRecommendIconHighlightText = hotMapRecommendIconHighlightText;
    this.hotMapRecommendIconText = hotMapRecommendIconText;
    this.recommendIconView = recommendIconView;
    this.sPaddingView = sPaddingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenIconTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; add getRoot() to a container before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenIconTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps the parent's layout params on the root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_home_layout_listen_icon_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenIconTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so when several ids are absent the exception names the
    // earliest, for example hot_map_recommend_icon over s_padding_view.
    missingId: {
      id = R.id.hot_map_recommend_icon;
      NetImageView hotMapRecommendIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendIcon == null) {
        break missingId;
      }

      id = R.id.hot_map_recommend_icon_highlight_text;
      KfTextView hotMapRecommendIconHighlightText = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendIconHighlightText == null) {
        break missingId;
      }

      id = R.id.hot_map_recommend_icon_text;
      KfTextView hotMapRecommendIconText = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendIconText == null) {
        break missingId;
      }

      // This view is the root itself, not a child lookup, so it cannot trigger the break; it
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout recommendIconView = (LinearLayout) rootView;

      // id is only reassigned here, so between the previous lookup and this one it still holds
      // hot_map_recommend_icon_text, which nothing reads because no break occurs in between.
      id = R.id.s_padding_view;
      Space sPaddingView = ViewBindings.findChildViewById(rootView, id);
      if (sPaddingView == null) {
        break missingId;
      }

      return new ListenIconTagBinding((LinearLayout) rootView, hotMapRecommendIcon,
          hotMapRecommendIconHighlightText, hotMapRecommendIconText, recommendIconView,
          sPaddingView);
    }
    // Runs only after a break; the message carries the package:type/entry name of the id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
