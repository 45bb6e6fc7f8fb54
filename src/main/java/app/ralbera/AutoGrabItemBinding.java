/*
 * Binds one inflated item layout to typed final fields: a settings button, an icon, two linear
 * containers and four text views. Callers either use an inflate overload, which always ends in
 * bind, or pass an existing root to bind directly. bind checks each required child in a fixed
 * order. It either returns a binding with no null view or throws an exception naming the first
 * absent id.
 */
package app.ralbera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class AutoGrabItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the root to ConstraintLayout, so
   * a layout with another root type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView btSetting;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final AutoFitNetImageView tipsIcon;

  @NonNull
  public final KfTextView txContent;

  @NonNull
  public final KfTextView txContentTips;

  @NonNull
  public final KfTextView txTips;

  @NonNull
  public final KfTextView txTitle;

  public AutoGrabItemBinding(@NonNull ConstraintLayout rootView, @NonNull KfTextView btSetting,
      @NonNull AutoFitNetImageView tipsIcon, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llView, @NonNull KfTextView txContent,
      @NonNull KfTextView txContentTips, @NonNull KfTextView txTips, @NonNull KfTextView txTitle) {
    this.rootView = rootView;
    this.btSetting = btSetting;
    this.tipsIcon = tipsIcon;
    this.llContent = llContent;
    this.llView = llView;
    this.txContent = txContent;
    this.txContentTips = txContentTips;
    this.txTips = txTips;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoGrabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout params are applied and the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoGrabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only lets LayoutInflater give the root layout params suited to that
    // parent. With attachToRoot false, inflate returns the item root itself rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.hh_state_detection_item_auto_grab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoGrabItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor. Because id is
    // reassigned before each lookup, it still holds the id that came back null. If bt_setting and
    // ic_tips resolve but ll_content does not, the message names ll_content and no later ids are
    // searched.
    missingId: {
      id = R.id.bt_setting;
      KfTextView btSetting = ViewBindings.findChildViewById(rootView, id);
      if (btSetting == null) {
        break missingId;
      }

      id = R.id.ic_tips;
      AutoFitNetImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_view;
      LinearLayout llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.tx_content;
      KfTextView txContent = ViewBindings.findChildViewById(rootView, id);
      if (txContent == null) {
        break missingId;
      }

      id = R.id.tx_content_tips;
      KfTextView txContentTips = ViewBindings.findChildViewById(rootView, id);
      if (txContentTips == null) {
        break missingId;
      }

      id = R.id.tx_tips;
      KfTextView txTips = ViewBindings.findChildViewById(rootView, id);
      if (txTips == null) {
        break missingId;
      }

      id = R.id.tx_title;
      KfTextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      return new AutoGrabItemBinding((ConstraintLayout) rootView, btSetting, tipsIcon, llContent,
          llView, txContent, txContentTips, txTips, txTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
