/*
 * Binds the four children of the bottom-button layout to typed fields so callers reach them
 * without repeated lookups. Unlike the other bindings here, inflate puts the layout straight into
 * a required parent and then binds that parent. As a result, root is the parent itself rather than
 * a view created by the inflater. bind resolves the required ids in a fixed order and throws on
 * the first one that is absent.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class BottomBtnBinding implements ViewBinding {
  /**
   * After inflate, this is the parent that was passed in, not a view the inflater created.
   */
  @NonNull
  public final View root;

  @NonNull
  public final NetImageView homeBottomBtnIcon;

  @NonNull
  public final KfTextView homeBottomBtnTxt;

  @NonNull
  public final NetImageView homeModelSettingsImg;

  @NonNull
  public final View viewPlaceholder;

  public BottomBtnBinding(@NonNull View rootView, @NonNull NetImageView homeBottomBtnIcon,
      @NonNull KfTextView homeBottomBtnTxt, @NonNull NetImageView homeModelSettingsImg,
      @NonNull View viewPlaceholder) {
    this.root = rootView;
    this.homeBottomBtnIcon = homeBottomBtnIcon;
    this.homeBottomBtnTxt = homeBottomBtnTxt;
    this.homeModelSettingsImg = homeModelSettingsImg;
    this.viewPlaceholder = viewPlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BottomBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always attached to parent, so there is no detached variant, and a null parent
    // is rejected up front with a message naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent, so the returned view is
    // discarded and the lookups run under parent.
    inflater.inflate(R.layout.hh_home_layout_bottom_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static BottomBtnBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id always holds the last id tried, so after a break it names exactly the missing view. For
    // example, if the icon and text are found but home_model_settings_img is not, the message
    // names that id and view_placeholder is never looked up.
    missingId: {
      id = R.id.home_bottom_btn_icon;
      NetImageView homeBottomBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomBtnIcon == null) {
        break missingId;
      }

      id = R.id.home_bottom_btn_txt;
      KfTextView homeBottomBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomBtnTxt == null) {
        break missingId;
      }

      id = R.id.home_model_settings_img;
      NetImageView homeModelSettingsImg = ViewBindings.findChildViewById(rootView, id);
      if (homeModelSettingsImg == null) {
        break missingId;
      }

      id = R.id.view_placeholder;
      View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      return new BottomBtnBinding(rootView, homeBottomBtnIcon, homeBottomBtnTxt,
          homeModelSettingsImg, viewPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
