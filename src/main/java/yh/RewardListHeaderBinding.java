/*
 * Binds a header layout rooted in a RelativeLayout, exposing two KfTextView instances for a title
 * and an "all" entry. inflate() builds a detached root, optionally attaches it, and calls bind(),
 * which finds both children by ID or throws naming the first one missing.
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

public final class RewardListHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final KfTextView tvAll;

  @NonNull
  public final KfTextView tvTitle;

  public RewardListHeaderBinding(@NonNull RelativeLayout rootView, @NonNull KfTextView tvAll,
      @NonNull KfTextView tvTitle) {
    this.rootView = rootView;
    this.tvAll = tvAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither supplies a parent nor attaches, so the header comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the new root. A null parent with
    // attachToParent true throws at the addView call below.
    View root = inflater.inflate(R.layout.hh_home_layout_reward_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID under search; on break it names the missing view, tv_all first and then
    // tv_title.
    missingId: {
      id = R.id.tv_all;
      KfTextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      KfTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast is reached only after both lookups succeed, so a non-RelativeLayout root throws
      // ClassCastException rather than the missing-view error.
      return new RewardListHeaderBinding((RelativeLayout) rootView, tvAll, tvTitle);
    }
    // The failing ID is resolved to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
