/*
 * Binds a bottom bar layout containing a SliderBottom by inflating it directly into a given
 * parent. Unlike the other bindings, inflate attaches the layout's views to parent and then binds
 * parent itself, so getRoot returns that parent rather than a view created here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.R;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;

public final class SliderBottomBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SliderBottom slideBtn;

  public SliderBottomBinding(@NonNull View rootView, @NonNull SliderBottom slideBtn) {
    this.rootView = rootView;
    this.slideBtn = slideBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check fails early and names the
    // parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent; its return value is not needed,
    // because parent becomes the root.
    inflater.inflate(R.layout.gopick_bottombar_layout, parent);
    // Because parent is the root, the slide_btn lookup searches everything under parent, not only
    // the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static SliderBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // With a single lookup, a missing slide_btn goes straight to the exception below. No other
    // view is required.
    missingId: {
      id = R.id.slide_btn;
      SliderBottom slideBtn = ViewBindings.findChildViewById(rootView, id);
      if (slideBtn == null) {
        break missingId;
      }

      return new SliderBottomBinding(rootView, slideBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
