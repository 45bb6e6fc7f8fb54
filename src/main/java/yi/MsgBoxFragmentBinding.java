/*
 * Binds the msgbox fragment layout: a ConstraintLayout root with an empty-state icon and text, a
 * MsgListTab and a ViewPager. Both inflate overloads inflate the layout detached and pass its root
 * to bind. bind resolves the four children in a fixed order and either returns a binding holding
 * all of them or throws for the first one missing.
 */
package yi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.msgbox.view.tab.MsgListTab;
import com.didi.sdk.tools.widgets.KfTextView;

public final class MsgBoxFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView msgEmptyIcon;

  @NonNull
  public final KfTextView msgEmptyTv;

  @NonNull
  public final MsgListTab msgListTab;

  @NonNull
  public final ViewPager msgListViewpager;

  public MsgBoxFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView msgEmptyIcon, @NonNull KfTextView msgEmptyTv,
      @NonNull MsgListTab msgListTab, @NonNull ViewPager msgListViewpager) {
    this.rootView = rootView;
    this.msgEmptyIcon = msgEmptyIcon;
    this.msgEmptyTv = msgEmptyTv;
    this.msgListTab = msgListTab;
    this.msgListViewpager = msgListViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgBoxFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgBoxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root. Attaching is done by addView
    // instead, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_msg_fragment_msgbox_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgBoxFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order: msg_empty_icon, msg_empty_tv, msg_list_tab, msg_list_viewpager.
    // id is reassigned before each one, so after a break it names the child that failed.
    missingId: {
      id = R.id.msg_empty_icon;
      AppCompatImageView msgEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgEmptyIcon == null) {
        break missingId;
      }

      id = R.id.msg_empty_tv;
      KfTextView msgEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (msgEmptyTv == null) {
        break missingId;
      }

      id = R.id.msg_list_tab;
      MsgListTab msgListTab = ViewBindings.findChildViewById(rootView, id);
      if (msgListTab == null) {
        break missingId;
      }

      id = R.id.msg_list_viewpager;
      ViewPager msgListViewpager = ViewBindings.findChildViewById(rootView, id);
      if (msgListViewpager == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // ConstraintLayout passes the lookups and then fails here with ClassCastException.
      return new MsgBoxFragmentBinding((ConstraintLayout) rootView, msgEmptyIcon, msgEmptyTv,
          msgListTab, msgListViewpager);
    }
    // For example, if only msg_list_tab is absent, the first two lookups succeed, id is
    // R.id.msg_list_tab at the break, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
