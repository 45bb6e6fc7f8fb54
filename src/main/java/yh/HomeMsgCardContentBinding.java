/*
 * Inflates the message-card content layout and exposes its FrameLayout root and four children as
 * final fields. Both inflate overloads funnel into bind, which checks every required child before
 * building the binding, so a returned binding never holds a null field. The one-argument inflate
 * yields a detached view with no parent.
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
import com.didi.sdk.tools.widgets.KfTextView;

public final class HomeMsgCardContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final KfTextView contentMultiLineTextView;

  @NonNull
  public final LinearLayout contentMultiTextContainer;

  @NonNull
  public final KfTextView contentSubTextView;

  @NonNull
  public final KfTextView contentTextView;

  public HomeMsgCardContentBinding(@NonNull FrameLayout rootView,
      @NonNull KfTextView contentMultiLineTextView,
      @NonNull LinearLayout contentMultiTextContainer, @NonNull KfTextView contentSubTextView,
      @NonNull KfTextView contentTextView) {
    this.root = rootView;
    this.contentMultiLineTextView = contentMultiLineTextView;
    this.contentMultiTextContainer = contentMultiTextContainer;
    this.contentSubTextView = contentSubTextView;
    this.contentTextView = contentTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeMsgCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is left detached and its XML layout params are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMsgCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params generated from it. Attaching is done
    // separately below, so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.hh_home_layout_home_msg_card_content, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException, so callers
    // that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMsgCardContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups search the children of rootView, not rootView itself. The FrameLayout cast runs only
    // after all four children are found, so a root of another type with every id present fails
    // with ClassCastException instead.
    missingId: {
      id = R.id.content_multi_line_text_view;
      KfTextView contentMultiLineTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentMultiLineTextView == null) {
        break missingId;
      }

      id = R.id.content_multi_text_container;
      LinearLayout contentMultiTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentMultiTextContainer == null) {
        break missingId;
      }

      id = R.id.content_sub_text_view;
      KfTextView contentSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentSubTextView == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      KfTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      return new HomeMsgCardContentBinding((FrameLayout) rootView, contentMultiLineTextView,
          contentMultiTextContainer, contentSubTextView, contentTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
