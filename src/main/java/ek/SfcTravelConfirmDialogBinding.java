/*
 * View binding of the sfc_travel_confirm_dialog layout: both inflate variants end in bind, which
 * looks up six views through find and groups the title and divider into Header and the confirm
 * button into BottomBar. The root must be a LinearLayout, or the cast in bind throws
 * ClassCastException. Once built, every field holds a view of the tree and never changes.
 */
package ek;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;

/**
 * The travel confirm dialog: its header, the car list, the seat title and list, and the bottom bar
 * with the confirm button. Every view must exist, or bind throws.
 */
public final class SfcTravelConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final Header header;
  @NonNull
  public final RecyclerView carList;
  @NonNull
  public final TextView seatTitle;
  @NonNull
  public final RecyclerView seatList;
  @NonNull
  public final BottomBar bottomBar;

  /** The dialog's header: title and the divider under it. */
  public static final class Header {
    @NonNull
    public final TextView title;
    @NonNull
    public final View divider;

    Header(@NonNull TextView title, @NonNull View divider) {
      this.title = title;
      this.divider = divider;
    }
  }

  /** The dialog's bottom bar. */
  public static final class BottomBar {
    @NonNull
    public final TextView confirmButton;

    BottomBar(@NonNull TextView confirmButton) {
      this.confirmButton = confirmButton;
    }
  }

  private SfcTravelConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull Header header,
      @NonNull RecyclerView carList, @NonNull TextView seatTitle, @NonNull RecyclerView seatList,
      @NonNull BottomBar bottomBar) {
    this.rootView = rootView;
    this.header = header;
    this.carList = carList;
    this.seatTitle = seatTitle;
    this.seatList = seatList;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SfcTravelConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML attributes, so whoever shows it
    // lays it out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SfcTravelConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only shapes the layout params; adding happens below, only
    // when asked.
    View root = inflater.inflate(R.layout.sfc_travel_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SfcTravelConfirmDialogBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so when several ids are missing, the first in this
    // order is the one reported.
    return new SfcTravelConfirmDialogBinding((LinearLayout) rootView,
        new Header(find(rootView, R.id.sfc_confirm_title), find(rootView, R.id.sfc_confirm_divider)),
        find(rootView, R.id.car_list), find(rootView, R.id.seat_title), find(rootView, R.id.seat_list),
        new BottomBar(find(rootView, R.id.confirm_button)));
  }

  /**
   * T is inferred from where the result goes, so a view of another type passes here and fails with
   * ClassCastException at the call site; a missing id throws NullPointerException naming the id
   * resource.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
