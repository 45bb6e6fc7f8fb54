/*
 * Binds a scrolling intercept view whose root is a MaxHeightNestedScrollView holding a button, a
 * tag flow layout, a constraint layout, a recycler view and two text views. inflate builds the
 * tree from its layout resource, optionally adds it to a parent, and passes the root to bind. bind
 * looks up the six children by id and either returns a complete instance or throws, naming the
 * first absent id. Fields are assigned once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.R;
import com.didi.sdk.business.view.customview.MaxHeightNestedScrollView;
import com.didi.sdk.tools.widgets.KfButton;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;

public final class InterceptEndOffBinding implements ViewBinding {
  @NonNull
  public final MaxHeightNestedScrollView rootView;

  @NonNull
  public final KfButton interceptButton;

  @NonNull
  public final TagFlowLayout interceptTagFlowLayout;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final KfTextView content;

  @NonNull
  public final KfTextView title;

  public InterceptEndOffBinding(@NonNull MaxHeightNestedScrollView rootView,
      @NonNull KfButton interceptButton, @NonNull TagFlowLayout interceptTagFlowLayout,
      @NonNull ConstraintLayout clLayout, @NonNull RecyclerView recyclerView,
      @NonNull KfTextView content, @NonNull KfTextView title) {
    this.rootView = rootView;
    this.interceptButton = interceptButton;
    this.interceptTagFlowLayout = interceptTagFlowLayout;
    this.clLayout = clLayout;
    this.recyclerView = recyclerView;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public MaxHeightNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InterceptEndOffBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterceptEndOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params fit it; attaching happens in the next step if
    // requested.
    View root = inflater.inflate(R.layout.hh_intercept_end_off_custom_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterceptEndOffBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // The search stops at the first null. For example, if both mRlv and tv_title were absent, only
    // mRlv would be named in the error, because the title lookup is never reached.
    missingId: {
      id = R.id.intercept_button;
      KfButton interceptButton = ViewBindings.findChildViewById(rootView, id);
      if (interceptButton == null) {
        break missingId;
      }

      id = R.id.intercept_tag_flow_layout;
      TagFlowLayout interceptTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (interceptTagFlowLayout == null) {
        break missingId;
      }

      id = R.id.mCl_layout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.mRlv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      KfTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_title;
      KfTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up. A root of another type fails with
      // ClassCastException instead of the missing-view error.
      return new InterceptEndOffBinding((MaxHeightNestedScrollView) rootView, interceptButton,
          interceptTagFlowLayout, clLayout, recyclerView, content, title);
    }
    // The id left over from the failed lookup becomes a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
