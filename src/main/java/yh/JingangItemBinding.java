/*
 * Holds references to a grid-style item's views: a vertical icon and title, plus a horizontal icon
 * and title grouped in a ConstraintLayout. The icons are AutoFitNetImageView and the titles
 * KfTextView. inflate() inflates the layout directly into the caller's parent and binds that
 * parent, so the parent becomes the binding root. bind() checks five IDs in a fixed order and
 * stops at the first absent one. A caller can therefore only build this object once every one of
 * the five views exists under the root.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class JingangItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AutoFitNetImageView horizontalIvIcon;

  @NonNull
  public final ConstraintLayout horizontalLayout;

  @NonNull
  public final KfTextView horizontalTvTitle;

  @NonNull
  public final AutoFitNetImageView ivIcon;

  @NonNull
  public final KfTextView tvTitle;

  public JingangItemBinding(@NonNull View rootView,
      @NonNull AutoFitNetImageView horizontalIvIcon,
      @NonNull ConstraintLayout horizontalLayout, @NonNull KfTextView horizontalTvTitle,
      @NonNull AutoFitNetImageView ivIcon, @NonNull KfTextView tvTitle) {
    this.rootView = rootView;
    this.horizontalIvIcon = horizontalIvIcon;
    this.horizontalLayout = horizontalLayout;
    this.horizontalTvTitle = horizontalTvTitle;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static JingangItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit guard is needed because @NonNull is only an annotation. A null parent fails here
    // with the message "parent" instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated views under parent, so no separate root view is
    // created and the return value is not needed.
    inflater.inflate(R.layout.hh_home_layout_jingang_item, parent);
    return bind(parent);
  }

  @NonNull
  public static JingangItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID in id before searching, so leaving the labeled block carries the
    // failing ID to the error below. With five lookups, at most one missing name is ever reported.
    int id;
    missingId: {
      id = R.id.horizontal_iv_icon;
      AutoFitNetImageView horizontalIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (horizontalIvIcon == null) {
        break missingId;
      }

      id = R.id.horizontal_layout;
      ConstraintLayout horizontalLayout = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_tv_title;
      KfTextView horizontalTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (horizontalTvTitle == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AutoFitNetImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      KfTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The plain View root is stored without a cast, so bind() accepts any view type as long as
      // the five children are found beneath it.
      return new JingangItemBinding(rootView, horizontalIvIcon, horizontalLayout,
          horizontalTvTitle, ivIcon, tvTitle);
    }
    // The resource name comes from the root's Resources, so the message shows the failing view's
    // full package:id/entry name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
