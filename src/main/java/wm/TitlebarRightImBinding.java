/*
 * View binding for the driver_sdk_titlebar_webactivity_right_im layout: inflate creates the tree,
 * and bind wraps the FrameLayout root together with its count text view. bind throws a
 * NullPointerException naming the view_num_im resource when that text view is missing.
 */
package wm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.hybrid.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class TitlebarRightImBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final KfTextView numText;

  public TitlebarRightImBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull KfTextView numText) {
    this.rootView = rootView;
    this.container = container;
    this.numText = numText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarRightImBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarRightImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters only; adding happens afterward and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.driver_sdk_titlebar_webactivity_right_im, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarRightImBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the shared error below.
    int id;
    missingId: {
      // container is the root itself, not a child lookup, so rootView and container hold the same
      // object; the cast throws ClassCastException for a root that is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      // Only this lookup can break, so the error always names view_num_im.
      id = R.id.view_num_im;
      KfTextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      return new TitlebarRightImBinding((FrameLayout) rootView, container, numText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
