/*
 * Binds the normal listen card layout, a RelativeLayout root holding three KfTextView children for
 * title, subtitle and button. Callers either inflate the layout through an inflate overload, which
 * then delegates to bind, or pass an already inflated root straight to bind. bind checks the
 * children in the order button, subtitle, title and throws on the first one not found, so a
 * returned binding has every field set.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class ListenCardNormalBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final KfTextView normalCardBtn;

  @NonNull
  public final KfTextView normalCardSubTitle;

  @NonNull
  public final KfTextView normalCardTitle;

  public ListenCardNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull KfTextView normalCardBtn, @NonNull KfTextView normalCardSubTitle,
      @NonNull KfTextView normalCardTitle) {
    this.rootView = rootView;
    this.normalCardBtn = normalCardBtn;
    this.normalCardSubTitle = normalCardSubTitle;
    this.normalCardTitle = normalCardTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenCardNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root whose layout params are left for whoever adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenCardNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for its layout params and attached separately;
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.hh_home_layout_listen_card_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenCardNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.normal_card_btn;
      KfTextView normalCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (normalCardBtn == null) {
        break missingId;
      }

      id = R.id.normal_card_sub_title;
      KfTextView normalCardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalCardSubTitle == null) {
        break missingId;
      }

      id = R.id.normal_card_title;
      KfTextView normalCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalCardTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ListenCardNormalBinding((RelativeLayout) rootView, normalCardBtn,
          normalCardSubTitle, normalCardTitle);
    }
    // Turns the last assigned id into its resource name for the message: if the button was found
    // but the subtitle was not, the subtitle's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
