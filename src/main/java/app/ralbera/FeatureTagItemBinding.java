/*
 * Holds typed references to the icon and two text views of a feature tag item whose root is a
 * LinearLayout. Both inflate overloads create the root without attaching it during inflation, add
 * it to the parent only when asked, and pass it to bind. bind looks up the three children in order
 * and throws if any is absent.
 */
package app.ralbera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class FeatureTagItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView ivIcon;

  @NonNull
  public final KfTextView tvFeatureHighlightText;

  @NonNull
  public final KfTextView tvFeatureText;

  public FeatureTagItemBinding(@NonNull LinearLayout rootView, @NonNull NetImageView ivIcon,
      @NonNull KfTextView tvFeatureHighlightText, @NonNull KfTextView tvFeatureText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvFeatureHighlightText = tvFeatureHighlightText;
    this.tvFeatureText = tvFeatureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned standalone and attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_state_detection_hotmapv2_main_card_item_feature_tag, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so a caller passing attachToParent true must also pass a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureTagItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names the child that was not found.
    // For example, it is R.id.tv_feature_text when only the first two views resolve.
    missingId: {
      id = R.id.iv_icon;
      NetImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_feature_highlight_text;
      KfTextView tvFeatureHighlightText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureHighlightText == null) {
        break missingId;
      }

      id = R.id.tv_feature_text;
      KfTextView tvFeatureText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FeatureTagItemBinding((LinearLayout) rootView, ivIcon, tvFeatureHighlightText,
          tvFeatureText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after a break, carrying the resource name of the first missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
