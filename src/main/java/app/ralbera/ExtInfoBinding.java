/*
 * View binding for the ext_info layout: inflate builds the row and bind looks up its three child
 * views by id, keeping them in final fields so callers need no findViewById. A layout missing any
 * of them fails at bind time rather than on later use.
 */
package app.ralbera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * Holds the views of a feature row of the offline card: its title, value and tip icon.
 */
public final class ExtInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView featureText;

  @NonNull
  public final NetImageView ivIcon;

  @NonNull
  public final TextView valueText;

  public ExtInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView featureText, @NonNull NetImageView ivIcon, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.featureText = featureText;
    this.ivIcon = ivIcon;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the row itself is returned; when attachToParent is true it is
    // added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ext_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break leaves id naming the first view not
    // found; lookups run in field order.
    missingId: {
      id = R.id.feature_text;
      TextView featureText = ViewBindings.findChildViewById(rootView, id);
      if (featureText == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      NetImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here.
      return new ExtInfoBinding((LinearLayout) rootView, featureText, ivIcon, valueText);
    }
    // The missing id's resource name, in package:id/name form, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
