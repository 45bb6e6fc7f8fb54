/*
 * View binding for the fusion fragment layout: inflate builds the view tree, then bind finds the
 * title bar and error icon children and wraps them with the root. bind succeeds only when both
 * children are found; otherwise it throws, naming the first one it could not find.
 */
package wm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.titlebar.TitleBar;
import com.didi.sdk.foundation.hybrid.R;

public final class FragmentFusionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatImageView errorIcon;

  public FragmentFusionBinding(@NonNull RelativeLayout rootView, @NonNull TitleBar titleBar,
      @NonNull AppCompatImageView errorIcon) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.errorIcon = errorIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFusionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters; the view is added below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.driver_sdk_fragment_fusion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFusionBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the shared error below.
    int id;
    // id keeps the last ID tried, so a break leaves it pointing at the missing child. For example,
    // if the title bar is found but iv_error is not, the message names the iv_error resource.
    missingId: {
      id = R.id.fusion_webview_title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.iv_error;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentFusionBinding((RelativeLayout) rootView, titleBar, errorIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
