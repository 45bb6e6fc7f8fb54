/*
 * Gives typed access to a head item whose root ConstraintLayout is also exposed as headLayout,
 * plus finish, retry and summary text views. inflate creates the root detached, adds it to the
 * parent only on request, and calls bind. bind checks the three text views in order and either
 * returns a complete binding or throws naming the missing id.
 */
package app.ralbera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class HeadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind passes the root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final KfTextView txFinish;

  @NonNull
  public final KfTextView txRetry;

  @NonNull
  public final KfTextView txSummary;

  public HeadItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout headLayout,
      @NonNull KfTextView txFinish, @NonNull KfTextView txRetry, @NonNull KfTextView txSummary) {
    this.rootView = rootView;
    this.headLayout = headLayout;
    this.txFinish = txFinish;
    this.txRetry = txRetry;
    this.txSummary = txSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the head root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item root rather than the parent, which both the
    // cast and bind rely on.
    View root = inflater.inflate(R.layout.hh_state_detection_item_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadItemBinding bind(@NonNull View rootView) {
    // The root view itself serves as the head layout.
    ConstraintLayout headLayout = (ConstraintLayout) rootView;

    // id tracks the lookup in progress so the exception below can name it. If tx_finish is found
    // but tx_retry is absent, the message names tx_retry and tx_summary is never searched.
    int id;
    missingId: {
      id = R.id.tx_finish;
      KfTextView txFinish = ViewBindings.findChildViewById(rootView, id);
      if (txFinish == null) {
        break missingId;
      }

      id = R.id.tx_retry;
      KfTextView txRetry = ViewBindings.findChildViewById(rootView, id);
      if (txRetry == null) {
        break missingId;
      }

      id = R.id.tx_summary;
      KfTextView txSummary = ViewBindings.findChildViewById(rootView, id);
      if (txSummary == null) {
        break missingId;
      }

      return new HeadItemBinding((ConstraintLayout) rootView, headLayout, txFinish, txRetry,
          txSummary);
    }
    // Reached only through a break; resolves the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
