/*
 * Binds the order boom chart layout to final fields: a BarChart, the weather row and notice, a
 * title image, a date button and a range tip. inflate builds the tree and passes the root to bind.
 * bind looks up six children by id and takes the chart container from the root itself. It returns
 * a filled binding or throws naming the first missing id.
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
import com.didi.sdk.business.core.home.orderboom.widgets.chart.BarChart;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;

public final class HomeOrderBoomChartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BarChart chart;

  /**
   * Always the same object as rootView, because bind fills it by casting the root instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout chartContainer;

  @NonNull
  public final LinearLayout weatherLayout;

  @NonNull
  public final AutoFitNetImageView titleImage;

  @NonNull
  public final TextView dateButton;

  @NonNull
  public final TextView rangeTip;

  @NonNull
  public final TextView weatherNotice;

  public HomeOrderBoomChartBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart chart,
      @NonNull ConstraintLayout chartContainer, @NonNull LinearLayout weatherLayout,
      @NonNull AutoFitNetImageView titleImage, @NonNull TextView dateButton,
      @NonNull TextView rangeTip, @NonNull TextView weatherNotice) {
    this.rootView = rootView;
    this.chart = chart;
    this.chartContainer = chartContainer;
    this.weatherLayout = weatherLayout;
    this.titleImage = titleImage;
    this.dateButton = dateButton;
    this.rangeTip = rangeTip;
    this.weatherNotice = weatherNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeOrderBoomChartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeOrderBoomChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the ConstraintLayout root that bind
    // casts; addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_home_layout_order_boom_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeOrderBoomChartBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups run in order: barchart, ll_weather, niv_title, tv_date_btn, tv_range_tip,
    // tv_weather_notice. If tv_date_btn is the first one missing, id still holds it at the break
    // and the message names it.
    missingId: {
      id = R.id.barchart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here even if later children are missing. The container itself is never
      // reported as a missing id.
      ConstraintLayout chartContainer = (ConstraintLayout) rootView;

      id = R.id.ll_weather;
      LinearLayout weatherLayout = ViewBindings.findChildViewById(rootView, id);
      if (weatherLayout == null) {
        break missingId;
      }

      id = R.id.niv_title;
      AutoFitNetImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.tv_date_btn;
      TextView dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.tv_range_tip;
      TextView rangeTip = ViewBindings.findChildViewById(rootView, id);
      if (rangeTip == null) {
        break missingId;
      }

      id = R.id.tv_weather_notice;
      TextView weatherNotice = ViewBindings.findChildViewById(rootView, id);
      if (weatherNotice == null) {
        break missingId;
      }

      // rootView and chartContainer receive the same reference here.
      return new HomeOrderBoomChartBinding((ConstraintLayout) rootView, chart, chartContainer,
          weatherLayout, titleImage, dateButton, rangeTip, weatherNotice);
    }
    // Only lookup failures reach this line; a failed cast leaves the method through its own
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
