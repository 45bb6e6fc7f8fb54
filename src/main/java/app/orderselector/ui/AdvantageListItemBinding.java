/*
 * Wraps the inflated advantage list item layout, a LinearLayout holding a NetImageView icon and a
 * KfTextView title, and keeps direct references to both. Each inflate overload builds the view
 * tree and hands it to bind, which finds every child by ID and builds the binding. getRoot returns
 * the same root that bind received.
 */
package app.orderselector.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * View binding for the advantage list item layout.
 */
public final class AdvantageListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView icon;

  @NonNull
  public final KfTextView title;

  public AdvantageListItemBinding(@NonNull LinearLayout rootView, @NonNull NetImageView icon,
      @NonNull KfTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvantageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvantageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards still lets a non-null
    // parent supply layout parameters; passing true requires a non-null parent, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.hh_orderselector_layout_advantage_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvantageListItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block past the constructor, and id still holds
    // the ID that failed, so the exception names the first missing child in lookup order: icon,
    // then title.
    missingId: {
      id = R.id.icon;
      NetImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      KfTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new AdvantageListItemBinding((LinearLayout) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
