/*
 * Binds the picker wheel layout, whose root view is itself a NumberPickerView. Both inflate
 * overloads inflate without attaching, optionally add the root to the parent, and then call bind.
 * Bind does no child lookup, so rootView and firstPicker always refer to the same object.
 */
package app.orderselector.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.view.picker.NumberPickerView;

public final class PickerWheelBinding implements ViewBinding {
  @NonNull
  public final NumberPickerView rootView;

  @NonNull
  public final NumberPickerView firstPicker;

  public PickerWheelBinding(@NonNull NumberPickerView rootView,
      @NonNull NumberPickerView firstPicker) {
    this.rootView = rootView;
    this.firstPicker = firstPicker;
  }

  @Override
  @NonNull
  public NumberPickerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterwards by addView so that bind receives the layout root; a true
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.hh_orderselector_picker_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerWheelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The inflated root is the picker itself.
    NumberPickerView firstPicker = (NumberPickerView) rootView;

    // Both fields receive the same picker. A root that is not a NumberPickerView throws a
    // ClassCastException at the casts.
    return new PickerWheelBinding((NumberPickerView) rootView, firstPicker);
  }
}
