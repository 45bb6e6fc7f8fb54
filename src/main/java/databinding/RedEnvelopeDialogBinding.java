/*
 * Holds typed references to the views of the red envelope dialog layout, whose root is a
 * RelativeLayout. Both inflate overloads build the view tree from
 * R.layout.hh_dispatch_red_envelope_dialog_layout and pass it to bind. bind finds eight child
 * views by resource ID and hands them, with the cast root, to the constructor. The first lookup
 * that returns null stops the search and raises a NullPointerException naming that ID, so a layout
 * lacking any listed view fails when bound rather than leaving a field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.dispatch.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class RedEnvelopeDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final KfTextView button;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final NetImageView closeIcon;

  @NonNull
  public final NetImageView icon;

  @NonNull
  public final RelativeLayout envelopeLayout;

  @NonNull
  public final KfTextView money;

  @NonNull
  public final KfTextView subTitle;

  @NonNull
  public final KfTextView title;

  public RedEnvelopeDialogBinding(@NonNull RelativeLayout rootView, @NonNull KfTextView button,
      @NonNull LinearLayout cardLayout, @NonNull NetImageView closeIcon,
      @NonNull NetImageView icon, @NonNull RelativeLayout envelopeLayout,
      @NonNull KfTextView money, @NonNull KfTextView subTitle, @NonNull KfTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.cardLayout = cardLayout;
    this.closeIcon = closeIcon;
    this.icon = icon;
    this.envelopeLayout = envelopeLayout;
    this.money = money;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout params declared on the root element are
   * not applied.
   */
  @NonNull
  public static RedEnvelopeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedEnvelopeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not the parent; a
    // non-null parent still supplies layout params, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.hh_dispatch_red_envelope_dialog_layout, parent, false);
    // A null parent with attachToParent true throws here, so callers must pass a parent when
    // asking to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedEnvelopeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block with id still set to the ID just searched,
    // which the code after the block reports.
    missingId: {
      id = R.id.dispatch_red_envelope_btn;
      KfTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dispatch_red_envelope_card_layout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.dispatch_red_envelope_close_icon;
      NetImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.dispatch_red_envelope_icon;
      NetImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.dispatch_red_envelope_layout;
      RelativeLayout envelopeLayout = ViewBindings.findChildViewById(rootView, id);
      if (envelopeLayout == null) {
        break missingId;
      }

      id = R.id.dispatch_red_envelope_money;
      KfTextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.dispatch_red_envelope_sub_title;
      KfTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.dispatch_red_envelope_title;
      KfTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new RedEnvelopeDialogBinding((RelativeLayout) rootView, button, cardLayout, closeIcon,
          icon, envelopeLayout, money, subTitle, title);
    }
    // getResourceName returns the full package:type/entry name, so a missing close icon gives a
    // message ending in id/dispatch_red_envelope_close_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
