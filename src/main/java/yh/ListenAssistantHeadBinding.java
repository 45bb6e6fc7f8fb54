/*
 * Binds the listen assistant header layout to typed fields. The inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind looks up each required child by id
 * and either returns a fully populated binding or throws, so every field is non-null afterwards.
 * rootView and listenAssistantTopAll hold the same RelativeLayout object.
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
import com.didi.sdk.business.core.home.component.widgets.listen.HomeVerticalScrollingTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class ListenAssistantHeadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NetImageView headArrow;

  @NonNull
  public final HomeVerticalScrollingTextView headTitleBanner;

  @NonNull
  public final RelativeLayout listenAssistantTopAll;

  public ListenAssistantHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull NetImageView headArrow, @NonNull HomeVerticalScrollingTextView headTitleBanner,
      @NonNull RelativeLayout listenAssistantTopAll) {
    this.rootView = rootView;
    this.headArrow = headArrow;
    this.headTitleBanner = headTitleBanner;
    this.listenAssistantTopAll = listenAssistantTopAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenAssistantHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenAssistantHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to parent without
    // adding it; it is added by hand only when attachToParent is set. A true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.hh_home_layout_listen_assistant_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenAssistantHeadBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block while id still holds the id being tried,
    // so the error below names the first missing child: if both children are absent, it names
    // head_arrow.
    missingId: {
      id = R.id.head_arrow;
      NetImageView headArrow = ViewBindings.findChildViewById(rootView, id);
      if (headArrow == null) {
        break missingId;
      }

      id = R.id.head_title_banner;
      HomeVerticalScrollingTextView headTitleBanner = ViewBindings.findChildViewById(rootView, id);
      if (headTitleBanner == null) {
        break missingId;
      }

      // The root itself serves as this view, so no lookup is needed; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout listenAssistantTopAll = (RelativeLayout) rootView;

      return new ListenAssistantHeadBinding((RelativeLayout) rootView, headArrow, headTitleBanner,
          listenAssistantTopAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
