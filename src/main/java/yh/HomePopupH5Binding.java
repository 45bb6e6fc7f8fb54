/*
 * Binds the popup layout's views to final fields. The layout has a web layout and an empty-state
 * layout, each with its own close button, plus a separate close view and an image. inflate builds
 * the tree from the layout resource and passes the root to bind. bind resolves six children in
 * order and either returns a complete binding or throws naming the first missing id. The root must
 * be a RelativeLayout.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;

public final class HomePopupH5Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A plain View, separate from both close buttons; any view type with id close_view satisfies the
   * lookup.
   */
  @NonNull
  public final View closeView;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * A second close button, looked up under its own id iv_empty_close; the binding needs both close
   * buttons to exist.
   */
  @NonNull
  public final AppCompatImageView emptyCloseButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ConstraintLayout webLayout;

  public HomePopupH5Binding(@NonNull RelativeLayout rootView, @NonNull View closeView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView emptyCloseButton,
      @NonNull ImageView image, @NonNull ConstraintLayout emptyLayout,
      @NonNull ConstraintLayout webLayout) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.closeButton = closeButton;
    this.emptyCloseButton = emptyCloseButton;
    this.image = image;
    this.emptyLayout = emptyLayout;
    this.webLayout = webLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePopupH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePopupH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout root, not the parent, comes back for bind;
    // attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_home_fragment_popup_h5_three_fourths, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePopupH5Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // id is set before each lookup, so the break leaves it at the first absent view. If
    // layout_empty_view is missing, the four earlier views pass and the message names
    // layout_empty_view, while layout_web_view is never checked.
    missingId: {
      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_empty_close;
      AppCompatImageView emptyCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyCloseButton == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_empty_view;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.layout_web_view;
      ConstraintLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      // Reached only when all six children exist; the RelativeLayout cast can still throw
      // ClassCastException.
      return new HomePopupH5Binding((RelativeLayout) rootView, closeView, closeButton,
          emptyCloseButton, image, emptyLayout, webLayout);
    }
    // The resource name, not the raw int, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
