/*
 * Binds a privilege item layout whose root is a ConstraintLayout, exposing a title row with an
 * icon and left and right tag TextViews, and a RecyclerView list. inflate() creates a detached
 * root, optionally adds it to a parent, then calls bind(). bind() first casts the root, then
 * resolves five children by ID in a fixed order, throwing at the first one missing. Both rootView
 * and clRoot end up referring to the same view. Any change to how the root is typed must therefore
 * keep the two fields consistent.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.NetImageView;

public final class PrivilegeItemBinding implements ViewBinding {
  /**
   * Holds the same object as clRoot, since bind() passes the cast root view for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Is not looked up by ID, so it can never cause the missing-view exception; a wrong root type
   * fails earlier with ClassCastException instead.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final NetImageView nivTitleIcon;

  @NonNull
  public final RecyclerView rvPrivilegeList;

  @NonNull
  public final TextView tvTitleLeftTag;

  @NonNull
  public final TextView tvTitleRightTag;

  public PrivilegeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull LinearLayout llTitle,
      @NonNull NetImageView nivTitleIcon, @NonNull RecyclerView rvPrivilegeList,
      @NonNull TextView tvTitleLeftTag, @NonNull TextView tvTitleRightTag) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.llTitle = llTitle;
    this.nivTitleIcon = nivTitleIcon;
    this.rvPrivilegeList = rvPrivilegeList;
    this.tvTitleLeftTag = tvTitleLeftTag;
    this.tvTitleRightTag = tvTitleRightTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivilegeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivilegeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the new root itself. Manual addView below
    // then performs the optional attachment, and a null parent with attachToParent true throws at
    // that call.
    View root = inflater.inflate(R.layout.hh_home_layout_privilege_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivilegeItemBinding bind(@NonNull View rootView) {
    int id;
    // The cast on the next line runs before any ID check, so a root that is not a ConstraintLayout
    // fails with ClassCastException even when all children exist.
    missingId: {
      // The root view itself doubles as the clRoot view.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // From here id is updated ahead of each lookup, so the value left in id on break identifies
      // the first missing view. For example, if the list is absent, R.id.rv_privilege_list is
      // reported.
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.niv_title_icon;
      NetImageView nivTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nivTitleIcon == null) {
        break missingId;
      }

      id = R.id.rv_privilege_list;
      RecyclerView rvPrivilegeList = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivilegeList == null) {
        break missingId;
      }

      id = R.id.tv_title_left_tag;
      TextView tvTitleLeftTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeftTag == null) {
        break missingId;
      }

      id = R.id.tv_title_right_tag;
      TextView tvTitleRightTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRightTag == null) {
        break missingId;
      }

      // The second cast repeats the one made for clRoot and cannot fail at this point, because
      // that earlier cast already succeeded.
      return new PrivilegeItemBinding((ConstraintLayout) rootView, clRoot, llTitle, nivTitleIcon,
          rvPrivilegeList, tvTitleLeftTag, tvTitleRightTag);
    }
    // The resource name is resolved only on failure, so successful binds never touch Resources.
    // The message carries the package:id/entry name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
