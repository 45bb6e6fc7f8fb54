/*
 * Binds the views of the card item layout to typed final fields, so callers reach the background,
 * title, content, image and button without their own lookups. Both inflate methods build the view
 * tree and pass its root to bind. bind fetches each child by id in a fixed order, then either
 * builds the binding or throws with the name of the first id it could not find.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class HomeCardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View cardBg;

  @NonNull
  public final KfTextView cardButton;

  @NonNull
  public final KfTextView cardContent;

  @NonNull
  public final NetImageView cardImage;

  @NonNull
  public final KfTextView cardTitle;

  public HomeCardItemBinding(@NonNull LinearLayout rootView, @NonNull View cardBg,
      @NonNull KfTextView cardButton, @NonNull KfTextView cardContent,
      @NonNull NetImageView cardImage, @NonNull KfTextView cardTitle) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.cardButton = cardButton;
    this.cardContent = cardContent;
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent
    // instead of the layout root, and bind needs the root. The parent still supplies layout
    // params. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.hh_home_layout_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view.
    // For example, if home_card_btn is absent, the cardBg check passes, id becomes home_card_btn,
    // and the message ends with that resource name.
    missingId: {
      id = R.id.home_card_bg;
      View cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.home_card_btn;
      KfTextView cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = R.id.home_card_content;
      KfTextView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.home_card_img;
      NetImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.home_card_title;
      KfTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view's root is not a LinearLayout.
      return new HomeCardItemBinding((LinearLayout) rootView, cardBg, cardButton, cardContent,
          cardImage, cardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
