/*
 * Wraps a single TextView that is the whole label layout. inflate builds that view, and bind
 * checks and casts an existing one, so both paths yield the same binding.
 */
package app.ralbera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;

/**
 * Holds a label of the offline card; the root is the label's text.
 */
public final class LabelBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public LabelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens explicitly on the next lines
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelBinding bind(@NonNull View rootView) {
    // Rejects a null view with a NullPointerException that names the argument, before the cast; a
    // root that is not a TextView fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LabelBinding((TextView) rootView);
  }
}
