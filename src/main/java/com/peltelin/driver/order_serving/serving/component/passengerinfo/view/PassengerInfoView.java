/*
 * A vertical LinearLayout that shows the passenger card for the order being served: destination,
 * trip status, status message, tags, category icon, a late-arrival message and contact buttons.
 * The layout is inflated either into this view or into a container the caller supplies, and every
 * child view is looked up from that parent. The presenter feeds data through the
 * IPassengerInfoView setters and gets the phone and IM taps, while the more button opens the
 * travel detail screen. A task scheduled for the late moment swaps the late-arrival text from its
 * on-time to its late wording; the task is cancelled when it is replaced or when the view is
 * detached. Visibility of the tags and the late message depends on both the navigation flag and
 * whether there is data to show.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.ThemeConfig;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.tools.ExtFunTools;
import com.didi.sdk.tools.utils.ColorAlpha;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.TagInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.FragmentUtil;
import com.peltelin.driver.order_serving.serving.util.ICallBack;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.EventTracker;
import com.peltelin.driver.util.StringUtil;

import dm.ShootFragment;

import fu.TagItem;

import java.util.ArrayList;
import java.util.List;

import qg.OrderManager;
import order.OrderData;

public class PassengerInfoView extends LinearLayout
        implements IPassengerInfoView, View.OnClickListener {

    public PassengerInfoView(Context context) {
        super(context);
        init(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * Each child view below is assigned in inflateLayout, which every constructor runs.
     */
    public CustomTagFlowLayout tagFlowLayout; // 信息标签View
    public boolean hasTags = false; // 是否有tag
    public View statusInfoView;

    public TextView lateMsg;
    public NetImageView categoryIcon;
    public TextView tripStatus;
    public TextView toAddress;
    public String address;
    public TextView statusMsg;
    public AppCompatImageView callPhoneButton;
    public RelativeLayout callImLayout;
    public ImUnReadMsgCountView imUnreadView;
    public TextView moreOperateText;
    /**
     * Pending tasks that switch lateMsg to the late wording, kept so a reschedule or a detach can
     * cancel them.
     */
    public Runnable driverLateTask, psgLateTask;
    public Drawable backgroundDrawable;
    public PassengerInfoPresenter presenter;
    public PassengerCardTopViewLayout cardTopLayout;

    public boolean naving;
    /**
     * Whether the late message has text. setNaving reads it to bring the message back once
     * navigation ends.
     */
    public Boolean lateMsgShown = false;

    /**
     * A null container makes this behave like the one-argument constructor. Otherwise the layout
     * goes into parentContainer and this view gets no children of its own.
     */
    public PassengerInfoView(Context context, ViewGroup parentContainer, String status) {
        super(context);
        initWithContainer(context, parentContainer);
    }

    private void initWithContainer(final Context context, ViewGroup parentContainer) {
        if (parentContainer == null) {
            init(context);
        } else {
            inflateLayout(context, parentContainer);
        }
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflateLayout(context, this);
    }

    /**
     * The views are looked up on parentView after inflating, so they are found both when parentView
     * is this view and when it is a separate container.
     */
    public final void inflateLayout(Context context, ViewGroup parentView) {
        // With parentView as the root, the inflated layout is attached to it.
        inflate(context, R.layout.hh_main_layout_gopick_passenger_info_normal, parentView);

        tagFlowLayout = parentView.findViewById(R.id.tfl_tag_info_list);
        statusInfoView = parentView.findViewById(R.id.status_info_view);
        statusMsg = parentView.findViewById(R.id.status_msg);
        lateMsg = parentView.findViewById(R.id.late_msg);
        categoryIcon = parentView.findViewById(R.id.niv_top_category);
        tripStatus = parentView.findViewById(R.id.trip_status);
        toAddress = parentView.findViewById(R.id.to_address);
        callPhoneButton = parentView.findViewById(R.id.btn_call_phone);
        callImLayout = parentView.findViewById(R.id.layout_call_im);
        imUnreadView = parentView.findViewById(R.id.view_num_im);
        moreOperateText = parentView.findViewById(R.id.more_operate_tv);
        cardTopLayout = parentView.findViewById(R.id.passenger_card_top_layout);
        
        // Only in light mode does the status area get a top-to-bottom gradient from the primary
        // color, at alpha fraction 0.1, to white. Dark mode keeps the background from the layout.
        if (!ThemeConfig.getInstance().isDarkMode()) {
            int beginColor = ColorAlpha.applyAlphaFraction(ThemeConfig.getInstance().getPrimaryColor(), 0.1f);
            backgroundDrawable = ExtFunTools.setGradientFromColors(
                    new GradientDrawable(),
                    beginColor,
                    Color.WHITE,
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    ExtFunTools.getDimenPixelSize(R.dimen._15_dp),
                    ExtFunTools.getDimenPixelSize(R.dimen._15_dp)
            );
            statusInfoView.setBackground(backgroundDrawable);
        }

        bindClickListeners();
    }

    private void bindClickListeners() {
        callPhoneButton.setOnClickListener(this);
        callImLayout.setOnClickListener(this);
        moreOperateText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Phone and IM taps first log a tracking event with the current order's passenger id,
        // travel id and status, and then the presenter handles them. A current order must exist at
        // that point.
        if (v.getId() == R.id.btn_call_phone) {
            OrderData order = OrderManager.getInstance().getOrderHolder().getCurrentOrder();
            EventTracker.trackPhoneClick("order_serving", order.getPassengerId(), order.getTravelId(), order.getOrderStatus());
            presenter.onPhoneClicked();
        } else if (v.getId() == R.id.layout_call_im) {
            OrderData order = OrderManager.getInstance().getOrderHolder().getCurrentOrder();
            EventTracker.trackImClick("order_serving", order.getPassengerId(), order.getTravelId(), order.getOrderStatus());
            presenter.onImClicked();
        } else if (v.getId() == R.id.more_operate_tv) {
            NOrderInfo orderInfo;
            // If the serving order can't be fetched, the stack trace is printed and the tap is
            // ignored.
            try {
                orderInfo = OrderServingClient.getCurrentServingOrder();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("params_oid", orderInfo.mOrderId);
            bundle.putString("params_travel_id", orderInfo.getTravelId());
            // The hosting Context is cast to ICallBack, so this view must live in a Context that
            // implements it, or the cast throws.
            FragmentUtil.navigateToFragment(TravelDetailFragment.class, bundle, (ICallBack) getContext());
            EventTracker.trackPickupMoreButtonClick("order_serving", orderInfo.mOrderId, orderInfo.getTravelId());
        }
    }

    @Override
    public void setPresenter(PassengerInfoPresenter presenter) {
        this.presenter = presenter;
        // The card-top layout is passed to the presenter at once, so the presenter must be
        // non-null and the layout already inflated, which the constructors ensure.
        this.presenter.bindCardTopLayout(cardTopLayout);
    }

    @Override
    public void setToAddress(final String toAddress) {
        this.address = toAddress;
        // An empty address hides the line, and the text is set in either case.
        if (StringUtil.isEmptyText(address)) {
            this.toAddress.setVisibility(View.GONE);
        } else {
            this.toAddress.setVisibility(View.VISIBLE);
        }
        this.toAddress.setText(address);
    }

    @Override
    public void setOrderInfo(NOrderInfo currentOrderInfo) {

    }

    @Override
    public void setTripStatus(String tripStatus) {
        // An empty trip status keeps the previous text instead of clearing it.
        if (StringUtil.isEmptyText(tripStatus)) {
            return;
        }
        this.tripStatus.setText(tripStatus);
    }

    @Override
    public void setTags(List<TagInfo> mTags) {
        if (tagFlowLayout != null) {
            // A null list and an empty list both give an empty tag list and hide the layout.
            // Adding TagInfo items to a TagItem list compiles only because TagInfo is a TagItem
            // subtype.
            hasTags = mTags != null && !mTags.isEmpty();
            List<TagItem> ls = new ArrayList<>();
            if (mTags != null && !mTags.isEmpty()) {
                ls.addAll(mTags);
            }

            tagFlowLayout.setTagList(ls);
            updateTagVisibility();
        }
    }

    private void updateTagVisibility() {
        // Tags show only when there are some and navigation is off. For example, hasTags true with
        // naving true gives GONE.
        final int visibility = naving || !hasTags ? GONE : VISIBLE;
        if (tagFlowLayout != null) {
            tagFlowLayout.setVisibility(visibility);
        }
    }

    @Override
    public void setCategoryIcon(String orderCategoryIcon) {
        // A non-empty URL is loaded into the icon, and an empty one hides it.
        if (!StringUtil.isEmptyText(orderCategoryIcon)) {
            categoryIcon.setVisibility(VISIBLE);
            categoryIcon.setImageUrl(orderCategoryIcon);
        } else {
            categoryIcon.setVisibility(GONE);
        }
    }

    @Override
    public View getView() {
        // Returns this view even when the layout was inflated into a separate container.
        return this;
    }

    /**
     * 更新按钮样式
     */
    @Override
    public void updateContactButton(IMServiceProvider.ContactBtnControlInfo cbi) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        ShootFragment.showContactButton(callImLayout, imUnreadView, this, cbi, runnable);
    }

    @Override
    public void onDestroy() {
        imUnreadView.onDestroy();
    }

    private void scheduleDriverLate(OrderLateControl lateControl) {
        // Any earlier task is cancelled first, so only one switch to the late wording is pending.
        if (driverLateTask != null) {
            Schedulers.cancel(driverLateTask);
        }
        // The delay is the gap to the late moment scaled by 1000. For example, dLateTime 1200 and
        // currentTime 1140 give (1200 − 1140) × 1000 = 60000.
        long delay = (lateControl.dLateTime - lateControl.currentTime) * 1000;
        driverLateTask = () -> showDriverLateText(lateControl);
        Schedulers.schedule(driverLateTask, delay);
    }

    private void schedulePsgLate(OrderLateControl lateControl) {
        if (psgLateTask != null) {
            Schedulers.cancel(psgLateTask);
        }
        long delay = (lateControl.pLateTime - lateControl.currentTime) * 1000;
        psgLateTask = () -> showPsgLateText(lateControl);
        Schedulers.schedule(psgLateTask, delay);
    }

    @Override
    public void onDetachedFromWindow() {
        // Pending late tasks are cancelled so they don't update lateMsg after the view has left
        // the window.
        if (driverLateTask != null) {
            Schedulers.cancel(driverLateTask);
        }
        if (psgLateTask != null) {
            Schedulers.cancel(psgLateTask);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 判断是否需要展示晚到引导语
     */
    @Override
    public void updateLateControl(final OrderLateControl orderLateControl) {
        // The message is hidden and its flag cleared first, so a null control or an unlisted status
        // leaves it hidden.
        lateMsgShown = false;
        lateMsg.setVisibility(View.GONE);
        if (orderLateControl == null) {
            return;
        }

        // 1: 司机晚到文案, 2: 乘客晚到文案, 4: 隐藏
        switch (OrderCache.getInstance().getCurrentOrder().getServingStatus()) {
            case 1:
                // Both texts must be present. Before dLateTime the on-time text is shown and a
                // task is scheduled to put in dLateText at that moment; at or after it, the late
                // text is shown at once. For example, currentTime 100 and dLateTime 160 show
                // dNoLateText and schedule the switch with delay 60000.
                if (orderLateControl.dNoLateText != null && orderLateControl.dLateText != null) {
                    String lateText;
                    if (orderLateControl.currentTime < orderLateControl.dLateTime) {
                        lateText = orderLateControl.dNoLateText.message;
                        scheduleDriverLate(orderLateControl);
                    } else {
                        lateText = orderLateControl.dLateText.message;
                    }
                    lateMsgShown = !StringUtil.isEmptyText(lateText);
                    if (lateMsgShown) { // 过滤为null的数据
                        lateMsg.setVisibility(View.VISIBLE);
                        // The text is shown with the theme highlight color applied through
                        // StringUtil.highlightText.
                        lateMsg.setText(StringUtil.highlightText(lateText, ThemeConfig.getInstance().getHighlightColor()));
                    }
                }
                break;
            case 2:
                // The same flow, keyed on the passenger's late time pLateTime and the psg texts.
                if (orderLateControl.psgNoLateText != null && orderLateControl.psgLateText != null) {
                    String lateText;
                    if (orderLateControl.currentTime < orderLateControl.pLateTime) {
                        lateText = orderLateControl.psgNoLateText.message;
                        schedulePsgLate(orderLateControl);
                    } else {
                        lateText = orderLateControl.psgLateText.message;
                    }
                    lateMsgShown = !StringUtil.isEmptyText(lateText);
                    if (lateMsgShown) { // 过滤为null的数据
                        lateMsg.setVisibility(View.VISIBLE);
                        lateMsg.setText(StringUtil.highlightText(lateText, ThemeConfig.getInstance().getHighlightColor()));
                    }
                }
                break;
            case 4:
                lateMsgShown = false;
                lateMsg.setVisibility(View.GONE);
                break;

        }
    }

    public final void showDriverLateText(OrderLateControl control) {
        // Runs from the scheduled task. It sets the plain text without a highlight and leaves
        // visibility alone, so a hidden message stays hidden.
        lateMsg.setText(control.dLateText.message);
    }

    public final void showPsgLateText(OrderLateControl control) {
        lateMsg.setText(control.psgLateText.message);
    }

    @Override
    public void setIMSessionId(long sessionId) {
        imUnreadView.setSessionId(sessionId);
    }

    @Override
    public void setStatusMsg(CharSequence statusMsg) {
        if (this.statusMsg != null) {
            this.statusMsg.setText(statusMsg);
        }
        // Tag visibility is refreshed after every status message update.
        updateTagVisibility();
    }

    @Override
    public void setMsgBoxTextVisibility(boolean visible) {
        // Only tag visibility is refreshed, from the current naving and hasTags state.
        updateTagVisibility();
    }

    @Override
    public void setNaving(boolean naving) {
        this.naving = naving;
        // While navigating, the message is hidden. Afterwards it comes back only if lateMsgShown
        // is set, so naving false with lateMsgShown true gives VISIBLE.
        lateMsg.setVisibility(naving || !lateMsgShown ? GONE : VISIBLE);
        updateTagVisibility();
    }
}
