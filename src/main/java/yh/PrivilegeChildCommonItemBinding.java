/*
 * Binds a privilege item layout with a ConstraintLayout root, a Barrier and three TextViews for a
 * title and left and right descriptions. inflate builds the tree and delegates to bind. bind looks
 * up the barrier first, then the text views, and throws on the first miss. The Barrier is kept
 * like any other field because it sits in the hierarchy as a view with its own id.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;

public final class PrivilegeChildCommonItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView tvDescLeft;

  @NonNull
  public final TextView tvDescRight;

  @NonNull
  public final TextView tvTitle;

  public PrivilegeChildCommonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView tvDescLeft, @NonNull TextView tvDescRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.tvDescLeft = tvDescLeft;
    this.tvDescRight = tvDescRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivilegeChildCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item is returned detached, suitable for callers that add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivilegeChildCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params. attachToParent true adds it afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_home_layout_privilege_child_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivilegeChildCommonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is barrier, tv_desc_left, tv_desc_right, tv_title. If the barrier and the
      // title are both absent, the error names the barrier.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new PrivilegeChildCommonItemBinding((ConstraintLayout) rootView, barrier, tvDescLeft,
          tvDescRight, tvTitle);
    }
    // Reached only through a break, so id always names a view that findChildViewById did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
