/*
 * Binds a toast layout whose RelativeLayout root holds a NetImageView, a LinearLayout and a
 * message TextView. inflate builds the tree from its layout resource, optionally adds it to a
 * parent, and passes the root to bind. bind looks up the three children in order and returns an
 * instance only when all are found; otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.widgets.NetImageView;

public final class ToastDefaultBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NetImageView icon;

  @NonNull
  public final LinearLayout iconRoot;

  @NonNull
  public final TextView msg;

  public ToastDefaultBinding(@NonNull RelativeLayout rootView, @NonNull NetImageView icon,
      @NonNull LinearLayout iconRoot, @NonNull TextView msg) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconRoot = iconRoot;
    this.msg = msg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not applied as params, and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only so the inflater can build matching layout params; attaching is left to
    // the next step.
    View root = inflater.inflate(R.layout.hh_layout_toast_default, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastDefaultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Lookups run in the order written, and any null breaks out with id set to the view that
    // failed.
    missingId: {
      id = R.id.iv_icon;
      NetImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_icon_root;
      LinearLayout iconRoot = ViewBindings.findChildViewById(rootView, id);
      if (iconRoot == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException.
      return new ToastDefaultBinding((RelativeLayout) rootView, icon, iconRoot, msg);
    }
    // For example, if ll_icon_root is missing, its resource name appears in the message, and
    // tv_msg is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
