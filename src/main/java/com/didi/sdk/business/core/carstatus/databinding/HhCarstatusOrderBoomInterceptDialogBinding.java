/*
 * View binding for the order intercept dialog layout: a close icon, a title, a height-capped
 * privilege list and two text buttons. Both inflate overloads build the view tree unattached, add
 * it to the parent only on request, then hand the root to bind. bind looks up each required child
 * by id and returns a binding holding them. A layout lacking any of the five children makes bind
 * throw instead of returning a partial binding.
 */
package com.didi.sdk.business.core.carstatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.carstatus.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.recyclerview.MaxHeightRecyclerView;

public final class HhCarstatusOrderBoomInterceptDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView leftButton;

  @NonNull
  public final KfTextView rightButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final KfTextView titleText;

  @NonNull
  public final MaxHeightRecyclerView privilegeList;

  public HhCarstatusOrderBoomInterceptDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull KfTextView leftButton, @NonNull KfTextView rightButton, @NonNull ImageView closeIcon,
      @NonNull KfTextView titleText, @NonNull MaxHeightRecyclerView privilegeList) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
    this.privilegeList = privilegeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhCarstatusOrderBoomInterceptDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhCarstatusOrderBoomInterceptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.hh_carstatus_order_boom_intercept_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhCarstatusOrderBoomInterceptDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in the order left, right, close, title, list; if several children are absent,
      // only the first in this order is reported.
      id = R.id.hh_left_button;
      KfTextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.hh_right_button;
      KfTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ktv_title;
      KfTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.rv_privilege_list;
      MaxHeightRecyclerView privilegeList = ViewBindings.findChildViewById(rootView, id);
      if (privilegeList == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new HhCarstatusOrderBoomInterceptDialogBinding((ConstraintLayout) rootView,
          leftButton, rightButton, closeIcon, titleText, privilegeList);
    }
    // getResourceName gives the full package:type/entry name, so the message shows which id was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
