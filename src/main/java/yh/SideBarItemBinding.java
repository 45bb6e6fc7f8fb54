/*
 * View binding for a side bar item layout rooted in a ConstraintLayout, exposing its content text,
 * icon, red dot image and tips text. inflate builds the layout and passes its root to bind. bind
 * looks up each required child by id and builds the binding only when all four are found. A
 * missing child ends the lookup with a NullPointerException that names the resource.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class SideBarItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView content;

  @NonNull
  public final NetImageView icon;

  @NonNull
  public final NetImageView ivRedDot;

  @NonNull
  public final KfTextView tvTips;

  public SideBarItemBinding(@NonNull ConstraintLayout rootView, @NonNull KfTextView content,
      @NonNull NetImageView icon, @NonNull NetImageView ivRedDot, @NonNull KfTextView tvTips) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.ivRedDot = ivRedDot;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under explicit control while still letting the parent supply
    // layout params; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_home_layout_side_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideBarItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first missing view; with
    // content found but icon absent, id holds R.id.icon and the later lookups are skipped.
    missingId: {
      id = R.id.content;
      // findChildViewById searches the descendants of rootView and returns null when nothing
      // matches, which triggers the break below.
      KfTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      NetImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      NetImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      KfTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new SideBarItemBinding((ConstraintLayout) rootView, content, icon, ivRedDot, tvTips);
    }
    // Reached only through a break; the id is turned into its resource name so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
