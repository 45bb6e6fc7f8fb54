/*
 * Binds a layout whose views are inflated directly into a caller-supplied parent, holding one
 * description TextView. Because the layout's contents land in the parent, the parent itself
 * becomes the binding's root. That is why rootView is a plain View and why no parentless inflate
 * exists.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;

public final class PlatformRulesBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView descView;

  public PlatformRulesBinding(@NonNull View rootView, @NonNull TextView descView) {
    this.rootView = rootView;
    this.descView = descView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformRulesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail here, with the message "parent", rather than
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and appends the new views after any existing
    // children, so bind on a parent that already holds a descView finds the earlier one first.
    inflater.inflate(R.layout.hh_home_layout_platform_rules, parent);
    return bind(parent);
  }

  @NonNull
  public static PlatformRulesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descView;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      return new PlatformRulesBinding(rootView, descView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
