/*
 * View binding for the left title bar layout. inflate builds the tree, optionally adds it to a
 * parent, and hands the root to bind. bind looks up the close button, its image, its text and the
 * back view, in that fixed order. The first child not found ends the search, and its resource name
 * goes into a NullPointerException; the binding is built only when all four are present.
 */
package wm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.titlebar.DefaultTitleLeftView;
import com.didi.sdk.foundation.hybrid.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class TitlebarLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout closeBtn;

  @NonNull
  public final View closeBtnImg;

  @NonNull
  public final KfTextView closeText;

  @NonNull
  public final DefaultTitleLeftView backView;

  public TitlebarLeftBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout closeBtn,
      @NonNull View closeBtnImg, @NonNull KfTextView closeText,
      @NonNull DefaultTitleLeftView backView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.closeBtnImg = closeBtnImg;
    this.closeText = closeText;
    this.backView = backView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout parameters; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.driver_sdk_titlebar_webactivity_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarLeftBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the shared error below.
    int id;
    // Each step stores its ID in id before the lookup. For example, if close_btn and close_btn_img
    // exist but close_btn_txt does not, id holds R.id.close_btn_txt at the break and the message
    // names it.
    missingId: {
      id = R.id.close_btn;
      RelativeLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.close_btn_img;
      View closeBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnImg == null) {
        break missingId;
      }

      id = R.id.close_btn_txt;
      KfTextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.titlebar_left_back;
      DefaultTitleLeftView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new TitlebarLeftBinding((LinearLayout) rootView, closeBtn, closeBtnImg, closeText,
          backView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
