/*
 * View binding for a layout with a LinearLayout root and no bound children; inflate builds the
 * layout, and bind wraps an existing root.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.home.R;

public final class RewardWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public RewardWebBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent still supplies layout params, then adds the view
    // by hand; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.hh_home_layout_reward_web_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardWebBinding bind(@NonNull View rootView) {
    // Rejects a null root here; without this check the cast below would accept null and produce a
    // binding with no root view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given root is not a LinearLayout.
    return new RewardWebBinding((LinearLayout) rootView);
  }
}
