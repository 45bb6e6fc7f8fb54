/*
 * Binds the message list page layout: a ConstraintLayout root holding an empty-state group (a
 * LinearLayout, an icon and a text), a RecyclerView for the list, and a RefreshLayout. inflate
 * produces the detached root and hands it to bind, which resolves the five children in a fixed
 * order. Callers get either a binding with every field non-null or a NullPointerException naming
 * the missing view.
 */
package yi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh.RefreshLayout;
import com.didi.sdk.tools.widgets.KfTextView;

public final class MsgBoxListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final AppCompatImageView msgEmptyIcon;

  @NonNull
  public final KfTextView msgEmptyTv;

  @NonNull
  public final RecyclerView msgListPagerRecycler;

  /**
   * This one is found by a child lookup. In the refresh header and load-more footer bindings, the
   * field with the same name is the root itself.
   */
  @NonNull
  public final RefreshLayout msgListPagerRefreshLayout;

  public MsgBoxListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmptyView, @NonNull AppCompatImageView msgEmptyIcon,
      @NonNull KfTextView msgEmptyTv, @NonNull RecyclerView msgListPagerRecycler,
      @NonNull RefreshLayout msgListPagerRefreshLayout) {
    this.rootView = rootView;
    this.llEmptyView = llEmptyView;
    this.msgEmptyIcon = msgEmptyIcon;
    this.msgEmptyTv = msgEmptyTv;
    this.msgListPagerRecycler = msgListPagerRecycler;
    this.msgListPagerRefreshLayout = msgListPagerRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgBoxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgBoxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind needs. The optional addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.hh_msg_fragment_msgbox_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgBoxListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order is ll_empty_view, msg_empty_icon, msg_empty_tv, msg_list_pager_recycler,
    // then msg_list_pager_refreshLayout. id tracks the current lookup, so a break leaves it on the
    // one that failed.
    missingId: {
      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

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

      id = R.id.msg_list_pager_recycler;
      RecyclerView msgListPagerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (msgListPagerRecycler == null) {
        break missingId;
      }

      id = R.id.msg_list_pager_refreshLayout;
      RefreshLayout msgListPagerRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgListPagerRefreshLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all five lookups succeed, so a root
      // of another type throws ClassCastException at this point.
      return new MsgBoxListBinding((ConstraintLayout) rootView, llEmptyView, msgEmptyIcon,
          msgEmptyTv, msgListPagerRecycler, msgListPagerRefreshLayout);
    }
    // For example, a layout lacking only msg_list_pager_recycler passes three lookups and breaks
    // on the fourth, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
