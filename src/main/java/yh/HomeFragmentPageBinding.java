/*
 * Binds the home fragment page layout's views to final fields: header, list, scroll view, control
 * panel, red envelope view and two placeholder views. inflate builds the tree and hands the root
 * to bind. bind looks up seven children in a fixed order and either returns a complete binding or
 * throws naming the first missing id, so callers never get a partial binding. The root must be a
 * RelativeLayout, because bind casts it.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.bottom.HomeControlPanelView;
import com.didi.sdk.business.core.home.component.widgets.header.HomeHeaderView;
import com.didi.sdk.business.core.home.component.widgets.redenvelope.HomeRedEnvelopeHideView;

public final class HomeFragmentPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HomeHeaderView headerView;

  /**
   * The RecyclerView and the NestedScrollView below are separate required children; each must
   * exist under its own id.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final HomeControlPanelView controlView;

  @NonNull
  public final HomeRedEnvelopeHideView redEnvelopeView;

  /**
   * Typed as plain View, so any view under v_placeholder satisfies the lookup; the same holds for
   * the title bar placeholder below.
   */
  @NonNull
  public final View placeholderView;

  @NonNull
  public final View titlebarPlaceholderView;

  public HomeFragmentPageBinding(@NonNull RelativeLayout rootView,
      @NonNull HomeHeaderView headerView, @NonNull RecyclerView listView,
      @NonNull NestedScrollView scrollView, @NonNull HomeControlPanelView controlView,
      @NonNull HomeRedEnvelopeHideView redEnvelopeView, @NonNull View placeholderView,
      @NonNull View titlebarPlaceholderView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.listView = listView;
    this.scrollView = scrollView;
    this.controlView = controlView;
    this.redEnvelopeView = redEnvelopeView;
    this.placeholderView = placeholderView;
    this.titlebarPlaceholderView = titlebarPlaceholderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout root rather than the
    // parent; bind needs that root.
    View root = inflater.inflate(R.layout.hh_home_fragment_page, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so callers that attach must pass a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentPageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Seven lookups run in order, and id is set before each one. If only red_float_view is
    // missing, the first four pass, the break leaves id at red_float_view, and the two placeholder
    // ids are never checked.
    missingId: {
      id = R.id.hh_home_header;
      HomeHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.hh_home_list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.hh_home_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.home_v2_control_view;
      HomeControlPanelView controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        break missingId;
      }

      id = R.id.red_float_view;
      HomeRedEnvelopeHideView redEnvelopeView = ViewBindings.findChildViewById(rootView, id);
      if (redEnvelopeView == null) {
        break missingId;
      }

      id = R.id.v_placeholder;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.v_titlebar_placeholder;
      View titlebarPlaceholderView = ViewBindings.findChildViewById(rootView, id);
      if (titlebarPlaceholderView == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the RelativeLayout cast can still throw
      // ClassCastException.
      return new HomeFragmentPageBinding((RelativeLayout) rootView, headerView, listView,
          scrollView, controlView, redEnvelopeView, placeholderView, titlebarPlaceholderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports failure as a NullPointerException carrying the missing id's resource name, rather
    // than returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
