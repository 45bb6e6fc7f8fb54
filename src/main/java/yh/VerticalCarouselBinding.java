/*
 * Binds the carousel layout to typed view fields. inflate creates the layout and passes its root
 * to bind, which finds each required child by id and hands them all to the private constructor.
 * The root must be a FrameLayout and all nine children must exist; the first missing one ends the
 * lookup with an exception that names its id. The binding only holds references and changes no
 * view.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.NetImageView;

/** Holds the views of the home's vertical carousel: background, images, the sliding item row and its parts. */
public final class VerticalCarouselBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final View hhHomeVerticalCarouselBg;
  @NonNull
  public final NetImageView hhHomeVerticalCarouselRightImg;
  @NonNull
  public final LinearLayout itemContainer;
  @NonNull
  public final NetImageView hhHomeVerticalCarouselImg;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final View indicatorView;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final TextView contentView;
  @NonNull
  public final ImageView arrowIcon;

  private VerticalCarouselBinding(@NonNull FrameLayout rootView, @NonNull View hhHomeVerticalCarouselBg,
      @NonNull NetImageView hhHomeVerticalCarouselRightImg, @NonNull LinearLayout itemContainer,
      @NonNull NetImageView hhHomeVerticalCarouselImg, @NonNull TextView titleView,
      @NonNull View indicatorView, @NonNull ImageView iconImage, @NonNull TextView contentView,
      @NonNull ImageView arrowIcon) {
    this.rootView = rootView;
    this.hhHomeVerticalCarouselBg = hhHomeVerticalCarouselBg;
    this.hhHomeVerticalCarouselRightImg = hhHomeVerticalCarouselRightImg;
    this.itemContainer = itemContainer;
    this.hhHomeVerticalCarouselImg = hhHomeVerticalCarouselImg;
    this.titleView = titleView;
    this.indicatorView = indicatorView;
    this.iconImage = iconImage;
    this.contentView = contentView;
    this.arrowIcon = arrowIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout parameters, and the view is added by hand when
    // attachToParent is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_home_vertical_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalCarouselBinding bind(@NonNull View rootView) {
    // id always holds the id tried last, so after a break it names the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block; because the block ends in a return, the
    // code after it runs only after a break.
    missingId: {
      id = R.id.hh_home_vertical_carousel_bg;
      // The search covers the views below the root, not the root itself.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }
      id = R.id.hh_home_vertical_carousel_right_img;
      NetImageView rightImg = ViewBindings.findChildViewById(rootView, id);
      if (rightImg == null) {
        break missingId;
      }
      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }
      id = R.id.hh_home_vertical_carousel_img;
      NetImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.indicator_view;
      View indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }
      // The cast throws ClassCastException when the layout's root is not a FrameLayout.
      return new VerticalCarouselBinding((FrameLayout) rootView, bg, rightImg, itemContainer, img,
          titleView, indicatorView, iconImage, contentView, arrowIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with no view of id arrow_icon, the message ends in the full resource name of that
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
