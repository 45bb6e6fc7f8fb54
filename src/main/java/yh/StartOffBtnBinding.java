/*
 * View binding for a start-off button layout rooted in a FrameLayout, holding nine required
 * children. These are a guide service container with its image and text, a Lottie animation view,
 * a custom start-off animation view, the button container with its main and sub text, and an inner
 * ConstraintLayout. inflate builds the layout and passes its root to bind. bind looks up each
 * child in a fixed order and either builds the binding or throws a NullPointerException naming the
 * first missing id.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.bottom.HomeStartOffAnimView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class StartOffBtnBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from R.id.mCl; it is declared first among the child fields but passed last to the
   * constructor, so field order and argument order differ.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ConstraintLayout homeGuideErvice;

  @NonNull
  public final NetImageView homeGuideServiceImg;

  @NonNull
  public final KfTextView homeGuideServiceText;

  @NonNull
  public final LottieAnimationView homeLottieView;

  @NonNull
  public final HomeStartOffAnimView homeStartOffAnimView;

  @NonNull
  public final LinearLayout homeStartOffBtn;

  @NonNull
  public final KfTextView homeStartOffBtnSubTxt;

  @NonNull
  public final KfTextView homeStartOffBtnTxt;

  /**
   * Argument order follows the lookup order in bind, with containerLayout last; callers building
   * this directly must match it, since several parameters share a type and a swap would still
   * compile.
   */
  public StartOffBtnBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout homeGuideErvice,
      @NonNull NetImageView homeGuideServiceImg, @NonNull KfTextView homeGuideServiceText,
      @NonNull LottieAnimationView homeLottieView, @NonNull HomeStartOffAnimView homeStartOffAnimView,
      @NonNull LinearLayout homeStartOffBtn, @NonNull KfTextView homeStartOffBtnSubTxt,
      @NonNull KfTextView homeStartOffBtnTxt, @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.homeGuideErvice = homeGuideErvice;
    this.homeGuideServiceImg = homeGuideServiceImg;
    this.homeGuideServiceText = homeGuideServiceText;
    this.homeLottieView = homeLottieView;
    this.homeStartOffAnimView = homeStartOffAnimView;
    this.homeStartOffBtn = homeStartOffBtn;
    this.homeStartOffBtnSubTxt = homeStartOffBtnSubTxt;
    this.homeStartOffBtnTxt = homeStartOffBtnTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartOffBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartOffBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent still supplies layout params, then attached by hand;
    // attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.hh_home_layout_start_off_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartOffBtnBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the first missing view; for example, if
    // the Lottie view is absent, id is R.id.home_lottie_view and the remaining five lookups never
    // run.
    missingId: {
      id = R.id.home_guide_ervice;
      ConstraintLayout homeGuideErvice = ViewBindings.findChildViewById(rootView, id);
      if (homeGuideErvice == null) {
        break missingId;
      }

      id = R.id.home_guide_service_img;
      NetImageView homeGuideServiceImg = ViewBindings.findChildViewById(rootView, id);
      if (homeGuideServiceImg == null) {
        break missingId;
      }

      id = R.id.home_guide_service_text;
      KfTextView homeGuideServiceText = ViewBindings.findChildViewById(rootView, id);
      if (homeGuideServiceText == null) {
        break missingId;
      }

      id = R.id.home_lottie_view;
      LottieAnimationView homeLottieView = ViewBindings.findChildViewById(rootView, id);
      if (homeLottieView == null) {
        break missingId;
      }

      id = R.id.home_start_off_anim_view;
      HomeStartOffAnimView homeStartOffAnimView = ViewBindings.findChildViewById(rootView, id);
      if (homeStartOffAnimView == null) {
        break missingId;
      }

      id = R.id.home_start_off_btn;
      LinearLayout homeStartOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeStartOffBtn == null) {
        break missingId;
      }

      id = R.id.home_start_off_btn_sub_txt;
      KfTextView homeStartOffBtnSubTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeStartOffBtnSubTxt == null) {
        break missingId;
      }

      id = R.id.home_start_off_btn_txt;
      KfTextView homeStartOffBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeStartOffBtnTxt == null) {
        break missingId;
      }

      // Looked up last, so a layout missing only this view still fails even though every other
      // child was found.
      id = R.id.mCl;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new StartOffBtnBinding((FrameLayout) rootView, homeGuideErvice,
          homeGuideServiceImg, homeGuideServiceText, homeLottieView, homeStartOffAnimView,
          homeStartOffBtn, homeStartOffBtnSubTxt, homeStartOffBtnTxt, containerLayout);
    }
    // Only reached through a break; the resource name of the tracked id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
