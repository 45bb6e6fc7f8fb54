/*
 * Wraps the layout that pairs a ViewPager with a LinearLayout indicator under a ConstraintLayout
 * root, exposing both as final fields. Every inflation goes through bind, which requires both
 * children before constructing the binding.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.didi.sdk.business.core.home.R;

public final class JinGangBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout homeIndicatorView;

  @NonNull
  public final ViewPager homeJinGangView;

  public JinGangBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout homeIndicatorView, @NonNull ViewPager homeJinGangView) {
    this.root = rootView;
    this.homeIndicatorView = homeIndicatorView;
    this.homeJinGangView = homeJinGangView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static JinGangBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JinGangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached. Attaching, if asked for, is a separate addView, so the ConstraintLayout
    // itself reaches bind.
    View root = inflater.inflate(R.layout.hh_home_layout_jingang, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JinGangBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The indicator is checked before the pager, so if both are missing the message names only
    // home_indicator_view.
    missingId: {
      id = R.id.home_indicator_view;
      LinearLayout homeIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (homeIndicatorView == null) {
        break missingId;
      }

      id = R.id.home_jin_gang_view;
      ViewPager homeJinGangView = ViewBindings.findChildViewById(rootView, id);
      if (homeJinGangView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout; this check runs only
      // after both children are found.
      return new JinGangBinding((ConstraintLayout) rootView, homeIndicatorView, homeJinGangView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
