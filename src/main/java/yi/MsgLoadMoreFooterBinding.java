/*
 * Binds the load-more footer layout. It uses the same fields and lookups as the refresh header
 * binding but inflates its own layout resource. inflate creates the detached root, and bind turns
 * it into the binding after checking the root's type and then the two children, in that order.
 */
package yi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh.RefreshLoadingView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class MsgLoadMoreFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This holds the root view itself, so it and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout msgListPagerRefreshLayout;

  @NonNull
  public final RefreshLoadingView refreshHeaderIcon;

  @NonNull
  public final KfTextView refreshHeaderTv;

  public MsgLoadMoreFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout msgListPagerRefreshLayout,
      @NonNull RefreshLoadingView refreshHeaderIcon, @NonNull KfTextView refreshHeaderTv) {
    this.rootView = rootView;
    this.msgListPagerRefreshLayout = msgListPagerRefreshLayout;
    this.refreshHeaderIcon = refreshHeaderIcon;
    this.refreshHeaderTv = refreshHeaderTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgLoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgLoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the layout root rather than parent. parent may
    // be null unless attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.hh_msg_default_loadmore_footer_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgLoadMoreFooterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // A root of another type fails here with ClassCastException, before either child is looked
      // up.
      ConstraintLayout msgListPagerRefreshLayout = (ConstraintLayout) rootView;

      id = R.id.refresh_header_icon;
      RefreshLoadingView refreshHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderIcon == null) {
        break missingId;
      }

      id = R.id.refresh_header_tv;
      KfTextView refreshHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderTv == null) {
        break missingId;
      }

      return new MsgLoadMoreFooterBinding((ConstraintLayout) rootView, msgListPagerRefreshLayout,
          refreshHeaderIcon, refreshHeaderTv);
    }
    // For example, a missing refresh_header_icon breaks at the first check, so the text view is
    // never looked up and the message names refresh_header_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
