/*
 * Binds the nine views of the hh_home_layout_listen_card_dialog layout, with a LinearLayout root,
 * to final fields: a button container, two image views, four text views and an untyped header
 * view. Either inflate overload produces the tree and hands it to bind, which resolves the eight
 * children in order and stops at the first absent one with a NullPointerException carrying its
 * resource name. getRoot returns the same LinearLayout that bind cast from its argument.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class ListenCardDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final NetImageView closeBtn;

  @NonNull
  public final KfTextView contentView;

  @NonNull
  public final View gradientHeaderView;

  @NonNull
  public final NetImageView iconView;

  @NonNull
  public final KfTextView negativeButton;

  @NonNull
  public final KfTextView positiveButton;

  @NonNull
  public final KfTextView titleView;

  public ListenCardDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull NetImageView closeBtn,
      @NonNull KfTextView contentView, @NonNull View gradientHeaderView,
      @NonNull NetImageView iconView, @NonNull KfTextView negativeButton,
      @NonNull KfTextView positiveButton, @NonNull KfTextView titleView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.closeBtn = closeBtn;
    this.contentView = contentView;
    this.gradientHeaderView = gradientHeaderView;
    this.iconView = iconView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller is responsible for placing getRoot() into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means attachToParent true with a null
    // parent fails at addView rather than inside the inflater.
    View root = inflater.inflate(R.layout.hh_home_layout_listen_card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenCardDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Children are checked in the order listed, so the exception names only the first missing id;
    // a layout lacking both close_btn and title_view reports close_btn.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.close_btn;
      NetImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_view;
      KfTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.gradient_header_view;
      // Declared as plain View, so any widget carrying this id is accepted; for the typed lookups,
      // a view of the wrong class under the right id fails with ClassCastException at the
      // assignment instead of taking the break.
      View gradientHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (gradientHeaderView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      NetImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.negative_button;
      KfTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      KfTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      KfTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Only reached once all eight lookups returned non-null, which is what lets every field be
      // @NonNull.
      return new ListenCardDialogBinding((LinearLayout) rootView, buttonLayout, closeBtn,
          contentView, gradientHeaderView, iconView, negativeButton, positiveButton, titleView);
    }
    // Falls here from any break; id is the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
