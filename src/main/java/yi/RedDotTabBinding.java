/*
 * Binds the red-dot tab layout: a ConstraintLayout root holding a title text, a plain guide View
 * and an unread-count text. inflate creates the detached root, and bind resolves the three
 * children in turn, returning a binding only when all of them exist.
 */
package yi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class RedDotTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView pstsTabTitle;

  /**
   * It is typed as a plain View, so a view of any class with id red_dot_guide satisfies the
   * lookup.
   */
  @NonNull
  public final View redDotGuide;

  @NonNull
  public final KfTextView redDotUnread;

  public RedDotTabBinding(@NonNull ConstraintLayout rootView, @NonNull KfTextView pstsTabTitle,
      @NonNull View redDotGuide, @NonNull KfTextView redDotUnread) {
    this.rootView = rootView;
    this.pstsTabTitle = pstsTabTitle;
    this.redDotGuide = redDotGuide;
    this.redDotUnread = redDotUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedDotTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedDotTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind expects. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.hh_msg_reddot_tab_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedDotTabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so a break leaves it pointing at the child that failed.
    missingId: {
      id = R.id.psts_tab_title;
      KfTextView pstsTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (pstsTabTitle == null) {
        break missingId;
      }

      id = R.id.red_dot_guide;
      View redDotGuide = ViewBindings.findChildViewById(rootView, id);
      if (redDotGuide == null) {
        break missingId;
      }

      id = R.id.red_dot_unread;
      KfTextView redDotUnread = ViewBindings.findChildViewById(rootView, id);
      if (redDotUnread == null) {
        break missingId;
      }

      return new RedDotTabBinding((ConstraintLayout) rootView, pstsTabTitle, redDotGuide,
          redDotUnread);
    }
    // For example, if the title and guide are found but red_dot_unread is absent, the message ends
    // in the full resource name of red_dot_unread. The root is cast only after all three children
    // are found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
