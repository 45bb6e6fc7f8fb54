/*
 * Exposes the refresh-header layout as typed fields: a ConstraintLayout root holding a
 * RefreshLoadingView and a KfTextView. Both inflate overloads lead into bind, which checks the
 * root's type and the two children and then builds the instance. The fields are final, so a
 * binding stays tied to the view tree it was built from.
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

public final class DefaultRefreshHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final ConstraintLayout msgListPagerRefreshLayout;

  @NonNull
  public final RefreshLoadingView refreshHeaderIcon;

  @NonNull
  public final KfTextView refreshHeaderTv;

  public DefaultRefreshHeaderBinding(@NonNull ConstraintLayout rootView,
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
  public static DefaultRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root rather than parent, while
    // parent still supplies layout params. The addView below then attaches it, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hh_msg_default_refresh_header_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultRefreshHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is looked up.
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

      return new DefaultRefreshHeaderBinding((ConstraintLayout) rootView, msgListPagerRefreshLayout,
          refreshHeaderIcon, refreshHeaderTv);
    }
    // For example, if the icon is found but refresh_header_tv is absent, id still holds
    // R.id.refresh_header_tv and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
