/*
 * Binds the three text views of one privilege row layout so callers can reach them as fields.
 * inflate builds the row's view tree and passes it to bind. bind looks up the title and both
 * description views by id, and builds the binding only when all three are found. Otherwise it
 * throws, naming the first id it could not find. getRoot returns the inflated row for adding to a
 * list or container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;

/** Holds the views of one privilege row: its title and its left and right descriptions. */
public final class PrivilegeItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescLeft;

  @NonNull
  public final TextView tvDescRight;

  private PrivilegeItemBinding(@NonNull View rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvDescLeft, @NonNull TextView tvDescRight) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescLeft = tvDescLeft;
    this.tvDescRight = tvDescRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivilegeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout params still come from parent, then adds the view
    // by hand only when asked; either way bind receives the same root.
    View root = inflater.inflate(R.layout.hh_home_privilege_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivilegeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on a break id names exactly the missing view. For
    // example, a layout without tv_desc_left reports that id even though tv_title was found.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_desc_left;
      TextView tvDescLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLeft == null) {
        break missingId;
      }
      id = R.id.tv_desc_right;
      TextView tvDescRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDescRight == null) {
        break missingId;
      }
      return new PrivilegeItemBinding(rootView, tvTitle, tvDescLeft, tvDescRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
