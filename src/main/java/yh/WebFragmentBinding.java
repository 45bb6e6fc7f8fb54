/*
 * Binds the hh_home_fragment_web layout: a LinearLayout root with a FrameLayout child and an
 * untyped placeholder view, held in final fields. The inflate overloads create the tree and pass
 * it to bind, which looks up both children by id and throws a NullPointerException naming the
 * first one it cannot find.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;

public final class WebFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final View vTitlebarPlaceholder;

  public WebFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull View vTitlebarPlaceholder) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.vTitlebarPlaceholder = vTitlebarPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; the addView below attaches when requested and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.hh_home_fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // fl_container is checked before v_titlebar_placeholder, so when both are absent the message
      // names fl_container.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.v_titlebar_placeholder;
      // Typed as View, so any widget class with this id satisfies the lookup.
      View vTitlebarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vTitlebarPlaceholder == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after both
      // children were found.
      return new WebFragmentBinding((LinearLayout) rootView, flContainer, vTitlebarPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
