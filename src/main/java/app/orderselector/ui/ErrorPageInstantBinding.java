/*
 * Wraps the instant error page layout, a FrameLayout holding an icon view, a message text, a retry
 * button text and a title text. Both inflate overloads create the view tree and pass it to bind,
 * which resolves the four children by ID in a fixed order and builds the binding only when all are
 * found. getRoot returns that FrameLayout. Because the retry control is a KfTextView, click
 * handling is attached through the noticeRetryBtn field.
 */
package app.orderselector.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * View binding for the instant error page layout.
 */
public final class ErrorPageInstantBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView noticeIconView;

  @NonNull
  public final KfTextView noticeMsgView;

  @NonNull
  public final KfTextView noticeRetryBtn;

  @NonNull
  public final KfTextView noticeTitleView;

  public ErrorPageInstantBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView noticeIconView, @NonNull KfTextView noticeMsgView,
      @NonNull KfTextView noticeRetryBtn, @NonNull KfTextView noticeTitleView) {
    this.rootView = rootView;
    this.noticeIconView = noticeIconView;
    this.noticeMsgView = noticeMsgView;
    this.noticeRetryBtn = noticeRetryBtn;
    this.noticeTitleView = noticeTitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorPageInstantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorPageInstantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToParent false supplies layout parameters without attaching;
    // true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.hh_orderselector_layout_error_page_for_instant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorPageInstantBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, message, retry, title, and the first miss jumps here with id still set to
    // that ID; for example, a layout lacking noticeMsgView throws naming noticeMsgView, and
    // noticeRetryBtn and noticeTitleView are never looked up.
    missingId: {
      id = R.id.noticeIconView;
      AppCompatImageView noticeIconView = ViewBindings.findChildViewById(rootView, id);
      if (noticeIconView == null) {
        break missingId;
      }

      id = R.id.noticeMsgView;
      KfTextView noticeMsgView = ViewBindings.findChildViewById(rootView, id);
      if (noticeMsgView == null) {
        break missingId;
      }

      id = R.id.noticeRetryBtn;
      KfTextView noticeRetryBtn = ViewBindings.findChildViewById(rootView, id);
      if (noticeRetryBtn == null) {
        break missingId;
      }

      id = R.id.noticeTitleView;
      KfTextView noticeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitleView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ErrorPageInstantBinding((FrameLayout) rootView, noticeIconView, noticeMsgView,
          noticeRetryBtn, noticeTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
