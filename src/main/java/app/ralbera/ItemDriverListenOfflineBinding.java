/*
 * View binding for the item_driver_listen_offline layout, the offline card of the listen status
 * list. inflate builds the card and bind finds its ten child views by id, keeping them in final
 * fields so the card's adapter code can fill texts, icons and the feature and label containers
 * without further lookups. Any missing view stops bind with an exception naming it, so a layout
 * change shows at binding time, not when a field is first used.
 */
package app.ralbera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * Holds the views of the offline card of the listen status list: the recommended area with its
 * features and labels, and the navigation button with its bubble.
 */
public final class ItemDriverListenOfflineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView bubbleText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final LinearLayout llFeatures;

  @NonNull
  public final LinearLayout llLabels;

  @NonNull
  public final NetImageView locationTvIcon;

  @NonNull
  public final TextView nameText;

  /**
   * Typed as plain View, so the navigation button may be any view type in the layout.
   */
  @NonNull
  public final View navView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the views as given; bind is the route that checks each one is present.
   */
  public ItemDriverListenOfflineBinding(@NonNull LinearLayout rootView, @NonNull TextView addressText, @NonNull TextView bubbleText, @NonNull TextView extraText, @NonNull LinearLayout llFeatures, @NonNull LinearLayout llLabels, @NonNull NetImageView locationTvIcon, @NonNull TextView nameText, @NonNull View navView, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.bubbleText = bubbleText;
    this.extraText = extraText;
    this.llFeatures = llFeatures;
    this.llLabels = llLabels;
    this.locationTvIcon = locationTvIcon;
    this.nameText = nameText;
    this.navView = navView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDriverListenOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the card itself is returned; when attachToParent is true it is
    // added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_driver_listen_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDriverListenOfflineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out leaves id naming the first view
    // not found.
    missingId: {
      // Lookups run in alphabetical order of id, from address_text to title_text; when several
      // views are missing, only the first in that order is reported.
      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.bubble_text;
      TextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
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

      id = R.id.location_tv_icon;
      NetImageView locationTvIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationTvIcon == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.nav_view;
      View navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type throws
      // ClassCastException here.
      return new ItemDriverListenOfflineBinding((LinearLayout) rootView, addressText, bubbleText, extraText, llFeatures, llLabels, locationTvIcon, nameText, navView, subtitleText, titleText);
    }
    // The message carries the missing id's resource name in package:id/name form, for example
    // ending in id/nav_view when the navigation button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
