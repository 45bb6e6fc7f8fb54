/*
 * Binds the control header layout's views to final fields: two growth system views, a header
 * container and a HomeJinGangView. inflate builds the tree from the layout resource and passes the
 * root to bind. bind resolves each child by id, then either returns a filled binding or throws for
 * the first id that is absent. Every field is required, so a layout that lacks either growth
 * system view cannot be bound at all.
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
import com.didi.sdk.business.core.home.component.widgets.growth_system.HomeHeaderGrowthSystemView;
import com.didi.sdk.business.core.home.component.widgets.growth_system.NewHomeHeaderGrowthSystemView;
import com.didi.sdk.business.core.home.component.widgets.header.HomeHeaderContainerView;
import com.didi.sdk.business.core.home.component.widgets.jingang.HomeJinGangView;

public final class HomeControlHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HomeHeaderGrowthSystemView growthSystemView;

  @NonNull
  public final HomeHeaderContainerView headerPanelView;

  @NonNull
  public final HomeJinGangView jinGangView;

  @NonNull
  public final NewHomeHeaderGrowthSystemView newGrowthSystemView;

  public HomeControlHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull HomeHeaderGrowthSystemView growthSystemView,
      @NonNull HomeHeaderContainerView headerPanelView, @NonNull HomeJinGangView jinGangView,
      @NonNull NewHomeHeaderGrowthSystemView newGrowthSystemView) {
    this.rootView = rootView;
    this.growthSystemView = growthSystemView;
    this.headerPanelView = headerPanelView;
    this.jinGangView = jinGangView;
    this.newGrowthSystemView = newGrowthSystemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeControlHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root keeps no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeControlHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, because an inflate call with attach true would return the
    // parent rather than this layout's root. A non-null parent only lets the inflater resolve
    // layout params here.
    View root = inflater.inflate(R.layout.hh_home_layout_control_n_header, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeControlHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported when several are missing. If both growth
    // system views are absent, the break happens at hh_home_growth_system and the new growth
    // system id is never checked.
    missingId: {
      id = R.id.hh_home_growth_system;
      HomeHeaderGrowthSystemView growthSystemView = ViewBindings.findChildViewById(rootView, id);
      if (growthSystemView == null) {
        break missingId;
      }

      id = R.id.hh_home_header_panel;
      HomeHeaderContainerView headerPanelView = ViewBindings.findChildViewById(rootView, id);
      if (headerPanelView == null) {
        break missingId;
      }

      id = R.id.hh_home_jin_gang_wei;
      HomeJinGangView jinGangView = ViewBindings.findChildViewById(rootView, id);
      if (jinGangView == null) {
        break missingId;
      }

      id = R.id.hh_home_new_growth_system;
      NewHomeHeaderGrowthSystemView newGrowthSystemView = ViewBindings.findChildViewById(rootView, id);
      if (newGrowthSystemView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all four
      // children were found.
      return new HomeControlHeaderBinding((LinearLayout) rootView, growthSystemView,
          headerPanelView, jinGangView, newGrowthSystemView);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
