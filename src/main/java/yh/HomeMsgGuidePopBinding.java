/*
 * Wraps a guide-pop layout whose root must be a ConstraintLayout, exposing its pop container, an
 * up-arrow image, a NetImageView and a KfTextView message. Either inflate() overload inflates a
 * fresh root without attaching it, optionally adds it to a parent, then passes that root to
 * bind(). bind() resolves the four children by ID in a fixed order and throws a
 * NullPointerException naming the first one not found. The resulting object only holds references;
 * it never re-queries the hierarchy.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class HomeMsgGuidePopBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind() casts the root, so any other root type makes bind()
   * throw ClassCastException after all four lookups succeed.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout homeMsgPop;

  @NonNull
  public final AppCompatImageView ivArrowUp;

  @NonNull
  public final NetImageView nivImage;

  @NonNull
  public final KfTextView tvMsg;

  public HomeMsgGuidePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout homeMsgPop, @NonNull AppCompatImageView ivArrowUp,
      @NonNull NetImageView nivImage, @NonNull KfTextView tvMsg) {
    this.rootView = rootView;
    this.homeMsgPop = homeMsgPop;
    this.ivArrowUp = ivArrowUp;
    this.nivImage = nivImage;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMsgGuidePopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and attachToParent is
    // false, so nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMsgGuidePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. Attachment is done by hand
    // below, which keeps root, not parent, as the view that gets bound.
    View root = inflater.inflate(R.layout.hh_home_layout_home_msg_guide_pop, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView, so callers must
    // supply a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMsgGuidePopBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing,
    // e.g. R.id.niv_image if the first two views exist but the image does not.
    missingId: {
      id = R.id.home_msg_pop;
      LinearLayout homeMsgPop = ViewBindings.findChildViewById(rootView, id);
      if (homeMsgPop == null) {
        break missingId;
      }

      id = R.id.iv_arrow_up;
      AppCompatImageView ivArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowUp == null) {
        break missingId;
      }

      id = R.id.niv_image;
      NetImageView nivImage = ViewBindings.findChildViewById(rootView, id);
      if (nivImage == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      KfTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new HomeMsgGuidePopBinding((ConstraintLayout) rootView, homeMsgPop, ivArrowUp, nivImage,
          tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
