/*
 * Binds a single-view layout whose root is the tag TextView, so the root and tvTag are one object.
 * The short inflate passes no parent and does not attach. bind checks the root for null and casts
 * it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.home.R;

/** Holds one description row of a special privilege: its text. */
public final class ItemPrivilegeTagBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTag;

  private ItemPrivilegeTagBinding(@NonNull View rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivilegeTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the XML are dropped, so the caller adding it
    // to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivilegeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view itself, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.hh_home_item_privilege_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivilegeTagBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView"; a root that is not a TextView fails at
    // the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The layout's root is the tag's text view itself.
    TextView tvTag = (TextView) rootView;
    return new ItemPrivilegeTagBinding(rootView, tvTag);
  }
}
