/*
 * Wraps the msgbox activity layout, whose root is the only view it exposes. inflate hands the root
 * to bind, which only checks it and stores it, and looks up no children.
 */
package yi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.msg.R;

public final class MsgBoxActivityBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public MsgBoxActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgBoxActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgBoxActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_msg_activity_msgbox_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgBoxActivityBinding bind(@NonNull View rootView) {
    // No child lookups follow, so this null check is the only validation, and any non-null View is
    // accepted as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MsgBoxActivityBinding(rootView);
  }
}
