/*
 * Wraps the inflated grab-order loading dialog layout, a LinearLayout holding a
 * LottieSupportNetImageView for the animation and a KfTextView for the loading text. Both inflate
 * overloads create the view tree from the layout resource and pass it to bind. bind resolves each
 * child by ID and builds the binding, and getRoot returns that root, so callers can use the root
 * as the dialog's content view.
 */
package app.orderselector.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.LottieSupportNetImageView;

/**
 * View binding for the grab-order loading dialog layout.
 */
public final class DialogGrabOrderLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieSupportNetImageView animView;

  @NonNull
  public final KfTextView loadingText;

  public DialogGrabOrderLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieSupportNetImageView animView, @NonNull KfTextView loadingText) {
    this.rootView = rootView;
    this.animView = animView;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrabOrderLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrabOrderLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; when attachToParent is true the root is
    // added manually, so parent must be non-null in that case or addView fails.
    View root = inflater.inflate(R.layout.hh_orderselector_dialog_grab_order_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrabOrderLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either failed lookup skip the constructor while id keeps the ID that
    // failed, so the message names animView if both are absent and loading_text only when animView
    // was found.
    missingId: {
      id = R.id.animView;
      LottieSupportNetImageView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.loading_text;
      KfTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new DialogGrabOrderLoadingBinding((LinearLayout) rootView, animView, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
