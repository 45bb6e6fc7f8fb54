/*
 * Binds the order boom screen layout, a LinearLayout root with an app bar, collapsing toolbar,
 * included chart section, button row, tab layout and ViewPager2. inflate builds the tree and hands
 * the root to bind. bind finds each child in a fixed order, and the included chart is itself bound
 * through HomeOrderBoomChartBinding.bind, so the nested binding exists before the outer one is
 * constructed. A missing direct child throws a NullPointerException naming its id, while failures
 * inside the nested bind surface from that class instead. A returned binding has every field
 * non-null.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.didi.sdk.business.core.home.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class OrderBoomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final HomeOrderBoomChartBinding layoutChart;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final ViewPager2 viewpager;

  public OrderBoomBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull HomeOrderBoomChartBinding layoutChart,
      @NonNull LinearLayout llBtn, @NonNull TabLayout tabLayout, @NonNull TextView tvBtn,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.layoutChart = layoutChart;
    this.llBtn = llBtn;
    this.tabLayout = tabLayout;
    this.tvBtn = tvBtn;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderBoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params; attaching is a separate step, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.hh_home_activity_order_boom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBoomBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run appbar, collapsingToolbar, layout_chart, ll_btn, tabLayout, tv_btn, viewpager.
    // id holds the one being tried, so if both ll_btn and viewpager are absent, the error names
    // ll_btn.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.layout_chart;
      // Found as a plain View because the include's root is handed to HomeOrderBoomChartBinding.bind,
      // which checks its own children.
      View layoutChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutChart == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an incomplete chart include throws from the nested
      // bind even when later views here are also missing.
      HomeOrderBoomChartBinding binding_layoutChart = HomeOrderBoomChartBinding.bind(layoutChart);

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; a different root element throws ClassCastException.
      return new OrderBoomBinding((LinearLayout) rootView, appbar, collapsingToolbar,
          binding_layoutChart, llBtn, tabLayout, tvBtn, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
