/*
 * Binds the hh_home_layout_privilege_child_boom_special_item layout, a LinearLayout root holding
 * two containers, an image view, a TagFlowLayout and two TextViews. Both inflate overloads hand
 * the new tree to bind, which resolves the six children by id in a fixed sequence and either
 * returns a holder with all of them or throws naming the first absent id. Every field is final and
 * set only in the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;

public final class PrivilegeChildBoomSpecialItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clExamplePic;

  @NonNull
  public final LinearLayout llPrivilegeTip;

  @NonNull
  public final NetImageView nivOrderCategoryIcon;

  @NonNull
  public final TagFlowLayout tflTags;

  @NonNull
  public final TextView tvPriceTypeText;

  @NonNull
  public final TextView tvTitle;

  public PrivilegeChildBoomSpecialItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clExamplePic, @NonNull LinearLayout llPrivilegeTip,
      @NonNull NetImageView nivOrderCategoryIcon, @NonNull TagFlowLayout tflTags,
      @NonNull TextView tvPriceTypeText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clExamplePic = clExamplePic;
    this.llPrivilegeTip = llPrivilegeTip;
    this.nivOrderCategoryIcon = nivOrderCategoryIcon;
    this.tflTags = tflTags;
    this.tvPriceTypeText = tvPriceTypeText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivilegeChildBoomSpecialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; callers must add getRoot() to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivilegeChildBoomSpecialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching while still letting parent shape the root's layout
    // params; attaching happens below only when requested and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.hh_home_layout_privilege_child_boom_special_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivilegeChildBoomSpecialItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks follow declaration order, so if tfl_tags and tv_title are both absent the exception
    // reports tfl_tags.
    missingId: {
      id = R.id.cl_example_pic;
      ConstraintLayout clExamplePic = ViewBindings.findChildViewById(rootView, id);
      if (clExamplePic == null) {
        break missingId;
      }

      id = R.id.ll_privilege_tip;
      LinearLayout llPrivilegeTip = ViewBindings.findChildViewById(rootView, id);
      if (llPrivilegeTip == null) {
        break missingId;
      }

      id = R.id.niv_order_category_icon;
      NetImageView nivOrderCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (nivOrderCategoryIcon == null) {
        break missingId;
      }

      id = R.id.tfl_tags;
      // The assignment type drives the cast inside findChildViewById, so a view with this id that
      // is not a TagFlowLayout fails with ClassCastException instead of the missing-view
      // exception.
      TagFlowLayout tflTags = ViewBindings.findChildViewById(rootView, id);
      if (tflTags == null) {
        break missingId;
      }

      id = R.id.tv_price_type_text;
      TextView tvPriceTypeText = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTypeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six lookups succeeded by this point; the root cast still fails with ClassCastException
      // if the layout root is not a LinearLayout.
      return new PrivilegeChildBoomSpecialItemBinding((LinearLayout) rootView, clExamplePic,
          llPrivilegeTip, nivOrderCategoryIcon, tflTags, tvPriceTypeText, tvTitle);
    }
    // Reached only by a break, where id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
