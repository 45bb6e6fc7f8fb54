/*
 * Holds typed references to the views of the wait-order screen layout, whose root is a
 * RelativeLayout that also serves as contentLayout. The inflate overloads build the tree from
 * R.layout.hh_dispatch_wait_order_activity_layout and call bind. bind finds seven child views by
 * resource ID in a fixed order and passes them, with the root twice, to the constructor. A null
 * lookup ends the search with a NullPointerException naming the missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.map.outer.map.MapView;
import com.didi.sdk.business.core.dispatch.R;
import com.didi.sdk.business.core.dispatch.component.DispatchWaitOrderCard;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class WaitOrderActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final NetImageView backIcon;

  @NonNull
  public final DispatchWaitOrderCard waitOrderCard;

  @NonNull
  public final NetImageView refreshIcon;

  @NonNull
  public final KfTextView taskDetail;

  @NonNull
  public final LinearLayout taskDetailLayout;

  @NonNull
  public final NetImageView zoomIcon;

  public WaitOrderActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull MapView mapView,
      @NonNull NetImageView backIcon, @NonNull DispatchWaitOrderCard waitOrderCard,
      @NonNull NetImageView refreshIcon, @NonNull KfTextView taskDetail,
      @NonNull LinearLayout taskDetailLayout, @NonNull NetImageView zoomIcon) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.mapView = mapView;
    this.backIcon = backIcon;
    this.waitOrderCard = waitOrderCard;
    this.refreshIcon = refreshIcon;
    this.taskDetail = taskDetail;
    this.taskDetailLayout = taskDetailLayout;
    this.zoomIcon = zoomIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitOrderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the flag says, so inflate returns the layout root
    // itself; a given parent only supplies layout params until addView below attaches the root.
    View root = inflater.inflate(R.layout.hh_dispatch_wait_order_activity_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitOrderActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first null; id keeps the failing ID for the
    // message after the block.
    missingId: {
      // contentLayout is the root itself rather than a looked-up child, so it needs no null check;
      // a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.wait_order_back_icon;
      NetImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.wait_order_card_view;
      DispatchWaitOrderCard waitOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (waitOrderCard == null) {
        break missingId;
      }

      id = R.id.wait_order_refresh_icon;
      NetImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.wait_order_task_detail;
      KfTextView taskDetail = ViewBindings.findChildViewById(rootView, id);
      if (taskDetail == null) {
        break missingId;
      }

      id = R.id.wait_order_task_detail_layout;
      LinearLayout taskDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailLayout == null) {
        break missingId;
      }

      id = R.id.wait_order_zoom_icon;
      NetImageView zoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (zoomIcon == null) {
        break missingId;
      }

      // rootView and contentLayout refer to the same view object.
      return new WaitOrderActivityBinding((RelativeLayout) rootView, contentLayout, mapView,
          backIcon, waitOrderCard, refreshIcon, taskDetail, taskDetailLayout, zoomIcon);
    }
    // Resolves the numeric ID to its full resource name; for example, a missing zoom icon yields a
    // message ending in id/wait_order_zoom_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
