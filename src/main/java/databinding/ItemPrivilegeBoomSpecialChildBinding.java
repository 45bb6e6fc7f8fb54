/*
 * Binds the views of one special-privilege item layout to typed fields: title, category icon,
 * price text, tag flow layout and description container. inflate creates the layout and passes it
 * to bind. bind looks up each required child by id, in that order, and returns a binding only if
 * all five are found. Otherwise it throws naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;

/** Holds the views of one special privilege: title, category icon, price text, tags and descriptions. */
public final class ItemPrivilegeBoomSpecialChildBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NetImageView nivOrderCategoryIcon;

  @NonNull
  public final TextView tvPriceTypeText;

  @NonNull
  public final CustomTagFlowLayout tagFlowLayout;

  @NonNull
  public final LinearLayout llDescContainer;

  private ItemPrivilegeBoomSpecialChildBinding(@NonNull View rootView, @NonNull TextView tvTitle,
      @NonNull NetImageView nivOrderCategoryIcon, @NonNull TextView tvPriceTypeText,
      @NonNull CustomTagFlowLayout tagFlowLayout, @NonNull LinearLayout llDescContainer) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.nivOrderCategoryIcon = nivOrderCategoryIcon;
    this.tvPriceTypeText = tvPriceTypeText;
    this.tagFlowLayout = tagFlowLayout;
    this.llDescContainer = llDescContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivilegeBoomSpecialChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, not the parent, so bind
    // searches the right tree; the parent still gives the root's layout params.
    View root = inflater.inflate(R.layout.hh_home_item_privilege_boom_special_child, parent, false);
    // When attachToParent is true, parent must be non-null, because it is used here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivilegeBoomSpecialChildBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id;
    // A labelled block: any break skips the return and falls through to the throw. If
    // tv_price_type_text is absent, the error names it even if later views are absent too.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.niv_order_category_icon;
      NetImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.tv_price_type_text;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }
      id = R.id.tag_flow_layout;
      CustomTagFlowLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }
      id = R.id.ll_desc_container;
      LinearLayout descs = ViewBindings.findChildViewById(rootView, id);
      if (descs == null) {
        break missingId;
      }
      return new ItemPrivilegeBoomSpecialChildBinding(rootView, tvTitle, icon, price, tags, descs);
    }
    // getResourceName gives the id's full resource name, so the message reads like
    // "pkg:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
