/*
 * Gives typed access to four required child views of a message-card title layout, three KfTextView
 * instances and one LinearLayout. inflate() adds the layout's views straight into the caller's
 * parent and then hands that parent to bind(). bind() looks up each child by ID in a fixed order
 * and either builds the immutable holder or throws, naming the first absent view. The parent
 * therefore serves as the binding root and must outlive the binding.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class HomeMsgCardTitleBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind(), which after inflate() is the caller's parent; it is
   * stored as a plain View and never cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final KfTextView msgSubTitleView;

  @NonNull
  public final KfTextView msgTitleView;

  @NonNull
  public final KfTextView multiLineTitleView;

  @NonNull
  public final LinearLayout multiTitleContainerView;

  public HomeMsgCardTitleBinding(@NonNull View rootView, @NonNull KfTextView msgSubTitleView,
      @NonNull KfTextView msgTitleView, @NonNull KfTextView multiLineTitleView,
      @NonNull LinearLayout multiTitleContainerView) {
    this.rootView = rootView;
    this.msgSubTitleView = msgSubTitleView;
    this.msgTitleView = msgTitleView;
    this.multiLineTitleView = multiLineTitleView;
    this.multiTitleContainerView = multiTitleContainerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMsgCardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this explicit check fails fast with
    // the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so the
    // result is ignored and parent itself is bound.
    inflater.inflate(R.layout.hh_home_layout_home_msg_card_title, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeMsgCardTitleBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on break it still holds the ID that failed. If
    // msg_title_view and all later views are absent, only msg_title_view is reported.
    int id;
    missingId: {
      id = R.id.msg_sub_title_view;
      KfTextView msgSubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (msgSubTitleView == null) {
        break missingId;
      }

      id = R.id.msg_title_view;
      KfTextView msgTitleView = ViewBindings.findChildViewById(rootView, id);
      if (msgTitleView == null) {
        break missingId;
      }

      id = R.id.multi_line_title_view;
      KfTextView multiLineTitleView = ViewBindings.findChildViewById(rootView, id);
      if (multiLineTitleView == null) {
        break missingId;
      }

      id = R.id.multi_title_container_view;
      LinearLayout multiTitleContainerView = ViewBindings.findChildViewById(rootView, id);
      if (multiTitleContainerView == null) {
        break missingId;
      }

      return new HomeMsgCardTitleBinding(rootView, msgSubTitleView, msgTitleView, multiLineTitleView,
          multiTitleContainerView);
    }
    // getResourceName gives the package:type/entry form, so the message ends with something like
    // :id/msg_sub_title_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
