/*
 * Holds typed references to the views of an intercept dialog layout so callers can reach them
 * without repeated id lookups. The inflate overloads build the view tree from the layout resource,
 * optionally add it to a parent, and pass the root to bind. bind looks up every child by id in a
 * fixed order and either returns a fully populated instance or throws, naming the first id it
 * could not find, so no field is left null. All fields are final and set only by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class InterceptDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cancelBtn;

  @NonNull
  public final KfTextView content;

  @NonNull
  public final FrameLayout extraContent;

  @NonNull
  public final KfTextView firstButton;

  @NonNull
  public final KfTextView horizontalSecondButton;

  @NonNull
  public final NetImageView icon;

  @NonNull
  public final LinearLayout buttons;

  /**
   * bind passes the root view for both this field and rootView, so in that path they are the same
   * LinearLayout object.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout rlCancelLayout;

  @NonNull
  public final KfTextView secondButton;

  @NonNull
  public final KfTextView thirdButton;

  @NonNull
  public final KfTextView title;

  public InterceptDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cancelBtn, @NonNull KfTextView content,
      @NonNull FrameLayout extraContent, @NonNull KfTextView firstButton,
      @NonNull KfTextView horizontalSecondButton, @NonNull NetImageView icon,
      @NonNull LinearLayout buttons, @NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout rlCancelLayout, @NonNull KfTextView secondButton,
      @NonNull KfTextView thirdButton, @NonNull KfTextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.content = content;
    this.extraContent = extraContent;
    this.firstButton = firstButton;
    this.horizontalSecondButton = horizontalSecondButton;
    this.icon = icon;
    this.buttons = buttons;
    this.rootLayout = rootLayout;
    this.rlCancelLayout = rlCancelLayout;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterceptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and the view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterceptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params suited to parent
    // without adding the view; the add is done separately below.
    View root = inflater.inflate(R.layout.kf_intercept_dialog_layout, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static InterceptDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Any null lookup breaks to the code after this block, with id still holding the id that
    // failed. The return inside the block runs only when every lookup succeeds. Lookups run in the
    // order written, so only the first missing view is reported and later ones are not checked.
    missingId: {
      id = R.id.cancel_btn;
      AppCompatImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.content;
      KfTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.extra_content;
      FrameLayout extraContent = ViewBindings.findChildViewById(rootView, id);
      if (extraContent == null) {
        break missingId;
      }

      id = R.id.first_button;
      KfTextView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.horizontal_second_button;
      KfTextView horizontalSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSecondButton == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      NetImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      // The root is not searched for; it is cast directly. A root that is not a LinearLayout fails
      // with ClassCastException rather than the missing-view error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rl_cancel_layout;
      RelativeLayout rlCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelLayout == null) {
        break missingId;
      }

      id = R.id.second_button;
      KfTextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      KfTextView thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.title;
      KfTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The same root is cast again for the rootView field, which makes rootView and rootLayout
      // identical.
      return new InterceptDialogBinding((LinearLayout) rootView, cancelBtn, content, extraContent,
          firstButton, horizontalSecondButton, icon, buttons, rootLayout, rlCancelLayout,
          secondButton, thirdButton, title);
    }
    // getResourceName turns the numeric id into its readable resource name. For example, if the
    // title lookup failed, the name for R.id.title goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
