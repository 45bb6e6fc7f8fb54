/*
 * View binding for a medals item layout rooted in a LinearLayout with a single required icon
 * image. inflate builds the layout and hands its root to bind, which throws a NullPointerException
 * naming the id if the icon is absent.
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
import com.didi.sdk.tools.widgets.NetImageView;

public final class SideBarMedalsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView icon;

  public SideBarMedalsItemBinding(@NonNull LinearLayout rootView, @NonNull NetImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideBarMedalsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideBarMedalsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached by hand; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.hh_home_layout_side_bar_medals_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideBarMedalsItemBinding bind(@NonNull View rootView) {
    int id;
    // Same labeled-block pattern as the other bindings; with only one lookup, a break always means
    // R.id.icon was not found.
    missingId: {
      id = R.id.icon;
      NetImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout.
      return new SideBarMedalsItemBinding((LinearLayout) rootView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
