/*
 * Holds typed references to the four child views of the hh_home_fun_order_data_item_view layout,
 * under a LinearLayout root. Both inflate overloads end in bind, which looks each child up by id
 * and either builds the holder or throws naming the first id it could not resolve. The fields are
 * final, set once in the constructor and never reassigned.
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
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class FunOrderDataItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView funDataAbnormalTagIcon;

  @NonNull
  public final KfTextView funOrderDataSubTitleView;

  @NonNull
  public final KfTextView funOrderDataTitleView;

  @NonNull
  public final KfTextView funOrderDataUnit;

  public FunOrderDataItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull NetImageView funDataAbnormalTagIcon,
      @NonNull KfTextView funOrderDataSubTitleView, @NonNull KfTextView funOrderDataTitleView,
      @NonNull KfTextView funOrderDataUnit) {
    this.rootView = rootView;
    this.funDataAbnormalTagIcon = funDataAbnormalTagIcon;
    this.funOrderDataSubTitleView = funOrderDataSubTitleView;
    this.funOrderDataTitleView = funOrderDataTitleView;
    this.funOrderDataUnit = funOrderDataUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunOrderDataItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the new root detached and without parent-derived layout
    // params, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunOrderDataItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_* attributes resolve against it, while false keeps
    // inflate from attaching; attaching is done below with addView, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hh_home_fun_order_data_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunOrderDataItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in this fixed order, so with both the title and the unit absent the title view's
    // id is the one reported.
    missingId: {
      id = R.id.fun_data_abnormal_tag_icon;
      NetImageView funDataAbnormalTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (funDataAbnormalTagIcon == null) {
        break missingId;
      }

      id = R.id.fun_order_data_sub_title_view;
      KfTextView funOrderDataSubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (funOrderDataSubTitleView == null) {
        break missingId;
      }

      id = R.id.fun_order_data_title_view;
      KfTextView funOrderDataTitleView = ViewBindings.findChildViewById(rootView, id);
      if (funOrderDataTitleView == null) {
        break missingId;
      }

      id = R.id.fun_order_data_unit;
      KfTextView funOrderDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (funOrderDataUnit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException even when all four children were found.
      return new FunOrderDataItemViewBinding((LinearLayout) rootView, funDataAbnormalTagIcon,
          funOrderDataSubTitleView, funOrderDataTitleView, funOrderDataUnit);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // renders it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
