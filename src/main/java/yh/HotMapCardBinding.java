/*
 * Holds typed references to the hot-map listen card: a RelativeLayout root plus eight children,
 * including a FlowLayout, several text views and a remote-image icon. Callers get it either by
 * inflating the card layout, optionally adding it to a parent, or by binding a view that already
 * contains it; both routes end in bind. bind resolves the eight ids in declaration order and stops
 * at the first missing one. The binding is therefore created only when the whole set is present.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.FlowLayout;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class HotMapCardBinding implements ViewBinding {
  /**
   * Always the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final KfTextView btnPopup;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final KfTextView hotMapBtn;

  @NonNull
  public final KfTextView hotMapExtText;

  @NonNull
  public final NetImageView hotMapRecommendLocationIcon;

  @NonNull
  public final KfTextView hotMapRecommendLocationText;

  @NonNull
  public final KfTextView hotMapRecommendLocationTitle;

  @NonNull
  public final KfTextView hotMapTitle;

  public HotMapCardBinding(@NonNull RelativeLayout rootView, @NonNull KfTextView btnPopup,
      @NonNull FlowLayout flowLayout, @NonNull KfTextView hotMapBtn,
      @NonNull KfTextView hotMapExtText, @NonNull NetImageView hotMapRecommendLocationIcon,
      @NonNull KfTextView hotMapRecommendLocationText,
      @NonNull KfTextView hotMapRecommendLocationTitle, @NonNull KfTextView hotMapTitle) {
    this.root = rootView;
    this.btnPopup = btnPopup;
    this.flowLayout = flowLayout;
    this.hotMapBtn = hotMapBtn;
    this.hotMapExtText = hotMapExtText;
    this.hotMapRecommendLocationIcon = hotMapRecommendLocationIcon;
    this.hotMapRecommendLocationText = hotMapRecommendLocationText;
    this.hotMapRecommendLocationTitle = hotMapRecommendLocationTitle;
    this.hotMapTitle = hotMapTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HotMapCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached card with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotMapCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The explicit addView below does
    // the attaching, so that bind receives the card's own root instead of the parent.
    View root = inflater.inflate(R.layout.hh_home_layout_listen_card_hot_map, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotMapCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Example: if btn_popup and flowlayout resolve but hot_map_btn does not, id still equals
    // R.id.hot_map_btn when the break leaves the block. The exception then names that view, and
    // the five later ids are never queried.
    missingId: {
      id = R.id.btn_popup;
      KfTextView btnPopup = ViewBindings.findChildViewById(rootView, id);
      if (btnPopup == null) {
        break missingId;
      }

      id = R.id.flowlayout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.hot_map_btn;
      KfTextView hotMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (hotMapBtn == null) {
        break missingId;
      }

      id = R.id.hot_map_ext_text;
      KfTextView hotMapExtText = ViewBindings.findChildViewById(rootView, id);
      if (hotMapExtText == null) {
        break missingId;
      }

      id = R.id.hot_map_recommend_location_icon;
      NetImageView hotMapRecommendLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendLocationIcon == null) {
        break missingId;
      }

      id = R.id.hot_map_recommend_location_text;
      KfTextView hotMapRecommendLocationText = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendLocationText == null) {
        break missingId;
      }

      id = R.id.hot_map_recommend_location_title;
      KfTextView hotMapRecommendLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendLocationTitle == null) {
        break missingId;
      }

      id = R.id.hot_map_title;
      KfTextView hotMapTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotMapTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check, so bind on a root of another type throws
      // ClassCastException even when every child is present.
      return new HotMapCardBinding((RelativeLayout) rootView, btnPopup, flowLayout, hotMapBtn,
          hotMapExtText, hotMapRecommendLocationIcon, hotMapRecommendLocationText,
          hotMapRecommendLocationTitle, hotMapTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException whichever child is absent, with the resource name
    // appended to a fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
