/*
 * Wraps the order selector entry fragment layout: a ScrollView root holding a ConstraintLayout
 * content area, a header with an icon, title and message, and an advantage section with its title,
 * divider and a NoScrollGridView of advantages. Both inflate overloads create the view tree and
 * pass it to bind. bind resolves all eight children by ID and builds the binding only when every
 * one is present. getRoot returns the ScrollView, for example as the fragment's view. Fields are
 * final and set once in the constructor, so a binding always refers to the views of a single
 * inflation.
 */
package app.orderselector.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.NoScrollGridView;

/**
 * View binding for the order selector entry fragment layout.
 */
public final class FragmentOrderSelectorEntryBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout advantageDivider;

  @NonNull
  public final KfTextView advantageTitleView;

  /**
   * Filled from the view with ID advantagesView, not from an ID matching this field's name.
   */
  @NonNull
  public final NoScrollGridView advantages;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final NetImageView iconView;

  @NonNull
  public final KfTextView msgView;

  @NonNull
  public final KfTextView titleView;

  public FragmentOrderSelectorEntryBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout advantageDivider, @NonNull KfTextView advantageTitleView,
      @NonNull NoScrollGridView advantages, @NonNull ConstraintLayout contentView,
      @NonNull LinearLayout headerView, @NonNull NetImageView iconView,
      @NonNull KfTextView msgView, @NonNull KfTextView titleView) {
    this.rootView = rootView;
    this.advantageDivider = advantageDivider;
    this.advantageTitleView = advantageTitleView;
    this.advantages = advantages;
    this.contentView = contentView;
    this.headerView = headerView;
    this.iconView = iconView;
    this.msgView = msgView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderSelectorEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderSelectorEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the inflated root its layout parameters even though it is not
    // attached here; attachToParent true then needs that parent to be non-null, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.hh_orderselector_fragment_order_selector_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderSelectorEntryBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order matters for error reporting: id is overwritten before each lookup, so a
    // break leaves the ID of the first missing child. For example, if headerView and msgView are
    // both absent, the exception names headerView and the later lookups never run.
    missingId: {
      id = R.id.advantageDivider;
      LinearLayout advantageDivider = ViewBindings.findChildViewById(rootView, id);
      if (advantageDivider == null) {
        break missingId;
      }

      id = R.id.advantageTitleView;
      KfTextView advantageTitleView = ViewBindings.findChildViewById(rootView, id);
      if (advantageTitleView == null) {
        break missingId;
      }

      // The layout ID differs from the field name advantages, so a search for either name alone
      // finds only one side.
      id = R.id.advantagesView;
      NoScrollGridView advantages = ViewBindings.findChildViewById(rootView, id);
      if (advantages == null) {
        break missingId;
      }

      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.headerView;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iconView;
      NetImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.msgView;
      KfTextView msgView = ViewBindings.findChildViewById(rootView, id);
      if (msgView == null) {
        break missingId;
      }

      id = R.id.titleView;
      KfTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the inflated root is a ScrollView.
      return new FragmentOrderSelectorEntryBinding((ScrollView) rootView, advantageDivider,
          advantageTitleView, advantages, contentView, headerView, iconView, msgView, titleView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and it
    // throws if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
