/*
 * Renders a payment sheet's bottom bar with the price, the discount line, the pay button or a
 * loading animation, and an optional agreement checkbox. update() reads a UniversalViewModel,
 * picks the agreement from channel 308 and the sign guide from the active channels, then chooses
 * the loading, error or enabled state from the pay model's status. The state methods also write
 * that status back into the same shared view model. A pay click runs through handlePayClick: the
 * agreement check, then an optional codeless-payment guide dialog, and finally a PayBtnClick
 * intent is emitted on publishSubject. Hosts should call setPublishSubject and setPayParams before
 * users tap, because clicks are dropped and tracking fields are left out while these are null.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.kf.universal.base.dialog.WithoutCodeGuideDialog;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.SignGuideHelper;
import com.kf.universal.pay.onecar.manager.IPublishSubject;
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent;
import com.kf.universal.pay.onecar.util.HighlightUtil;
import com.kf.universal.pay.onecar.view.listener.ISignBubbleGuideListener;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayBottomView;
import com.kf.universal.pay.onecar.widget.ProtocolTipsPopWindow;
import com.kf.universal.pay.sdk.method.model.ContractInfo;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import app.deviceinfo.DeviceInfo;

/**
 * Acts as the bottom view contract, as the sink that publishes pay intents, and as the click
 * handler for the agreement checkbox and the agreement link.
 */
public class UniversalPayOneCarBottomView extends ConstraintLayout implements IUniversalPayBottomView, IPublishSubject<UniversalMainPayIntent>, View.OnClickListener {
    public IUniversalPayView.Action action;
    public TextView priceText;
    public TextView discountText;
    public AppCompatTextView payButton;
    public TextView defaultText;
    public ImageView payLoading;
    public TextView cashText;
    /**
     * Stays null until setPublishSubject is called; postPayBtnClick skips emitting while it is
     * null.
     */
    public PublishSubject<UniversalMainPayIntent> publishSubject;

    public UniversalPayOneCarBottomView(Context context) {
        this(context, null);
    }

    public UniversalPayOneCarBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is kept for string lookups, creating the tip popup and starting the
        // agreement web page.
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_payment_bottom_view, this);
        priceText = findViewById(R.id.universal_payment_price);
        discountText = findViewById(R.id.universal_payment_discount);
        cashText = findViewById(R.id.universal_payment_cash);
        payButton = findViewById(R.id.universal_payment_pay);
        payLoading = findViewById(R.id.universal_payment_pay_loading);
        defaultText = findViewById(R.id.universal_payment_default);
        confirmArrivalText = findViewById(R.id.universal_payment_confirm_arrival);

        protocolLayout = findViewById(R.id.month_pay_protocol_layout);
        protocolTitle = findViewById(R.id.month_pay_protocol_title);
        protocolCheckbox = findViewById(R.id.month_pay_protocol_checkbox);
        protocolContent = findViewById(R.id.month_pay_protocol_content);
        // Both agreement views route their taps to this class's onClick, which tells them apart by
        // view id.
        protocolContent.setOnClickListener(this);
        protocolCheckbox.setOnClickListener(this);
        // A null listener still makes the layout clickable, so taps on its empty area stop at the
        // layout instead of reaching views behind it.
        protocolLayout.setOnClickListener(null);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void update(final UniversalViewModel viewModel) {
        // Any tip popup left over from an earlier render is dismissed before the bar is redrawn.
        if (null != tipsPopWindow) {
            tipsPopWindow.dismiss();
        }
        this.viewModel = viewModel;
        UniversalViewModel.PayModel payModel = viewModel.mPayModel;
        if (payModel == null) {
            return;
        }

        // 查找包年包月协议
        boolean hasProtocol = false;
        // The URL is cleared on every update, so a model without an agreement cannot open the
        // previous model's link.
        protocolUrl = "";
        String agreementTitle = "";
        String agreementContent = "";
        for (UniversalPayItemModel model : viewModel.paychannelsModel) {
            // Each active channel (status 1) overwrites signGuideModel, and inactive channels are
            // skipped. Only channel 308 with at least one contract supplies the agreement and ends
            // the loop. For example, with channels [A active, 308 active with contracts, B
            // active], the guide comes from 308 and B is never read.
            if (model.getChannelStatus() == 1) {
                signGuideModel = model.signGuideModel;
            } else {
                continue;
            }
            if (model.id != 308) {
                continue;
            }

            List<ContractInfo.Contract> contracts = model.contracts;
            if (null != contracts && contracts.size() > 0) {
                hasProtocol = true;
                agreementTitle = model.agreementTitle;
                // Only the first contract is shown and linked.
                agreementContent = model.contracts.get(0).name;
                protocolUrl = model.contracts.get(0).url;
                break;
            }
        }
        if (hasProtocol) {
            protocolLayout.setVisibility(VISIBLE);
            protocolTitle.setText(agreementTitle);
            protocolContent.setText(agreementContent);
        } else {
            protocolLayout.setVisibility(GONE);
        }

        // Status 3 is the value showPayLoadingState writes, so a re-render keeps the spinner.
        // Status 2 shows the disabled button, and any other value enables paying.
        if (payModel.status == 3) {
            showPayLoadingState(viewModel.mPayFee, viewModel.mPromoDesc, "");
        } else if (payModel.status == 2) {
            showPayErrorState(viewModel.mPayFee, viewModel.mPromoDesc, "");
        } else {
            // Only the enabled state appends getPayFeeSuffix to the fee; the loading and error
            // states pass the bare fee.
            showPayEnabledState(viewModel.mPayFee + viewModel.getPayFeeSuffix(), viewModel.mPromoDesc);
            if (null != signBubbleListener) {
                signBubbleListener.showBubble(signGuideModel);
            }
            // hasProtocol is captured for the listener, but signGuideModel is read from the field
            // at click time. Clearing that field after signing therefore changes what later clicks
            // do.
            final boolean finalHasProtocol = hasProtocol;
            // The listener is replaced only in this branch. In the loading and error states the
            // button keeps the listener from the last enabled update.
            payButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePayClick(finalHasProtocol, viewModel, signGuideModel);
                    // The external listener runs after handlePayClick, even when the agreement tip
                    // stopped the payment.
                    if (payBtnClickListener != null) {
                        payBtnClickListener.onClick(v);
                    }
                }
            });
        }
        // The server button text is saved so that setPayButtonText can restore it later.
        payBtnText = payModel.buttonText;
        payButton.setText(payBtnText);
        // Tapping confirm-arrival posts a normal, non-codeless pay click and records the tracking
        // event with cash_show_status 2.
        confirmArrivalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackCashShowOff(viewModel);
            }
        });
    }

    /**
     * 设置支付按钮点击监听
     */
    public void setOnPayBtnClick(View.OnClickListener listener) {
        this.payBtnClickListener = listener;
    }

    public final void showPayLoadingState(String payFee, String promoDesc, String defaultMsg) {
        //隐藏气泡
        hideSignBubble();
        // defaultText is shown only for a non-empty message and is never hidden here. It is hidden
        // only by showPayEnabledState and showConfirmArrival.
        if (!"".equals(defaultMsg)) {
            defaultText.setText(defaultMsg);
            defaultText.setVisibility(View.VISIBLE);
        }
        payButton.setVisibility(GONE);
        payLoading.setVisibility(VISIBLE);
        showPayPrice(payFee, promoDesc);
        ((AnimationDrawable) payLoading.getDrawable()).start();
        if (viewModel != null) {
            UniversalViewModel.PayModel payModel = viewModel.mPayModel;
            if (payModel != null) {
                // The loading status is written back into the shared model, so a later update()
                // keeps showing the spinner.
                payModel.status = 3;
            }
        }
    }

    public final void showPayErrorState(String priceText, String promoDesc, String defaultMsg) {
        //隐藏气泡
        hideSignBubble();
        if (!"".equals(defaultMsg)) {
            defaultText.setText(defaultMsg);
            defaultText.setVisibility(View.VISIBLE);
        }
        payLoading.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        // In the error state the button stays visible but disabled, so the price row keeps its
        // layout.
        payButton.setEnabled(false);
        showPayPrice(priceText, promoDesc);
    }

    public final void showPayEnabledState(String payFee, String promoDesc) {
        defaultText.setVisibility(GONE);
        payLoading.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(true);
        showPayPrice(payFee, promoDesc);
        if (viewModel != null) {
            UniversalViewModel.PayModel payModel = viewModel.mPayModel;
            // Only loading (3) is reset to 1. An error status of 2 is left alone, so a later
            // update() still shows the error state.
            if (payModel != null && payModel.status == 3) {
                payModel.status = 1;
            }
        }
    }

    public final void showPayPrice(String priceText, String promoDesc) {
        SpannableStringBuilder highlightPrice = HighlightUtil.highlightWithNumber(priceText, 0f, 1f,
                36, 36, null);
        // The highlighted spannable is built by HighlightUtil.highlightWithNumber, and the promo
        // text is set as given.
        this.priceText.setText(highlightPrice);
        this.discountText.setText(promoDesc);
    }

    @Override
    public void setPayParams(UniversalPayParams payParams) {
        this.payParams = payParams;
    }

    public UniversalPayParams payParams;
    public UniversalViewModel viewModel;
    public ConstraintLayout protocolLayout;
    public TextView protocolTitle;
    public ImageView protocolCheckbox;
    public TextView protocolContent;
    public String protocolUrl = "";
    public TextView confirmArrivalText;

    /**
     * 处理支付点击流程
     */
    public final void handlePayClick(boolean finalHasProtocol, UniversalViewModel viewModel, @Nullable SignGuideModel signGuideModel) {
        // The pay tracking event is recorded on every click, including clicks that the agreement
        // check then blocks.
        trackCashShow(viewModel);
        if (finalHasProtocol) {
            // While the agreement is unchecked, the tip popup (created once and reused) is
            // anchored at the checkbox and nothing is published.
            if (!protocolCheckbox.isSelected()) {
                if (null == tipsPopWindow) {
                    tipsPopWindow = new ProtocolTipsPopWindow(context);
                }
                tipsPopWindow.showPopup(protocolCheckbox);
                return;
            }
        }
        // The guide dialog needs non-empty guide text and a FragmentActivity context for its
        // fragment manager. Otherwise the click goes straight to a default payment.
        if (signGuideModel != null && !TextUtils.isEmpty(signGuideModel.getGuideText()) && getContext() instanceof FragmentActivity) {
            // The title concatenates the fee with no suffix, for example a fee of "12.5" gives
            // "直接支付12.5".
            String title = "直接支付" + viewModel.mPayFee;
            final WithoutCodeGuideDialog dialog = new WithoutCodeGuideDialog();
            dialog.setup(signGuideModel, title, new WithoutCodeGuideDialog.PaymentModeCallback() {
                @Override
                public void onPaymentMode(int status) {
                    // The dialog reports the chosen mode through this callback, and
                    // handlePaymentMode decides between signing and a default payment.
                    handlePaymentMode(signGuideModel, dialog, status);
                }

            });
            dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "WithoutCodeGuideDialog");
            // The exposure event is recorded after the dialog is shown, using the same guide
            // model.
            trackSignGuideEvent("kf_pay_end_pay_popop_sw", signGuideModel);
        } else {
            postDefaultPayClick();
        }
    }

    public final void postDefaultPayClick() {
        // false marks the payment as not codeless.
        postPayBtnClick(false);
    }

    public final void handlePaymentMode(SignGuideModel signGuideModel, final WithoutCodeGuideDialog dialog, int status) {
        // Status 1 starts the signing flow, and any other status pays in the default way.
        if (status == 1) {
            SignGuideHelper.Companion.showSignGuide(getContext(), signGuideModel, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    // The parameter shadows the field, so the outer instance is named explicitly.
                    // Clearing the field makes later clicks skip the guide dialog.
                    UniversalPayOneCarBottomView.this.signGuideModel = null;
                    dialog.dismiss();
                    // The same steps run whatever Boolean the helper passes, and the payment is
                    // then published as codeless.
                    postPayBtnClick(true);
                    return null;
                }
            });
        } else {
            postDefaultPayClick();
        }
    }

    public final void trackCashShow(UniversalViewModel viewModel) {
        UniversalPayItemModel payChannel = null;
        List<UniversalPayItemModel> paychannelsModel = viewModel.paychannelsModel;
        if (null != paychannelsModel) {
            // There is no break, so the last active channel wins. With [A active, B active], B's
            // id and needSign are reported.
            for (UniversalPayItemModel model : paychannelsModel) {
                if (model.getChannelStatus() == 1) {
                    payChannel = model;
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        if (payParams != null) {
            map.put("order_id", payParams.oid);
            map.put("business_id", payParams.bid);
        }
        if (null != payChannel) {
            if (!TextUtils.isEmpty(payChannel.realNameStatus)) {
                map.put("realname_status", payChannel.realNameStatus);
            }
            map.put("pay_channel", payChannel.id);
            map.put("status", payChannel.needSign);
        }
        // detail_id is 2008 when any fee item has id 2008, otherwise 0.
        int detailId = 0;
        List<UniversalViewModel.TotalFeeItem> totalFeeList = viewModel.mTotalFeeList;
        if (null != totalFeeList) {
            for (UniversalViewModel.TotalFeeItem feeItem : totalFeeList) {
                int id = feeItem.feeId;
                if (id == 2008) {
                    detailId = id;
                }
            }
        }
        // This click event records cash_show_status 1; trackCashShowOff sends the same event with
        // 2.
        map.put("cash_show_status", 1);
        map.put("detail_id", detailId);
        OmegaUtils.trackEventWithParams("kf_pay_payIt_ck", map);
    }

    public final void trackCashShowOff(UniversalViewModel viewModel) {
        // The pay click is posted before the tracking map is built, unlike trackCashShow, which
        // only tracks.
        postDefaultPayClick();
        UniversalPayItemModel payChannel = null;
        List<UniversalPayItemModel> paychannelsModel = viewModel.paychannelsModel;
        if (null != paychannelsModel) {
            for (UniversalPayItemModel model : paychannelsModel) {
                if (model.getChannelStatus() == 1) {
                    payChannel = model;
                }
            }
        }
        // The tracking map is filled in the same way as in trackCashShow: order fields come from
        // payParams and channel fields from the last active channel.
        Map<String, Object> map = new HashMap<>();
        if (payParams != null) {
            map.put("order_id", payParams.oid);
            map.put("business_id", payParams.bid);
        }
        if (null != payChannel) {
            if (!TextUtils.isEmpty(payChannel.realNameStatus)) {
                map.put("realname_status", payChannel.realNameStatus);
            }
            map.put("pay_channel", payChannel.id);
            map.put("status", payChannel.needSign);
        }
        int detailId = 0;
        List<UniversalViewModel.TotalFeeItem> totalFeeList = viewModel.mTotalFeeList;
        if (null != totalFeeList) {
            for (UniversalViewModel.TotalFeeItem feeItem : totalFeeList) {
                int id = feeItem.feeId;
                if (id == 2008) {
                    detailId = id;
                }
            }
        }
        // The value 2 marks this path apart from the pay-button path in the shared event.
        map.put("cash_show_status", 2);
        map.put("detail_id", detailId);
        OmegaUtils.trackEventWithParams("kf_pay_payIt_ck", map);
    }

    public Context context;
    public ProtocolTipsPopWindow tipsPopWindow;
    public String payBtnText;
    public OnClickListener payBtnClickListener;
    public ISignBubbleGuideListener signBubbleListener;
    public SignGuideModel signGuideModel = null;

    @Override
    public void showLoading(@NonNull IUniversalPayView.Action action, String loadingMsg) {
        // The action is stored before the state changes.
        this.action = action;
        if (action == IUniversalPayView.Action.CLICK_PAY_BTN) {
            // A pay-button click keeps the current fee and promo visible, with null-safe fallbacks
            // to empty strings.
            showPayLoadingState(viewModel == null? "":viewModel.mPayFee, viewModel == null? "":viewModel.mPromoDesc, "");
        } else {
            // Any other action clears the price and shows the loading message in defaultText.
            showPayLoadingState("", "", context.getString(R.string.bill_loading));
        }
    }

    public void setPayButtonText(@Nullable String buttonText) {
        // A non-empty custom text is shown only while channel 182 is not active. Otherwise the
        // saved server text is restored, which is null if neither update nor setPayBtn has run.
        if (!TextUtils.isEmpty(buttonText) && !isPayChannelActive()) {
            payButton.setText(buttonText);
        } else {
            payButton.setText(payBtnText);
        }
    }

    @Override
    public void showConfirmArrival() {
        // Confirm-arrival mode hides the price, cash, button, spinner and message, and shows only
        // the confirm text.
        confirmArrivalText.setVisibility(VISIBLE);
        priceText.setVisibility(GONE);
        discountText.setVisibility(GONE);
        cashText.setVisibility(GONE);
        payButton.setVisibility(GONE);
        hideSignBubble();
        payLoading.setVisibility(GONE);
        defaultText.setVisibility(GONE);
    }

    public final boolean isPayChannelActive() {
        if (viewModel != null && viewModel.paychannelsModel != null) {
            for (UniversalPayItemModel model : viewModel.paychannelsModel) {
                // Returns true at the first channel with id 182 and status 1.
                if (model.id == 182 && model.getChannelStatus() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setPayBtn(@NonNull String btnText) {
        // The saved text is updated too, so setPayButtonText falls back to this new text.
        this.payBtnText = btnText;
        payButton.setText(btnText);
    }

    @Override
    public void showSuccess() {
        // The whole bar is hidden on success, and showContent makes it visible again.
        setVisibility(GONE);
    }

    @Override
    public void showErrorView(ErrorMessage errorMessage) {
        // The bar first shows the error state with a disabled button, no price and the error
        // message.
        showPayErrorState("", "", this.context.getString(R.string.bill_error));
        if (null != errorMessage) {
            ErrorMessage.ErrorButton button = errorMessage.confirmBtn;
            if (null != button) {
                String content = button.text;
                OnClickListener listener = button.listener;
                // If the error offers a confirm button with text and a listener, the bar is hidden
                // entirely.
                if (!TextUtils.isEmpty(content) && null != listener) {
                    setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void showErrorDialog(ErrorMessage errorMessage) {
        // The tip popup is closed before the error is shown, so it cannot stay over the error.
        if (null != tipsPopWindow) {
            tipsPopWindow.dismiss();
        }
        showErrorView(errorMessage);
    }

    @Override
    public void setPublishSubject(@NotNull PublishSubject<UniversalMainPayIntent> publishSubject) {
        this.publishSubject = publishSubject;
    }

    @Override
    public void setCashText(String text) {
        // Visibility changes only on a transition, and the highlighted text is set in every case,
        // even when empty.
        if (cashText.getVisibility() == VISIBLE && TextUtils.isEmpty(text)) {
            cashText.setVisibility(GONE);
        } else if (cashText.getVisibility() == GONE && !TextUtils.isEmpty(text)) {
            cashText.setVisibility(VISIBLE);
        }
        CharSequence highlight = HighlightUtil.highlight(text, context.getResources().getColor(R.color.color_FFD843));
        cashText.setText(highlight);
    }

    @Override
    public void showContent() {
        String priceText = "";
        String promoDesc = "";
        if (viewModel != null) {
            // The price is built the same way as in update()'s enabled branch, and stays empty
            // when no model has arrived yet.
            priceText = viewModel.mPayFee + viewModel.getPayFeeSuffix();
            promoDesc = viewModel.mPromoDesc;
        }
        showPayEnabledState(priceText, promoDesc);
        // This undoes the hide from showSuccess or showErrorView and re-enables the button.
        setVisibility(VISIBLE);
    }

    @Override
    public void setViewEnabled(boolean enable) {
    }

    /**
     * 上报签约引导相关埋点
     */
    public final void trackSignGuideEvent(String eventName, SignGuideModel model) {
        Map<String, Object> map = new HashMap<>();
        // Only the allowance flag and the pay channel of the guide model are tracked; the model
        // must be non-null.
        map.put("is_allowance", model.isAllowance());
        map.put("pay_channel", model.getPayChannel());
        OmegaUtils.trackEventWithParams(eventName, map);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.month_pay_protocol_content) {
            // An empty URL, as left by update() when there is no agreement, makes this tap do
            // nothing.
            if (!TextUtils.isEmpty(protocolUrl)) {
                WebActivityIntent intent = new WebActivityIntent();{
                    intent.setWebUrl(protocolUrl);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The web intent is limited to the app package named by DeviceInfo.
                    intent.setPackage(DeviceInfo.getAppNameFor(context));
                }
                context.startActivity(intent);
            }
        } else if (v.getId() == R.id.month_pay_protocol_checkbox) {
            if (null != tipsPopWindow) {
                tipsPopWindow.dismiss();
            }
            // This selected flag is the only agreement state that handlePayClick checks.
            protocolCheckbox.setSelected(!protocolCheckbox.isSelected());
            Map<String, Object> map = new HashMap<>();
            // The new checkbox state is tracked as 1 for checked and 0 for unchecked.
            map.put("authorization_status", protocolCheckbox.isSelected() ? 1 : 0);
            OmegaUtils.trackEventWithParams("fin_pay_xzyf_cashier_policy_selectbox_ck", map);
        }
    }

    public final void hideSignBubble() {
        if (signBubbleListener != null) {
            // No bubble listener means there is nothing to hide.
            signBubbleListener.hideBubble();
        }
    }

    public void setSignGuideBubbleListener(ISignBubbleGuideListener listener) {
        this.signBubbleListener = listener;
    }

    /**
     * 触发支付按钮的点击事件。
     *
     * @param isCodeless 是否无码
     */
    public final void postPayBtnClick(boolean isCodeless) {
        // No intent is emitted while the subject is unset.
        if (publishSubject != null) {
            publishSubject.onNext(new UniversalMainPayIntent.PayBtnClick(isCodeless));
        }
    }

    /**
     * 处理所见即扣气泡曝光埋点
     */
    public void trackFreeCodeBubbleShow(SignGuideModel model) {
        // The bubble exposure event is tracked with the guide's allowance flag and channel.
        trackSignGuideEvent("kf_pay_end_freecode_bubble_sw", model);
    }

    /**
     * 处理所见即扣气泡点击埋点
     */
    public void trackFreeCodeBubbleClick(SignGuideModel model) {
        // The bubble click event uses the same fields as the exposure event, under its own event
        // name.
        trackSignGuideEvent("kf_pay_end_freecode_bubble_ck", model);
    }

}
