/*
 * View binding for the default loading-dialog layout. The inflate overloads build the view tree
 * and hand the root to bind, which looks up the frame and text children and wraps them together
 * with the root.
 */
package ui.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.R;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout loadingFrame;

  @NonNull
  public final KfTextView loadingText;

  public LoadingDialogBinding(@NonNull LinearLayout root, @NonNull LinearLayout loadingFrame,
      @NonNull KfTextView loadingText) {
    this.root = root;
    this.loadingFrame = loadingFrame;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params only; attaching happens explicitly below,
    // which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_kf_loading_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // view's id for the error message.
    missingId: {
      id = R.id.loading_frame;
      LinearLayout loadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (loadingFrame == null) {
        break missingId;
      }

      id = R.id.loading_text;
      KfTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new LoadingDialogBinding((LinearLayout) rootView, loadingFrame, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
