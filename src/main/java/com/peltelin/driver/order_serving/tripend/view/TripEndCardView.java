/*
 * Inflates the shared card layout into itself and wires the two bottom buttons to the detail
 * presenter, which must be set with setPresenter before either button is tapped. Subclasses add
 * the text for their scene. setDetail fills the fee and the route, and setCountdownText drives the
 * right-hand time button.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;

/**
 * 行程结束页卡片的公共部分：标题、费用、路线，以及“收车 / 继续听单（倒计时）”两个按钮
 */
public abstract class TripEndCardView extends LinearLayout implements TripEndContract.SubView {

    public final TextView titleView;
    public final TextView feeView;
    public final TextView routeView;
    public final BottomButtonsView buttons;
    public TripEndContract.DetailPresenter presenter;
    public String orderId;
    public String travelId;
    public String customerLink;

    public TripEndCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 16 dp of padding, truncated to whole pixels: 44 at density 2.75.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.hh_main_view_trip_end_card, this);
        titleView = findViewById(R.id.trip_end_card_title);
        feeView = findViewById(R.id.trip_end_card_fee);
        routeView = findViewById(R.id.trip_end_card_route);
        buttons = findViewById(R.id.trip_end_card_buttons);
        // The lambdas read presenter at tap time, so it may be set after construction but must not
        // be left null.
        buttons.setLeftBtn(R.string.hh_main_trip_end_order_discard, v -> presenter.onDiscardClick());
        buttons.setRightBtn(R.string.hh_main_trip_end_order_dest_desc_done, v -> presenter.onFeedbackClick());
        // Both buttons are shown from the start.
        buttons.setStyle(BottomButtonsView.Style.LEFT_BUTTON | BottomButtonsView.Style.RIGHT_BUTTON);
    }

    public void setPresenter(TripEndContract.DetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void setOrderInfo(String orderId, String travelId) {
        this.orderId = orderId;
        this.travelId = travelId;
    }

    public void setCustomerLink(String customerLink) {
        this.customerLink = customerLink;
    }

    public void setDetail(TripEndDetail detail) {
        if (detail == null) {
            return;
        }
        // The fee is empty when totalFee is empty; otherwise the currency symbol, if any, comes
        // first, so "$" and "12.50" give "$12.50".
        feeView.setText(TextUtils.isEmpty(detail.totalFee) ? ""
                : (detail.currencySymbol == null ? "" : detail.currencySymbol) + detail.totalFee);
        // The route is empty when the start name is null; a null end name leaves just the start
        // name and the arrow.
        routeView.setText(detail.startPOIName == null ? "" : detail.startPOIName + " → " + (detail.endPOIName == null ? "" : detail.endPOIName));
    }

    /**
     * 倒计时文案；null 时隐藏
     */
    public void setCountdownText(String text) {
        if (text == null) {
            buttons.hideRightTimeButton();
        } else {
            buttons.setTimeRightBtn(text);
        }
    }

    @Override
    public FragmentActivity getActivity() {
        // Null when the card's context is not a FragmentActivity, such as a wrapped context.
        return getContext() instanceof FragmentActivity ? (FragmentActivity) getContext() : null;
    }
}
