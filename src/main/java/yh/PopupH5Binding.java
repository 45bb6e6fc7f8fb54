/*
 * Binds the H5 popup fragment layout: a LinearLayout root holding a close icon, a loading image,
 * two FrameLayouts, a source label and a placeholder view. Both inflate overloads hand the new
 * root to bind, which resolves six ids in order and fails on the first missing one. Once
 * constructed, the fields are final for the binding's life.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class PopupH5Binding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * The layout view with this id must be an AppCompatImageView or a subclass; otherwise assigning
   * the lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final FrameLayout layoutWebView;

  @NonNull
  public final KfTextView tvPopupSource;

  @NonNull
  public final View viewPlaceholder;

  @NonNull
  public final FrameLayout webContainer;

  public PopupH5Binding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivLoading, @NonNull FrameLayout layoutWebView,
      @NonNull KfTextView tvPopupSource, @NonNull View viewPlaceholder,
      @NonNull FrameLayout webContainer) {
    this.root = rootView;
    this.ivClose = ivClose;
    this.ivLoading = ivLoading;
    this.layoutWebView = layoutWebView;
    this.tvPopupSource = tvPopupSource;
    this.viewPlaceholder = viewPlaceholder;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.hh_home_fragment_popup_h5, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupH5Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Six lookups run in declaration order. For instance, a layout lacking both layout_web_view
    // and web_container is reported only for layout_web_view, the earlier of the two.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.layout_web_view;
      FrameLayout layoutWebView = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebView == null) {
        break missingId;
      }

      id = R.id.tv_popup_source;
      KfTextView tvPopupSource = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupSource == null) {
        break missingId;
      }

      // The bottom-button layout uses the same id name, but each lookup is scoped to this
      // rootView's children, so the two do not interfere.
      id = R.id.view_placeholder;
      View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast runs only after every child has been found.
      return new PopupH5Binding((LinearLayout) rootView, ivClose, ivLoading, layoutWebView,
          tvPopupSource, viewPlaceholder, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
