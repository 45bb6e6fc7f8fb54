/*
 * Exposes the side-bar fragment layout: a ConstraintLayout root with name and phone text views, a
 * phone icon and its LinearLayout row, a FrameLayout background, a Banner and two RecyclerViews.
 * Callers inflate it, optionally attaching it to a parent, or bind an existing view; either way,
 * bind checks all eight children in order before building the binding. Each field is final and
 * non-null once construction succeeds, so callers need not null-check them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.youth.banner.Banner;

public final class SideBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Named after the layout id diver_name, spelled as it is there.
   */
  @NonNull
  public final KfTextView diverName;

  @NonNull
  public final FrameLayout driverBgColorView;

  @NonNull
  public final KfTextView driverPhoneNum;

  @NonNull
  public final NetImageView driverPhoneNumImage;

  @NonNull
  public final LinearLayout driverPhoneNumView;

  /**
   * The layout element with id iv_banner must be this Banner class or a subclass, otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Banner ivBanner;

  /**
   * The two RecyclerViews share a type, so only their ids tell them apart:
   * side_bar_medals_recycler_view fills this field and side_bar_recycler_view fills the next.
   */
  @NonNull
  public final RecyclerView sideBarMedalsRecyclerView;

  @NonNull
  public final RecyclerView sideBarRecyclerView;

  public SideBarBinding(@NonNull ConstraintLayout rootView, @NonNull KfTextView diverName,
      @NonNull FrameLayout driverBgColorView, @NonNull KfTextView driverPhoneNum,
      @NonNull NetImageView driverPhoneNumImage, @NonNull LinearLayout driverPhoneNumView,
      @NonNull Banner ivBanner, @NonNull RecyclerView sideBarMedalsRecyclerView,
      @NonNull RecyclerView sideBarRecyclerView) {
    this.root = rootView;
    this.diverName = diverName;
    this.driverBgColorView = driverBgColorView;
    this.driverPhoneNum = driverPhoneNum;
    this.driverPhoneNumImage = driverPhoneNumImage;
    this.driverPhoneNumView = driverPhoneNumView;
    this.ivBanner = ivBanner;
    this.sideBarMedalsRecyclerView = sideBarMedalsRecyclerView;
    this.sideBarRecyclerView = sideBarRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SideBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the ConstraintLayout root is what bind receives. When a parent is
    // given, the layout params come from it.
    View root = inflater.inflate(R.layout.hh_home_layout_fragment_side_bar, parent, false);
    // parent must be non-null if attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Example: if the phone row is present but iv_banner is missing, id is R.id.iv_banner at the
    // break. The message then names the banner, and neither RecyclerView id is ever queried.
    missingId: {
      id = R.id.diver_name;
      KfTextView diverName = ViewBindings.findChildViewById(rootView, id);
      if (diverName == null) {
        break missingId;
      }

      id = R.id.driver_bg_color_view;
      FrameLayout driverBgColorView = ViewBindings.findChildViewById(rootView, id);
      if (driverBgColorView == null) {
        break missingId;
      }

      id = R.id.driver_phone_num;
      KfTextView driverPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoneNum == null) {
        break missingId;
      }

      id = R.id.driver_phone_num_image;
      NetImageView driverPhoneNumImage = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoneNumImage == null) {
        break missingId;
      }

      id = R.id.driver_phone_num_view;
      LinearLayout driverPhoneNumView = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoneNumView == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      Banner ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.side_bar_medals_recycler_view;
      RecyclerView sideBarMedalsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sideBarMedalsRecyclerView == null) {
        break missingId;
      }

      id = R.id.side_bar_recycler_view;
      RecyclerView sideBarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sideBarRecyclerView == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked last and throws ClassCastException for any other root
      // type.
      return new SideBarBinding((ConstraintLayout) rootView, diverName, driverBgColorView,
          driverPhoneNum, driverPhoneNumImage, driverPhoneNumView, ivBanner,
          sideBarMedalsRecyclerView, sideBarRecyclerView);
    }
    // Reached only after a break; the name comes from whichever id was being looked up when the
    // block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
