/*
 * Wraps a hotmap card layout rooted in a RelativeLayout and exposes its parts as final fields: a
 * start button, feature and label containers, two location icons, location and title texts, and
 * three navigation containers. inflate builds the root without attaching it, adds it to the parent
 * on request, and passes it to bind. bind resolves the eleven children one at a time in a fixed
 * order and stops at the first absent one, throwing an exception that names it. Every field of a
 * returned binding is therefore non-null, and nothing is looked up again after construction.
 */
package app.ralbera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class OfflineHotmapCardBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to RelativeLayout, so the layout's root must be that type or
   * binding fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final KfTextView btStartOff;

  @NonNull
  public final LinearLayout llFeatures;

  @NonNull
  public final LinearLayout llLabels;

  @NonNull
  public final AutoFitNetImageView locationLeftIcon;

  @NonNull
  public final AutoFitNetImageView locationRightIcon;

  @NonNull
  public final KfTextView locationTip;

  @NonNull
  public final KfTextView locationTv;

  @NonNull
  public final LinearLayout navCardContainer;

  @NonNull
  public final LinearLayout navCardContent;

  @NonNull
  public final LinearLayout navExtContainer;

  @NonNull
  public final KfTextView titleTv;

  /**
   * Stores the given references without checking them; the non-null guarantee comes from bind, not
   * from this constructor.
   */
  public OfflineHotmapCardBinding(@NonNull RelativeLayout rootView, @NonNull KfTextView btStartOff,
      @NonNull LinearLayout llFeatures, @NonNull LinearLayout llLabels,
      @NonNull AutoFitNetImageView locationLeftIcon,
      @NonNull AutoFitNetImageView locationRightIcon, @NonNull KfTextView locationTip,
      @NonNull KfTextView locationTv, @NonNull LinearLayout navCardContainer,
      @NonNull LinearLayout navCardContent, @NonNull LinearLayout navExtContainer,
      @NonNull KfTextView titleTv) {
    this.rootView = rootView;
    this.btStartOff = btStartOff;
    this.llFeatures = llFeatures;
    this.llLabels = llLabels;
    this.locationLeftIcon = locationLeftIcon;
    this.locationRightIcon = locationRightIcon;
    this.locationTip = locationTip;
    this.locationTv = locationTv;
    this.navCardContainer = navCardContainer;
    this.navCardContent = navCardContent;
    this.navExtContainer = navExtContainer;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineHotmapCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the card root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineHotmapCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToRoot false, LayoutInflater gives the root layout params
    // suited to that parent but returns the root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.hh_state_detection_item_offline_in_hotmap_card, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation. The parent must be non-null when attachToParent is
      // true because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineHotmapCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends at the first missing child. Since id was just set to that child's id,
    // control skips the constructor and reaches the throw with it. If the first seven lookups
    // succeed and nav_card_container is missing, the error names nav_card_container and the last
    // three are never searched.
    missingId: {
      id = R.id.bt_start_off;
      KfTextView btStartOff = ViewBindings.findChildViewById(rootView, id);
      if (btStartOff == null) {
        break missingId;
      }

      id = R.id.ll_features;
      LinearLayout llFeatures = ViewBindings.findChildViewById(rootView, id);
      if (llFeatures == null) {
        break missingId;
      }

      id = R.id.ll_labels;
      LinearLayout llLabels = ViewBindings.findChildViewById(rootView, id);
      if (llLabels == null) {
        break missingId;
      }

      id = R.id.location_left_icon;
      AutoFitNetImageView locationLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationLeftIcon == null) {
        break missingId;
      }

      id = R.id.location_right_icon;
      AutoFitNetImageView locationRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationRightIcon == null) {
        break missingId;
      }

      id = R.id.location_tip;
      KfTextView locationTip = ViewBindings.findChildViewById(rootView, id);
      if (locationTip == null) {
        break missingId;
      }

      id = R.id.location_tv;
      KfTextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.nav_card_container;
      LinearLayout navCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (navCardContainer == null) {
        break missingId;
      }

      id = R.id.nav_card_content;
      LinearLayout navCardContent = ViewBindings.findChildViewById(rootView, id);
      if (navCardContent == null) {
        break missingId;
      }

      id = R.id.nav_ext_container;
      LinearLayout navExtContainer = ViewBindings.findChildViewById(rootView, id);
      if (navExtContainer == null) {
        break missingId;
      }

      id = R.id.title_tv;
      KfTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views.
      return new OfflineHotmapCardBinding((RelativeLayout) rootView, btStartOff, llFeatures,
          llLabels, locationLeftIcon, locationRightIcon, locationTip, locationTv, navCardContainer,
          navCardContent, navExtContainer, titleTv);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
