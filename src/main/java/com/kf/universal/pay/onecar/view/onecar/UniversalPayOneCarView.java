/*
 * Builds a payment panel by inflating one layout, then refreshing it from a UniversalViewModel on
 * each update: goods card, title, fee-item list, fee and deduction, internal and third-party pay
 * channels, the confirm-arrival state and the explanation area. User actions are not handled here;
 * they are turned into UniversalMainPayIntent values on the injected PublishSubject, and analytics
 * events go out through OmegaUtils. showLoading, showContent, showErrorView and showSuccess switch
 * among the content, loading and fail views, and most of them also publish an intent.
 * setPublishSubject and setBottomView should be called before the first update, because the
 * fee-item adapter keeps the subject it gets when it is created and several paths use bottomView
 * without a null check.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.unifylogin.utils.DimensionUtils;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.base.omega.OrderStore;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.SignGuideHelper;
import com.kf.universal.pay.onecar.manager.IPublishSubject;
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent;
import com.kf.universal.pay.onecar.util.CheckNullUtil;
import com.kf.universal.pay.onecar.view.ExplainView;
import com.kf.universal.pay.onecar.view.UniversalFailStateView;
import com.kf.universal.pay.onecar.view.UniversalLoadingStateView;
import com.kf.universal.pay.onecar.view.UniversalPaymentBaseLinearLayout;
import com.kf.universal.pay.onecar.view.UniversalTopAreaAdapter;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayBottomView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayMainView;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;
import com.kf.universal.pay.onecar.view.listener.OnPayWithGuideSignListener;
import com.kf.universal.pay.sdk.method.model.ActionType;
import com.kf.universal.pay.sdk.method.model.GoodsInfo;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import io.reactivex.subjects.PublishSubject;

import util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import functions.Function1;
import functions.Function2;

import org.jetbrains.annotations.NotNull;

import widget.SafetyProgressBar;

public class UniversalPayOneCarView extends UniversalPaymentBaseLinearLayout implements IUniversalPayMainView,
        IPublishSubject<UniversalMainPayIntent> {
    public static final String TAG = "PayOneCarView";

    /**
     * Sink for every user action from this view; most emits check it for null, so clicks before
     * injection are dropped.
     */
    public PublishSubject<UniversalMainPayIntent> publishSubject;
    public IUniversalBillView billView;
    public RecyclerView couponRecycler;
    public UniversalTopAreaAdapter topAreaAdapter;

    @Override
    public IUniversalBillView getBillView() {
        return billView;
    }

    @Override
    public FinPayDelegate getFinPayDelegate() {
        return thirdView.getFinPayDelegate();
    }

    public LinearLayout contentLayout;
    public UniversalPayFeeView feeView;
    public UniversalPayInternalView internalView;
    public UniversalPayThirdView thirdView;
    public UniversalLoadingStateView loadingStateView;
    public UniversalFailStateView failStateView;
    public TextView titleView;
    public ICardView cardView;
    public UniversalViewModel viewModel;
    public ExplainView explainView;
    public LinearLayout goodsAndChannelLayout;
    public IUniversalPayBottomView bottomView;
    /**
     * Recorded by showLoading so that showSuccess knows whether the loading view is on screen.
     */
    public IUniversalPayView.Action lastAction;
    public SafetyProgressBar tipDialog;
    public UniversalPayParams payParams;
    /**
     * Result of the latest updateGoods; updateCoupon binds the card to a new adapter only when
     * this is true.
     */
    public boolean hasGoods;
    public final Context context;
    public RelativeLayout thirdContainer;
    /**
     * When true, each updateThirdPay clears isHidden on every third-party item before it is shown.
     */
    public boolean forceShowItems = false;
    // Default channel tracking is only reported on the first update
    public boolean firstUpdate = true;

    @Override
    public View getView() {
        return this;
    }

    /**
     * Delegates with null attributes, so views built in code still inflate their children.
     */
    public UniversalPayOneCarView(Context context) {
        this(context, null);
    }

    public UniversalPayOneCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Runs in the constructor so every child view field is set before any setter or update
        // call.
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_payment_view, this);
        titleView = findViewById(R.id.universal_pay_onecar_title);
        billView = findViewById(R.id.universal_pay_onecar_bill);
        contentLayout = findViewById(R.id.universal_pay_info_root);
        couponRecycler = findViewById(R.id.universal_payment_onecar_coupon);
        feeView = findViewById(R.id.universal_payment_onecar_fee);
        internalView = findViewById(R.id.universal_pay_onecar_internal);
        thirdView = findViewById(R.id.universal_pay_onecar_third);
        // The delegate handed out by getFinPayDelegate is set to type 1 here, once, at inflate
        // time.
        thirdView.getFinPayDelegate().setFinPayType(1);
        loadingStateView = findViewById(R.id.universal_pay_onecar_state_loading);
        failStateView = findViewById(R.id.universal_pay_onecar_state_fail);
        explainView = findViewById(R.id.universal_top_explain_view);
        goodsAndChannelLayout = findViewById(R.id.universal_payment_goods_and_chanel);
        thirdContainer = findViewById(R.id.universal_pay_third_container);
    }

    /**
     * Hides the internal channel list when it is empty; otherwise fills it and installs a fresh
     * click listener on each update.
     */
    private void updatePayMethods(UniversalViewModel model) {
        List<UniversalPayItemModel> internalList = UniversalViewModel.getPayMethodItems(model.paychannelsModel); // 内置渠道
        if (CheckNullUtil.checkListEmpty(internalList)) {
            internalView.setVisibility(GONE);
        } else {
            internalView.setVisibility(VISIBLE);
            internalView.setPayItems(internalList);
            internalView.setOnPayMethodClickListener(new OnPayMethodClickListener() {
                @Override
                public void onPayMethodClick(int index, UniversalPayItemModel payItem) {
                    // pay type 1: toggle a selectable item, 2: select it, 3: open its link
                    switch (payItem.getPayType()) {
                        case 1:
                            // A type-1 item that cannot be cancelled ignores the click and shows
                            // no loading row.
                            if (payItem.canCancel) {
                                // The clicked row shows loading before the change intent is sent;
                                // a later update replaces it.
                                internalView.setLoadingItem(index);
                                if (publishSubject != null) {
                                    publishSubject.onNext(
                                            new UniversalMainPayIntent.PayMethodChange(payItem.id, false));
                                }
                            }
                            break;
                        case 3:
                            if (publishSubject != null) {
                                publishSubject.onNext(
                                        new UniversalMainPayIntent.PayMethodClick(payItem.id, payItem.url));
                            }
                            break;
                        case 2:
                            internalView.setLoadingItem(index);
                            if (publishSubject != null) {
                                publishSubject.onNext(
                                        new UniversalMainPayIntent.PayMethodChange(payItem.id, true));
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Shows third-party channels with the amounts from the model; an empty list hides the section
     * and returns before any tracking, so firstUpdate stays true until a non-empty list arrives.
     */
    private void updateThirdPay(UniversalViewModel model) {
        List<UniversalPayItemModel> thirdList = UniversalViewModel.getThirdPayItems(model.paychannelsModel); // 三方渠道
        if (CheckNullUtil.checkListEmpty(thirdList)) {
            thirdView.setVisibility(GONE);
            return;
        } else {
            if (forceShowItems) {
                for (UniversalPayItemModel payItem : thirdList) {
                    payItem.isHidden = false;
                }
            }
            // Tracking runs once per view instance: after the first non-empty list, firstUpdate is
            // false and later updates skip it.
            if (firstUpdate) {
                for (UniversalPayItemModel payItem : thirdList) {
                    // One default-channel event is sent for each item whose pay type is 1, so two
                    // such items give two events.
                    if (payItem != null && payItem.getPayType() == 1) {
                        Map<String, Object> map = new HashMap();
                        map.put("pay_channel", payItem.id);
                        if (payParams != null) {
                            map.put("order_id", payParams.oid);
                            map.put("business_id", payParams.bid);
                        }
                        // Ends up as 2008 if any fee item has feeType 2008, else 0; for example
                        // fee types [119, 2008] give detail_id 2008, and [119] gives 0.
                        int freecode_detail_id = 0;
                        if (model.mTotalFeeList != null) {
                            for (UniversalViewModel.TotalFeeItem item : model.mTotalFeeList) {
                                if (item.feeType == 2008) {
                                    freecode_detail_id = item.feeType;
                                }
                            }
                        }
                        map.put("detail_id", freecode_detail_id);
                        OmegaUtils.trackEventMap("kf_pay_default_channel", map);
                    }
                    // Item id 308 gets its own event whatever its pay type; default_checkbox is 1
                    // only when the pay type is 1.
                    if (payItem != null && payItem.id == 308) {
                        Map<String, Object> map = new HashMap();
                        map.put("realname_status", payItem.realNameStatus);
                        map.put("default_checkbox", payItem.getPayType() == 1 ? 1 : 0);
                        map.put("status", payItem.needSign);
                        OmegaUtils.trackEventMap("fin_pay_xzyf_cashier_sw", map);
                    }
                }
                firstUpdate = false;
            }
        }
        thirdView.setVisibility(VISIBLE);
        thirdView.setPayAmount(model.mShouldPayFee);
        thirdView.setDiscountAmount(model.mPromoFee);
        thirdView.setPayItems(thirdList);
        thirdView.setPayParams(payParams);
        // Replaced on every update, so the callbacks always see the current bottomView and
        // payParams.
        thirdView.setOnPayWithGuideSignListener(new OnPayWithGuideSignListener() {
            @Override
            public void onPayMethodClick(int index, UniversalPayItemModel payItem) {
                // Any open sign-guide bubble is removed first, so a channel click always closes
                // it.
                if (guideBubbleView != null) {
                    thirdContainer.removeView(guideBubbleView);
                }
                switch (payItem.getPayType()) {
                    case 1:
                        if (payItem.canCancel) {
                            thirdView.setLoadingItem(index);
                            if (publishSubject != null) {
                                publishSubject.onNext(
                                        new UniversalMainPayIntent.PayMethodChange(payItem.id, false));
                            }
                            // Unlike the internal list, a third-party change also puts the bottom
                            // view into GET_PAY_INFO loading, so bottomView must be set.
                            bottomView.showLoading(IUniversalPayView.Action.GET_PAY_INFO, context.getString(R.string.bill_loading));
                        }
                        break;
                    case 3:
                        if (publishSubject != null) {
                            publishSubject.onNext(
                                    new UniversalMainPayIntent.PayMethodClick(payItem.id, payItem.url));
                        }
                        break;
                    case 2:
                        thirdView.setLoadingItem(index);
                        if (publishSubject != null) {
                            publishSubject.onNext(
                                    new UniversalMainPayIntent.PayMethodChange(payItem.id, true));
                        }
                        bottomView.showLoading(IUniversalPayView.Action.GET_PAY_INFO, context.getString(R.string.bill_loading));
                        break;
                    default:
                        break;
                }
                // The click event is sent for every pay type, including ones the switch ignores.
                Map<String, Object> map = new HashMap();
                map.put("pay_channel", payItem.id);
                if (payParams != null) {
                    map.put("order_id", payParams.oid);
                    map.put("business_id", payParams.bid);
                }
                OmegaUtils.trackEventMap("kf_pay_payWay_ck", map);
            }

            @Override
            public void onGuideSignClicked(int index, @NotNull SignGuideModel model, boolean isQueryOrder) {
                showGuideSignBubble(index, model, isQueryOrder);
            }

            @Override
            public void onGuideSignConfirmed(@Nullable SignGuideModel model) {
                handleGuideSign(model);
            }
        });
    }

    /**
     * Created lazily by showGuideSignBubble and reused; removed from thirdContainer on a channel
     * click or after signing.
     */
    public PayGuideSignBubbleView guideBubbleView = null;

    /**
     * Posted to thirdContainer's queue so it runs after pending layout, when the child at index
     * can serve as the anchor.
     */
    private void showGuideSignBubble(int index, SignGuideModel model, boolean isQueryOrder) {
        thirdContainer.post(new Runnable() {
            @Override
            public void run() {
                if (guideBubbleView == null) {
                    guideBubbleView = new PayGuideSignBubbleView(context);
                }
                SignGuideHelper.INSTANCE.showGuideBubble(
                        context, thirdContainer, model,
                        thirdView.getChildViewAt(index), guideBubbleView, isQueryOrder
                );

            }
        });
    }

    /**
     * Starts the sign flow and sends the tip-click event at once, without waiting for the result.
     */
    private void handleGuideSign(SignGuideModel model) {
        SignGuideHelper.INSTANCE.signGuide(context, model, new Function1<Boolean, Unit>() {
            // The Boolean passed in is not read: whenever the helper calls back, the bubble is
            // removed, the model is marked signed and pay info is reloaded through UpdatePayInfo.
            @Override
            public Unit invoke(Boolean aBoolean) {
                if (guideBubbleView != null) {
                    thirdContainer.removeView(guideBubbleView);
                }

                model.setSigned(true);
                if (publishSubject != null) {
                    publishSubject.onNext(UniversalMainPayIntent.UpdatePayInfo.INSTANCE);
                }
                // Kotlin Function1 returning Unit; from Java, returning null is the usual form.
                return null;
            }
        });
        Map<String, Object> map = new HashMap();
        map.put("channel_id", model.getChannelId());
        OmegaUtils.trackEventMap("kf_end_free_code_tip_ck", map);
    }

    /**
     * Picks deduction text from the first action type of TYPE_DEDUCT; if none exists or its name
     * is empty, uses the model's prepay fields. For example, actions [deduct "A"] give "A" with
     * its url, while no actions give prepayDeductText and prepayDeductUrl.
     */
    public final void updateFee(UniversalViewModel model) {
        feeView.setFeeModel(model);
        String deductText = null;
        String deductUrl = null;
        if (!CollectionUtils.isEmpty(model.actionTypes)) {
            for (ActionType actionType : model.actionTypes) {
                if (actionType.type == ActionType.TYPE_DEDUCT) {
                    deductText = actionType.name;
                    deductUrl = actionType.url;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(deductText)) {
            deductText = model.prepayDeductText;
            deductUrl = model.prepayDeductUrl;
        }
        feeView.setPrepayDeduct(deductText, deductUrl);
    }

    /**
     * An empty or null title keeps the text already shown.
     */
    public final void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Shows the fee-item list and its divider only when mTotalFeeList is non-empty; otherwise the
     * divider is hidden and the adapter keeps its old items.
     */
    private void updateCoupon(UniversalViewModel model) {
        if (model.mTotalFeeList != null && model.mTotalFeeList.size() != 0) {
            findViewById(R.id.universal_pay_coupon_line).setVisibility(View.VISIBLE);
            // Both default to 1 and become 2 only when the matching item has status 2; if a fee
            // type repeats, the last one wins. Items {119, status 2} and {177, status 0} give
            // couponType 2 and arrivalType 1.
            int couponType = 1;
            int arrivalType = 1;
            for (UniversalViewModel.TotalFeeItem item : model.mTotalFeeList) {
                if (item.feeType == 119) {
                    couponType = item.status == 2 ? 2 : 1;
                } else if (item.feeType == 177) {
                    arrivalType = item.status == 2 ? 2 : 1;
                }
            }
            // The adapter is built once; it takes the publish subject and showConfirmArrivalStyle
            // only here, and later updates only pass new items.
            if (topAreaAdapter == null) {
                topAreaAdapter = new UniversalTopAreaAdapter(context, model.mTotalFeeList);
                topAreaAdapter.setPublishSubject(publishSubject);
                // Relies on updateGoods having run first in update, so hasGoods and cardView match
                // this model.
                if (hasGoods && model.mGoodsInfo != null) {
                    topAreaAdapter.bindCard(cardView, model.mGoodsInfo.type);
                }
                topAreaAdapter.setShowConfirmArrivalStyle(model.showConfirmArrivalStyle);
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                couponRecycler.setLayoutManager(mLinearLayoutManager);
                couponRecycler.setAdapter(topAreaAdapter);
            } else {
                topAreaAdapter.updateItems(model.mTotalFeeList);
            }
            topAreaAdapter.setCouponType(couponType);
            topAreaAdapter.setArrivalType(arrivalType);
        } else {
            findViewById(R.id.universal_pay_coupon_line).setVisibility(View.GONE);
        }

    }

    /**
     * True if at least one item is not hidden; an empty list gives false.
     */
    public final boolean hasVisibleItems(List<UniversalPayItemModel> list) {
        boolean hasHidden = true;
        for (UniversalPayItemModel item : list) {
            if (!item.isHidden) {
                hasHidden = false;
                break;
            }
        }
        return !hasHidden;
    }

    /**
     * Only hides things: a later model without the flag does not show the goods area or the bottom
     * bar again.
     */
    public final void updateConfirmArrival(UniversalViewModel model) {
        if (model.showConfirmArrivalStyle) {
            goodsAndChannelLayout.setVisibility(View.GONE);
            // bottomView is used without a null check, so setBottomView must come first when the
            // flag can be set.
            bottomView.hideBottom();
        }
    }

    private void updateExplain(UniversalViewModel model) {
        if (model == null) {
            return;
        }
        explainView.setData(model);
        explainView.setOnH5ClickListener(new Function2<String, String, Unit>() {
            @Override
            public Unit invoke(String url, String tipType) {
                // publishSubject is read here without a null check, unlike the other emits.
                publishSubject.onNext(new UniversalMainPayIntent.OnExplainViewClick(url));
                Map<String, Object> map = new HashMap();
                map.put("fee_tip_type", tipType);
                OmegaUtils.trackEventMap("kf_pay_feewarning_ck", map);
                return null;
            }
        });
    }

    /**
     * The text is applied only when the dialog is first created; later calls reuse that dialog and
     * its content.
     */
    @Override
    public void showTipDialog(@NonNull String text) {
        if (tipDialog == null) {
            tipDialog = new SafetyProgressBar();
            tipDialog.setContent(text, false);
        }
        if (!tipDialog.isAdded()) {
            // The context must be a FragmentActivity, or this cast throws ClassCastException.
            tipDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
        }
    }

    /**
     * Re-enables input and reports the normal view, with the confirm-arrival flag of the current
     * model, false if none.
     */
    @Override
    public void showContent() {
        setViewEnabled(true);
        if (publishSubject != null) {

            boolean isShowConfirmArrival = viewModel != null && viewModel.showConfirmArrivalStyle;
            publishSubject.onNext(new UniversalMainPayIntent.ShowNormalView(isShowConfirmArrival));
        }
        contentLayout.setVisibility(VISIBLE);
        loadingStateView.setVisibility(GONE);
        failStateView.setVisibility(GONE);
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state.
        if (tipDialog != null && tipDialog.isAdded()) {
            tipDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showLoading(@NonNull IUniversalPayView.Action action, String text) {
        // When OrderStore is enabled, the loading, fail and info containers get the card
        // background, and the info container gets 25dp left and top, 20dp right and 0 bottom
        // padding.
        if (OrderStore.isEnabled()) {
            loadingStateView.setBackgroundResource(R.drawable.bg_card_shadow_kflower);
            failStateView.setBackgroundResource(R.drawable.bg_card_shadow_kflower);
            ViewGroup infoContainer = findViewById(R.id.universal_pay_info_container);
            infoContainer.setBackgroundResource(R.drawable.bg_card_shadow_kflower);
            int paddingLeft = DimensionUtils.dipToPx(context, 25.0F);
            int paddingRight = DimensionUtils.dipToPx(context, 20.0F);
            int paddingBottom = 0;
            int paddingTop = paddingLeft;
            infoContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        // Input is disabled for any action; showContent or showErrorView turns it back on.
        setViewEnabled(false);
        lastAction = action;
        failStateView.setVisibility(View.GONE);

        // A pay-button click keeps the content visible and only reports the normal view; other
        // actions hide the content and show the loading spinner with no text.
        if (action == IUniversalPayView.Action.CLICK_PAY_BTN) {
            if (publishSubject != null) {
                boolean mShowAdvanceSuccessView = viewModel != null && viewModel.showConfirmArrivalStyle;
                publishSubject.onNext(new UniversalMainPayIntent.ShowNormalView(mShowAdvanceSuccessView));
            }
        } else {
            if (publishSubject != null) {
                publishSubject.onNext(new UniversalMainPayIntent.ShowOtherView(0));
            }
            contentLayout.setVisibility(GONE);
            loadingStateView.setState(UniversalLoadingStateView.State.LOADING_STATE);
            loadingStateView.setText("");
            loadingStateView.setVisibility(VISIBLE);
        }
    }

    /**
     * Always publishes ShowOtherView(2); the loading view is switched to its success state only
     * when the last loading came from something other than the pay button, since that path never
     * showed it.
     */
    @Override
    public void showSuccess() {
        if (publishSubject != null) {
            publishSubject.onNext(new UniversalMainPayIntent.ShowOtherView(2));
        }
        if (lastAction != IUniversalPayView.Action.CLICK_PAY_BTN) {
            loadingStateView.setState(UniversalLoadingStateView.State.SUCCESS_STATE);
            loadingStateView.setText("");
        }
    }

    /**
     * Shows the fail view with the error, hides content and loading, re-enables input and
     * dismisses any tip dialog.
     */
    @Override
    public void showErrorView(ErrorMessage errMsg) {
        setViewEnabled(true);
        if (publishSubject != null) {
            publishSubject.onNext(new UniversalMainPayIntent.ShowOtherView(1));
        }
        contentLayout.setVisibility(GONE);
        loadingStateView.setVisibility(GONE);
        failStateView.setVisibility(VISIBLE);
        failStateView.setupView(errMsg);
        if (tipDialog != null && tipDialog.isAdded()) {
            tipDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showErrorDialog(ErrorMessage errorMessage) {
        // An error-dialog request is shown with the same inline fail view as showErrorView.
        showErrorView(errorMessage);
    }

    @Override
    public void setViewEnabled(boolean enabled) {
        setIntercept(!enabled);
    }

    @Override
    public void setPublishSubject(@NotNull PublishSubject<UniversalMainPayIntent> publishSubject) {
        this.publishSubject = publishSubject;
    }

    @Override
    public void setPayParams(UniversalPayParams payParams) {
        this.payParams = payParams;
    }

    @Override
    public IUniversalPayView.Action getLastAction() {
        return lastAction;
    }

    @Override
    public void update(UniversalViewModel viewModel) {
        if (viewModel == null) {
            return;
        }
        setViewEnabled(true);
        this.viewModel = viewModel;
        hasGoods = updateGoods(viewModel);
        setTitle(viewModel.title);
        updateCoupon(viewModel);
        updateFee(viewModel);
        updatePayMethods(viewModel);
        updateThirdPay(viewModel);
        updateConfirmArrival(viewModel);
        updateExplain(viewModel);
    }

    /**
     * Builds a new card for each update for goods types 11, 1 and 7; any other type or missing
     * goods leaves no card and returns false.
     */
    public final boolean updateGoods(UniversalViewModel viewModel) {
        GoodsInfo goodsInfo = viewModel.mGoodsInfo;
        if (goodsInfo == null) {
            return false;
        }
        switch (goodsInfo.type) {
            case 11:
                cardView = new UniversalPayDiscountPackageView(context);
                break;
            case 1:
                cardView = new UniversalPaySaveCardView(context);
                break;
            case 7:
                cardView = new UniversalPayMemberCardView(context);
                break;
            default:
                cardView = null;
                break;
        }
        if (cardView == null) {
            return false;
        }
        // If the adapter already exists, the new card is bound here; on the first update
        // updateCoupon binds it when it creates the adapter.
        if (topAreaAdapter != null) {
            topAreaAdapter.bindCard(cardView, goodsInfo.type);
        }
        cardView.setCardListener(new ICardView.CardListener() {
            @Override
            public void onGoodsClick(String url, int typeIndex) {
                if (publishSubject != null) {
                    publishSubject.onNext(new UniversalMainPayIntent.GoodsClick(url, typeIndex));
                }
            }
        });
        // The card listener is set before binding, so goods clicks go out as GoodsClick intents.
        cardView.bindGoods(viewModel.mGoodsInfo);
        return true;
    }

    @Override
    public void setBottomView(IUniversalPayBottomView bottomView) {
        this.bottomView = bottomView;
    }
}
