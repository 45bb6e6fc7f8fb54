/*
 * Wraps a dialog layout rooted in a FrameLayout, exposing an animated price KfTextView, two
 * LottieAnimationView instances and a HomeRedEnvelopeView. The inflate() overloads create a
 * detached root, optionally add it to a parent, and pass it to bind(). bind() resolves the four
 * children by ID in a fixed order and throws a NullPointerException naming the first absent one.
 * If all are found, it casts the root to FrameLayout and builds the holder. Callers drive the
 * animations and envelope view directly through these public fields.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.redenvelope.HomeRedEnvelopeView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class RedEnvelopeDialogBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind() casts the root; a root of another type throws
   * ClassCastException, but only after all four children were found.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final KfTextView ktvAnimRedPrice;

  @NonNull
  public final LottieAnimationView lavFireRedView;

  @NonNull
  public final LottieAnimationView lavRedView;

  @NonNull
  public final HomeRedEnvelopeView revView;

  public RedEnvelopeDialogBinding(@NonNull FrameLayout rootView,
      @NonNull KfTextView ktvAnimRedPrice, @NonNull LottieAnimationView lavFireRedView,
      @NonNull LottieAnimationView lavRedView, @NonNull HomeRedEnvelopeView revView) {
    this.rootView = rootView;
    this.ktvAnimRedPrice = ktvAnimRedPrice;
    this.lavFireRedView = lavFireRedView;
    this.lavRedView = lavRedView;
    this.revView = revView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedEnvelopeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params, so the caller must add it to a window
    // or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedEnvelopeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent contribute layout params without attaching.
    // The root returned here is what gets bound, whether or not it is added below.
    View root = inflater.inflate(R.layout.hh_home_red_envelope_home_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedEnvelopeDialogBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID being searched before every lookup, so a break leaves the failing ID in
    // it. If lav_red_view is absent, that ID is reported even when rev_view is absent too.
    missingId: {
      id = R.id.ktv_anim_red_price;
      KfTextView ktvAnimRedPrice = ViewBindings.findChildViewById(rootView, id);
      if (ktvAnimRedPrice == null) {
        break missingId;
      }

      id = R.id.lav_fire_red_view;
      LottieAnimationView lavFireRedView = ViewBindings.findChildViewById(rootView, id);
      if (lavFireRedView == null) {
        break missingId;
      }

      id = R.id.lav_red_view;
      LottieAnimationView lavRedView = ViewBindings.findChildViewById(rootView, id);
      if (lavRedView == null) {
        break missingId;
      }

      id = R.id.rev_view;
      HomeRedEnvelopeView revView = ViewBindings.findChildViewById(rootView, id);
      if (revView == null) {
        break missingId;
      }

      // The two LottieAnimationView fields are found by different IDs, so the lookup order decides
      // which is named when both are missing.
      return new RedEnvelopeDialogBinding((FrameLayout) rootView, ktvAnimRedPrice, lavFireRedView,
          lavRedView, revView);
    }
    // The failing ID is turned into its package:id/entry resource name before being placed in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
