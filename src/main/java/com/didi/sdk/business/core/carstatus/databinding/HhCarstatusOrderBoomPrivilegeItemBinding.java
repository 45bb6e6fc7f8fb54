/*
 * View binding for one privilege row layout: a title, a content text and a tag flow area. inflate
 * builds the row unattached, optionally adds it to the given parent, and passes the root to bind.
 * bind finds each required child by id and fails with a NullPointerException naming the first one
 * that is absent.
 */
package com.didi.sdk.business.core.carstatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.carstatus.R;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;

public final class HhCarstatusOrderBoomPrivilegeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  public HhCarstatusOrderBoomPrivilegeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagFlowLayout tagFlowLayout, @NonNull TextView contentText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.tagFlowLayout = tagFlowLayout;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhCarstatusOrderBoomPrivilegeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhCarstatusOrderBoomPrivilegeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching still lets the inflater build layout params for the
    // row root from that parent's type.
    View root = inflater.inflate(R.layout.hh_carstatus_order_boom_privilege_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhCarstatusOrderBoomPrivilegeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Children are checked in the order tag list, content, title; the first absent one ends the
      // block with its id still held in id.
      id = R.id.tfl_list;
      TagFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root must be a ConstraintLayout or
      // the cast throws.
      return new HhCarstatusOrderBoomPrivilegeItemBinding((ConstraintLayout) rootView,
          tagFlowLayout, contentText, titleText);
    }
    // The full resource name of the missing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
