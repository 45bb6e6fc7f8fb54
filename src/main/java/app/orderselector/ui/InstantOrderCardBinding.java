/*
 * Binds the instant order card layout to typed references for its root and ten named children.
 * Both inflate overloads end in bind, which looks up every child by id in a fixed order and passes
 * them all to the constructor. If any child is absent, no binding is built; bind throws a
 * NullPointerException naming the first missing id. Because the fields are final and set only by
 * the constructor, a built instance always holds all eleven views.
 */
package app.orderselector.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.business.core.orderselector.view.widgets.OrderSelectorGrabButton;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.broadorder.BroadOrderTagFlowLayout;

public final class InstantOrderCardBinding implements ViewBinding {
  /**
   * The inflated layout root, which getRoot returns; bind casts it to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final KfTextView addressFromDotView;

  @NonNull
  public final KfTextView addressFromView;

  @NonNull
  public final KfTextView addressToDotView;

  @NonNull
  public final KfTextView addressToView;

  /**
   * Bound from the layout id fl_header, whose name differs from this field's name.
   */
  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Bound from the layout id grabBtn.
   */
  @NonNull
  public final OrderSelectorGrabButton grabButton;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final AutoFitNetImageView orderTypeTagView;

  @NonNull
  public final NetImageView orderTypeTipsIcon;

  /**
   * Bound from the layout id view_tagflow_layout.
   */
  @NonNull
  public final BroadOrderTagFlowLayout tagFlowLayout;

  public InstantOrderCardBinding(@NonNull FrameLayout rootView,
      @NonNull KfTextView addressFromDotView, @NonNull KfTextView addressFromView,
      @NonNull KfTextView addressToDotView, @NonNull KfTextView addressToView,
      @NonNull LinearLayout headerLayout, @NonNull OrderSelectorGrabButton grabButton,
      @NonNull LinearLayout infoLayout, @NonNull AutoFitNetImageView orderTypeTagView,
      @NonNull NetImageView orderTypeTipsIcon, @NonNull BroadOrderTagFlowLayout tagFlowLayout) {
    this.rootView = rootView;
    this.addressFromDotView = addressFromDotView;
    this.addressFromView = addressFromView;
    this.addressToDotView = addressToDotView;
    this.addressToView = addressToView;
    this.headerLayout = headerLayout;
    this.grabButton = grabButton;
    this.infoLayout = infoLayout;
    this.orderTypeTagView = orderTypeTagView;
    this.orderTypeTipsIcon = orderTypeTipsIcon;
    this.tagFlowLayout = tagFlowLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstantOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the parent-dependent layout parameters on the XML root are not
    // applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstantOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because an attaching inflate returns the parent
    // rather than the layout root, and bind needs the root. The parent still supplies layout
    // parameters when present.
    View root = inflater.inflate(R.layout.hh_orderselector_layout_instant_order_card, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstantOrderCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that view's id. A
    // successful pass returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.addressFromDotView;
      KfTextView addressFromDotView = ViewBindings.findChildViewById(rootView, id);
      if (addressFromDotView == null) {
        break missingId;
      }

      id = R.id.addressFromView;
      KfTextView addressFromView = ViewBindings.findChildViewById(rootView, id);
      if (addressFromView == null) {
        break missingId;
      }

      id = R.id.addressToDotView;
      KfTextView addressToDotView = ViewBindings.findChildViewById(rootView, id);
      if (addressToDotView == null) {
        break missingId;
      }

      id = R.id.addressToView;
      KfTextView addressToView = ViewBindings.findChildViewById(rootView, id);
      if (addressToView == null) {
        break missingId;
      }

      id = R.id.fl_header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.grabBtn;
      OrderSelectorGrabButton grabButton = ViewBindings.findChildViewById(rootView, id);
      if (grabButton == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.orderTypeTagView;
      AutoFitNetImageView orderTypeTagView = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeTagView == null) {
        break missingId;
      }

      id = R.id.orderTypeTipsIcon;
      NetImageView orderTypeTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeTipsIcon == null) {
        break missingId;
      }

      id = R.id.view_tagflow_layout;
      BroadOrderTagFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws a
      // ClassCastException here.
      return new InstantOrderCardBinding((FrameLayout) rootView, addressFromDotView,
          addressFromView, addressToDotView, addressToView, headerLayout, grabButton, infoLayout,
          orderTypeTagView, orderTypeTipsIcon, tagFlowLayout);
    }
    // Converts the failing id to its full resource name for the message; an id unknown to the
    // resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
