/*
 * Binds the hh_home_layout_popup_banner layout: a RelativeLayout root and one HomePopupViewPager
 * child held in final fields. Inflation goes through bind, which resolves the pager by id and
 * throws with the id's resource name when the child is absent, so a returned holder has a non-null
 * pager.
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
import com.didi.sdk.business.core.home.component.widgets.banner.HomePopupViewPager;

public final class PopupBannerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HomePopupViewPager mainDialogBannerViewpager;

  public PopupBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull HomePopupViewPager mainDialogBannerViewpager) {
    this.rootView = rootView;
    this.mainDialogBannerViewpager = mainDialogBannerViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so the root's own layout_* attributes are dropped and it
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below so the same path serves both detached and attached
    // use; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.hh_home_layout_popup_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.main_dialog_banner_viewpager;
      // The result is assigned to HomePopupViewPager, so a view of another class under this id
      // throws ClassCastException rather than reaching the null check.
      HomePopupViewPager mainDialogBannerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (mainDialogBannerViewpager == null) {
        break missingId;
      }

      return new PopupBannerBinding((RelativeLayout) rootView, mainDialogBannerViewpager);
    }
    // With only one lookup, the id here is always main_dialog_banner_viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
