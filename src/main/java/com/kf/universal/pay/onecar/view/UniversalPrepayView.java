/*
 * Renders a prepay panel with a title, fee, payment-channel list, protocol checkbox, pay button
 * and loading and error states. User actions go out as intents on a PublishSubject, and each
 * action also sends a tracking event. The panel's views share one value,
 * viewModel.mPayModel.state: updateProtocolState sets 1 or 2 from the protocol switch,
 * showPayButtonLoading sets 3, resetPayButton turns 3 back into 1, and updatePayButton draws the
 * button from that value. Call setPayParams before update, updatePayButton or showErrorView,
 * because all of them read payParams. Clicks reach the listener only after setPublishSubject.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.util.DisplayUtil;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.base.utils.PaySharedPreferencesUtil;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.biz.util.Utils;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.impl.UniversalPrePayIntent;
import com.kf.universal.pay.onecar.util.CheckNullUtil;
import com.kf.universal.pay.onecar.util.HighlightUtil;
import com.kf.universal.pay.onecar.view.listener.IUniversalPrepayView;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;
import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import widget.SafetyProgressBar;

/**
 * Acts as its own click listener. initViews registers it for the close button, the protocol
 * switch, the protocol link and the pay button.
 */
public class UniversalPrepayView extends UniversalPaymentBaseLinearLayout implements View.OnClickListener, IUniversalPrepayView {
    /**
     * SharedPreferences key that stores the protocol switch state between showings. It is written
     * and read only when payParams.isPrepay is true.
     */
    public static final String PREPAY_PROTOCOL_KEY = "IsSeclectdPrepayProtocol";
    public static final String TAG = "PrepayView";

    // view
    public LinearLayout parentLayout;
    public TextView detailView, titleView, feeValueView, feeDescView, feeSymbolView, feeOriginView, payButton,
            protocolAgreeView, protocolUrlView;
    public ImageView closeButton;
    public LinearLayout protocolLayout, errorLayout;
    public ImageView protocolSwitch;
    public ImageView btnLoadingView;

    /**
     * showContent dismisses this only when it is non-null and already added to a fragment manager.
     */
    public SafetyProgressBar loadingFragment;
    public UniversalLoadingStateView loadingView;

    public View contentView, titleLayout;
    /**
     * initViews puts this view's FinPayDelegate in pay mode 2, and getFinPayDelegate hands the
     * same delegate to callers.
     */
    public UniversalPayThirdView payMethodView;
    public UniversalViewModel viewModel;
    public UniversalPayParams payParams;
    public Context context;
    public FragmentManager fragmentManager;
    /**
     * Every emission checks this for null first. Until setPublishSubject runs, clicks only send
     * tracking events.
     */
    public PublishSubject<UniversalPrePayIntent> intentSubject;

    /**
     * Id of the selected channel, reported as "pay_channel" in tracking. Zero means unset:
     * updatePayMethods then fills it from the first item with pay type 1, and a channel click
     * overwrites it.
     */
    public int payChannel;

    /**
     * needSign of channel 308 (taken on first update) or of the last clicked channel, reported as
     * "status".
     */
    public int signStatus;
    /**
     * Set once channel 308 is found, so later updates skip the search and the real-name exposure
     * event.
     */
    public boolean hasRealNameChannel = false;
    /**
     * Makes the two exposure events in updatePayMethods fire only on the first update that reaches
     * them.
     */
    public boolean isFirstUpdate = true;
    /**
     * True only while the pay button is swapped for its spinner. onClick ignores the protocol
     * switch while it is set.
     */
    public boolean isLoading;
    /**
     * Link target for the protocol text. updateProtocolState records it from the protocol model or
     * the first contract, and onClick sends it with ProtocolBtnClick.
     */
    public String protocolUrl;

    /**
     * Views are inflated and wired here, but payParams stays null until setPayParams.
     */
    public UniversalPrepayView(Context context, FragmentManager fragmentManager) {
        super(context, null);
        this.context = context;
        this.fragmentManager = fragmentManager;
        initViews();
    }

    @Override
    public void setPayParams(UniversalPayParams payParams) {
        // The style depends on payParams, so the field is assigned before updateStyle. payParams
        // must not be null, because restoreProtocolSelection reads isPrepay without a check.
        this.payParams = payParams;
        updateStyle();
        restoreProtocolSelection();
    }

    @Override
    public void setPublishSubject(@NotNull PublishSubject<UniversalPrePayIntent> intentSubject) {
        this.intentSubject = intentSubject;
    }

    @Override
    public void setViewEnabled(boolean enable) {
        // Passes the inverse of enable to the base layout's setIntercept.
        setIntercept(!enable);
    }

    @Override
    public void update(UniversalViewModel vm) {
        if (vm == null)
            return;

        // viewModel is stored before updateProtocolState, which reads it and writes
        // mPayModel.state, so vm.mPayModel must be non-null.
        viewModel = vm;
        updateProtocolState();

        updateTitle(vm.title, vm.titleDetail);
        updatePayMethods(vm);
    }

    @Override
    public void updatePayButton(UniversalViewModel model) {
        if (model == null || model.mPayModel == null)
            return;

        // State 1 enables the button unless the protocol gate applies, 2 disables it, and 3 shows
        // the spinner. Any other value leaves the button as it is.
        switch (model.mPayModel.state) {
            // cancel loading
            case 1: {
                // Source 1 always gates on the switch, whether or not the protocol line is
                // visible.
                if (payParams.source == 1) {
                    if (protocolSwitch != null && protocolSwitch.isSelected()) {
                        resetPayButton();
                    } else {
                        showPayButtonDisabled();
                    }
                } else if (payParams.source == 2) {
                    // Source 2 gates only when a contract channel (see isContractChannel) is in
                    // the list. Example: channel 308 with pay type 1 and one contract, switch off:
                    // the button is disabled.
                    boolean isContarctChannelSelected = false;

                    for (UniversalPayItemModel item : model.paychannelsModel) {
                        if (isContractChannel(item)) {
                            isContarctChannelSelected = true;
                            break;
                        }
                    }
                    if (isContarctChannelSelected) {
                        if (protocolSwitch == null || !protocolSwitch.isSelected()) {
                            showPayButtonDisabled();
                        } else {
                            resetPayButton();
                        }
                    } else {
                        resetPayButton();
                    }

                } else {
                    resetPayButton();
                }
                break;
            }
            case 2: {
                showPayButtonDisabled();
                break;
            }
            // start loading
            case 3: {
                showPayButtonLoading();
                break;
            }
        }

        // During loading the button is GONE, so the message is applied only in states 1 and 2.
        if (payButton.getVisibility() == VISIBLE) {
            payButton.setText(model.mPayModel.message);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void showLoading(@NonNull IUniversalPayView.Action action, String message) {
        // Any old error view is cleared first. Only CLICK_PAY_BTN keeps the content and swaps the
        // button for its spinner; GET_PAY_INFO and every other action hide the whole panel behind
        // the loading view.
        hideErrorLayout();
        if (action == IUniversalPayView.Action.GET_PAY_INFO) {
            showLoadingState();
        } else if (action == IUniversalPayView.Action.CLICK_PAY_BTN) {
            showPayButtonLoading();
        } else {
            showLoadingState();
        }
    }

    @Override
    public void showContent() {
        // resetPayButton enables the button and turns state 3 back into 1, so a later
        // updatePayButton does not bring the spinner back.
        showNormalContent();
        resetPayButton();
        hideErrorLayout();
        if (loadingFragment != null && loadingFragment.isAdded()) {
            loadingFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showSuccess() {
        hideErrorLayout();
        showPaySuccess();
        errorLayout.setVisibility(GONE);
    }

    @Override
    public void showErrorView(ErrorMessage error) {
        // showNormalContent restores the title, close button and pay button and hides the loading
        // view. Then contentView is hidden so the error container takes its place.
        showNormalContent();
        contentView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // Old fail views are removed first, so repeated errors do not stack.
        errorLayout.removeAllViews();
        final UniversalFailStateView errorView = new UniversalFailStateView(this.getContext());
        errorView.showError(error, payParams.theme);
        // The fail view fills the error container, which is
        // MATCH_PARENT in both directions.
        errorLayout.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void showErrorDialog(ErrorMessage error) {
        // Shows the same inline error view as showErrorView; no separate dialog is built.
        this.showErrorView(error);
    }

    @Override
    public void updatePrePayFee(UniversalViewModel vm, String payFee) {
        // Without a top message nothing changes, including the description and the symbol.
        if (vm.mPrePayFeeTopMessage == null) {
            return;
        }
        // An empty payFee shows the model's own value and clears the original-fee line. Otherwise
        // payFee is shown and, when isOriginShow is set, the model value appears struck through in
        // the prepay_origin_fee string.
        if (TextUtils.isEmpty(payFee)) {
            feeValueView.setText(vm.mPrePayFeeTopMessage.value);
            feeOriginView.setText("");
        } else {
            feeValueView.setText(payFee);

            if (payParams.isOriginShow) {
                String originFee = getResources().getString(R.string.prepay_origin_fee, vm.mPrePayFeeTopMessage.value);
                feeOriginView.setText(HighlightUtil.strikethrough(originFee));
            }
        }

        feeDescView.setText(vm.mPrePayFeeTopMessage.desc);
        feeSymbolView.setText(vm.mPrePayFeeTopMessage.symbol);
    }

    @Override
    public FinPayDelegate getFinPayDelegate() {
        return payMethodView.getFinPayDelegate();
    }

    private void initViews() {
        // Inflates into this layout, so every findViewById below looks inside the prepay layout.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_prepay_layout, this);
        contentView = findViewById(R.id.universal_prepay_content);
        closeButton = findViewById(R.id.universal_prepay_close);
        protocolLayout = findViewById(R.id.universal_prepay_protocol);
        errorLayout = findViewById(R.id.universal_prepay_error_layout);
        titleLayout = findViewById(R.id.universal_prepay_title_layout);
        detailView = findViewById(R.id.universal_prepay_detail);
        titleView = findViewById(R.id.universal_prepay_title);
        feeValueView = findViewById(R.id.universal_prepay_fee_value);
        feeDescView = findViewById(R.id.universal_prepay_fee_desc);
        feeSymbolView = findViewById(R.id.universal_prepay_fee_symbol);
        feeOriginView = findViewById(R.id.universal_prepay_fee_origin);
        protocolAgreeView = findViewById(R.id.universal_prepay_protocol_agree);
        protocolUrlView = findViewById(R.id.universal_prepay_protocol_url);
        payMethodView = findViewById(R.id.universal_prepay_pay_method);
        // The delegate is set to pay mode 2 once here, before any channels are shown.
        payMethodView.getFinPayDelegate().setPayMode(2);
        parentLayout = findViewById(R.id.universal_ll_prepay_parent);
        payButton = findViewById(R.id.universal_prepay_btn);
        btnLoadingView = findViewById(R.id.universal_prepay_btn_loading);
        loadingView = findViewById(R.id.universal_prepay_loading);
        protocolSwitch = findViewById(R.id.universal_prepay_protocol_switch);

        protocolUrlView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        protocolSwitch.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    /**
     * Returns the button to enabled and visible. Only state 3 is rewritten to 1; states 1 and 2
     * stay as they are.
     */
    private void resetPayButton() {
        isLoading = false;
        btnLoadingView.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(true);

        if (viewModel != null && viewModel.mPayModel != null && viewModel.mPayModel.state == 3) {
            viewModel.mPayModel.state = 1;

        }
    }

    /**
     * Hides the spinner and shows the success text on the pay button. isLoading is cleared, so the
     * protocol switch works again.
     */
    private void showPaySuccess() {
        isLoading = false;
        btnLoadingView.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setText(R.string.universal_pay_success);
    }

    /**
     * Like resetPayButton, but leaves the button visible and disabled and does not touch the
     * state.
     */
    private void showPayButtonDisabled() {
        isLoading = false;
        btnLoadingView.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(false);
    }

    /**
     * The cast needs btnLoadingView's image to be an AnimationDrawable. State 3 is recorded so
     * updatePayButton redraws the spinner until something resets it.
     */
    private void showPayButtonLoading() {
        isLoading = true;
        payButton.setVisibility(GONE);
        btnLoadingView.setVisibility(VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) btnLoadingView.getDrawable();
        drawable.start();

        if (viewModel != null && viewModel.mPayModel != null) {
            viewModel.mPayModel.state = 3;
        }
    }

    /**
     * Stops and hides the full-panel loading view and shows the content, title, close and pay
     * button again.
     */
    private void showNormalContent() {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        closeButton.setVisibility(VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        payButton.setVisibility(VISIBLE);
        titleLayout.setVisibility(VISIBLE);
    }

    /**
     * The rotation only starts a loading state when the loading view is not already visible, so
     * repeated calls do not reset it.
     */
    private void showLoadingState() {
        payButton.setVisibility(View.GONE);
        contentView.setVisibility(GONE);
        closeButton.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);

        if (loadingView.getVisibility() != View.VISIBLE) {
            RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1500);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setFillAfter(true);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            loadingView.setState(UniversalLoadingStateView.State.LOADING_STATE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * New style uses 15 dp side margins and the hh_ drawables. The old style, or a null payParams,
     * uses 40 dp. Top and bottom margins are kept; only left and right are replaced.
     */
    public final void updateStyle() {
        if (payParams != null && payParams.isNewStyle()) {
            closeButton.setImageResource(R.drawable.hh_ic_universal_close);
        } else {
            closeButton.setImageResource(R.mipmap.icon_universal_close);
        }

        if (payParams != null && payParams.isNewStyle()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parentLayout.getLayoutParams();
            int margin = DisplayUtil.dp2px(context, 15);
            params.setMargins(margin, params.topMargin, margin, params.bottomMargin);
            parentLayout.setLayoutParams(params);

            payButton.setBackgroundResource(R.drawable.hh_universal_paybtn_selector);
            btnLoadingView.setBackgroundResource(R.drawable.hh_universal_paybtn_selector);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parentLayout.getLayoutParams();
            int margin = DisplayUtil.dp2px(context, 40);
            params.setMargins(margin, params.topMargin, margin, params.bottomMargin);
            parentLayout.setLayoutParams(params);

            payButton.setBackgroundResource(R.drawable.universal_paybtn_selector);
            btnLoadingView.setBackgroundResource(R.drawable.universal_paybtn_selector);
        }
    }

    private void hideErrorLayout() {
        errorLayout.setVisibility(GONE);
        errorLayout.removeAllViews();
    }

    /**
     * Null or empty text hides the view instead of leaving an empty line.
     */
    public final void setTextOrHide(TextView textView, CharSequence text) {
        if (!(text == null || TextUtils.isEmpty(text.toString()))) {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        } else {
            //hide empty title
            textView.setVisibility(GONE);
        }
    }

    public final void restoreProtocolSelection() {
        // The stored value defaults to false, so the switch starts unchecked until the user has
        // toggled it once.
        if (payParams.isPrepay) {
            protocolSwitch.setSelected(PaySharedPreferencesUtil.getBoolean(context, PREPAY_PROTOCOL_KEY, false));
        }
    }

    /**
     * Returns true so that updateProtocolState treats a hidden protocol line as no gate and sets
     * state 1.
     */
    public final boolean hideProtocolLayout() {
        protocolLayout.setVisibility(GONE);
        return true;
    }

    /**
     * The second argument becomes the text of the link view. Callers pass a link label or contract
     * name, not the URL.
     */
    public final void showProtocol(String protocolText, String url) {
        protocolLayout.setVisibility(VISIBLE);
        protocolAgreeView.setText(protocolText);
        protocolUrlView.setText(url);
    }

    public final void updateTitle(CharSequence title, CharSequence titleDetail) {

        CharSequence mockTitle = title;
        // A null or empty title, or one equal to universal_title, is replaced by the universal_pay
        // string. The detail line is hidden when empty.
        if (title == null
                || TextUtils.isEmpty(title.toString())
                || TextUtils.equals(title, getResources().getString(R.string.universal_title))) {
            mockTitle = getResources().getString(R.string.universal_pay);
        }

        setTextOrHide(titleView, mockTitle);
        setTextOrHide(detailView, titleDetail);
    }

    private void updatePayMethods(UniversalViewModel vm) {
        List<UniversalPayItemModel> itemModelList = vm.paychannelsModel;
        List<UniversalPayItemModel> dataset = new ArrayList<>();
        // Primary channels go before secondary ones in the dataset.
        List<UniversalPayItemModel> first = UniversalViewModel.getPrimaryChannels(itemModelList);
        List<UniversalPayItemModel> second = UniversalViewModel.getSecondaryChannels(itemModelList);

        // When both groups are empty the list is hidden and the method returns early: no tracking,
        // no new listener and no amounts are set.
        if (CheckNullUtil.checkListEmpty(first) && CheckNullUtil.checkListEmpty(second)) {
            payMethodView.setVisibility(View.GONE);
            return;
        }

        dataset.addAll(first);
        dataset.addAll(second);

        if (itemModelList != null && payChannel == 0) {
            for (UniversalPayItemModel model : itemModelList) {
                if (model != null && model.getPayType() == 1) {
                    payChannel = model.id;
                    break;
                }
            }
        }

        if (isFirstUpdate) {
            String realNameStatus = "";
            boolean isDefaultCheck = false;

            if (itemModelList != null && !hasRealNameChannel) {
                for (UniversalPayItemModel model : itemModelList) {
                    // The first channel with id 308 supplies the real-name status, whether it is
                    // checked by default (pay type 1) and signStatus.
                    if (model != null && model.id == 308) {
                        hasRealNameChannel = true;
                        realNameStatus = model.realNameStatus;
                        isDefaultCheck = model.getPayType() == 1;
                        signStatus = model.needSign;
                        break;
                    }
                }
            }

            Map<String, Object> params = new HashMap<>();
            params.put("pay_channel", payChannel);
            params.put("pay_model", 1);
            params.put("status", signStatus);
            params.put("is_full_screen", 0);
            // Sent once, after the payChannel fallback above, so it reports the first item with
            // pay type 1 when nothing else was set.
            OmegaUtils.trackEvent("kf_bubble_prePay_sw", params);

            Map<String, Object> param = new HashMap<>();
            if (hasRealNameChannel) {
                param.put("realname_name", realNameStatus);
                param.put("default_checkbox", isDefaultCheck);
                param.put("status", signStatus);
                OmegaUtils.trackEvent("kf_bubble_prePay_monthPay_sw", param);
            }

            isFirstUpdate = false;
        }

        payMethodView.setVisibility(VISIBLE);
        // A new listener replaces the old one on every update. It reads payParams and the shared
        // fields when clicked, not when built.
        payMethodView.setOnPayMethodClickListener(new OnPayMethodClickListener() {
            @Override
            public void onPayMethodClick(int position, UniversalPayItemModel item) {

                // Pay type 3 sends PayMethodClick with the item's id and url. Type 1 sends
                // PayMethodChange(id, false) only when canCancel is set. Type 2 sends
                // PayMethodChange(id, true). Only types 1 and 2 mark the item loading and put the
                // pay button into its spinner.
                switch (item.getPayType()) {
                    case 3: {
                        if (intentSubject != null) {
                            intentSubject.onNext(new UniversalPrePayIntent.PayMethodClick(item.id, item.url));
                        }
                        break;
                    }
                    case 1: {
                        if (item.canCancel) {
                            payMethodView.setLoadingItem(position);

                            if (intentSubject != null) {
                                intentSubject.onNext(new UniversalPrePayIntent.PayMethodChange(item.id, false));
                            }

                            showLoading(IUniversalPayView.Action.CLICK_PAY_BTN, context.getString(R.string.bill_loading));
                        }
                        break;
                    }
                    case 2: {
                        if (intentSubject != null) {
                            // Here the item is marked loading only when there is a subject to send
                            // the change to.
                            payMethodView.setLoadingItem(position);

                            intentSubject.onNext(new UniversalPrePayIntent.PayMethodChange(item.id, true));

                            showLoading(IUniversalPayView.Action.CLICK_PAY_BTN, context.getString(R.string.bill_loading));
                        }
                        break;
                    }
                }

                // Runs for every pay type, including type 1 items that cannot be cancelled and
                // send no intent.
                payChannel = item.id;
                signStatus = item.needSign;

                Map<String, Object> params = new HashMap<>();
                params.put("pay_channel", payChannel);
                if (payParams != null) {
                    // Prepay flows always report source 1; other flows report payParams.source.
                    params.put("source", payParams.isPrepay ? 1 : payParams.source);
                }
                params.put("pay_model", 1);
                params.put("status", signStatus);
                params.put("is_full_screen", 0);
                OmegaUtils.trackEvent("kf_bubble_prePay_item_ck", params);
            }
        });

        // Channels, params and amounts are pushed after the listener, so the list gets this
        // update's listener.
        payMethodView.setPayMethods(dataset);
        payMethodView.setPayParams(payParams);
        payMethodView.setPayAmount(vm.mShouldPayFee);
        payMethodView.setDiscountAmount(vm.mPromoFee);
    }

    public final boolean isContractChannel(UniversalPayItemModel item) {
        // Example: channel 308 with pay type 1 and one contract is true; the same channel with pay
        // type 2 or no contracts is false.
        return (item.id == 308
                && item.getPayType() == 1
                && item.contracts != null && item.contracts.size() > 0);
    }

    public final void toggleProtocol() {
        // The switch flips even when there is no model. The redraw and the click event need a
        // model with pay state and channels.
        protocolSwitch.setSelected(!protocolSwitch.isSelected());
        if (viewModel != null && viewModel.mPayModel != null && viewModel.paychannelsModel != null) {
            // update runs updateProtocolState, which turns the switch into state 1 or 2.
            // updatePayButton then draws that state.
            update(viewModel);
            updatePayButton(viewModel);
            OmegaUtils.trackEvent("kf_bubble_prePay_agree_ck");
        }
    }

    // shows the protocol line for the current source and sets the pay state from the switch
    public final void updateProtocolState() {
        // The switch state is only the starting value: each branch that hides the protocol line
        // overrides it to true.
        boolean shouldShowButton = protocolSwitch.isSelected();

        if (payParams.source == 1) {
            UniversalViewModel.ProtocolModel protocolModel = viewModel.mProtocolModel;
            if (protocolModel != null && !TextUtils.isEmpty(protocolModel.url)) {
                showProtocol(protocolModel.text, protocolModel.linkText);
                protocolUrl = protocolModel.url;
            } else {
                shouldShowButton = hideProtocolLayout();
            }
        } else if (payParams.source == 2) {
            String contractName = "";
            boolean isContarctChannelSelected = false;
            for (UniversalPayItemModel item : viewModel.paychannelsModel) {
                if (isContractChannel(item)) {
                    isContarctChannelSelected = true;
                    // Only the first contract of the first contract channel supplies the link
                    // label and protocolUrl.
                    contractName = item.contracts.get(0).name;
                    protocolUrl = item.contracts.get(0).url;
                    break;
                }
            }
            if (isContarctChannelSelected) {
                String protocolText = context.getString(R.string.universal_read_and_agree);
                showProtocol(protocolText, contractName);
            } else {
                shouldShowButton = hideProtocolLayout();
            }
        } else {
            shouldShowButton = hideProtocolLayout();
        }

        // Example: source 2 with no contract channel hides the line, so state becomes 1 even with
        // the switch off.
        if (shouldShowButton) {
            viewModel.mPayModel.state = 1;
        } else {
            viewModel.mPayModel.state = 2;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too fast are dropped before any intent or tracking.
        if (Utils.isFastClick())
            return;

        int id = v.getId();

        if (id == R.id.universal_prepay_btn) {
            if (intentSubject != null) {
                intentSubject.onNext(UniversalPrePayIntent.PayBtnClick.INSTANCE);
            }
            Map<String, Object> params = new HashMap<>();
            if (payParams != null) {
                params.put("source", payParams.isPrepay ? 1 : payParams.source);
            }
            params.put("pay_channel", payChannel);
            params.put("pay_model", 1);
            params.put("status", signStatus);
            params.put("is_full_screen", 0);
            OmegaUtils.trackEvent("kf_bubble_prePay_ok_ck", params);
        } else if (id == R.id.universal_prepay_protocol_switch) {
            // While the spinner is shown, the switch cannot change the protocol choice or the
            // stored value.
            if (isLoading) {
                return;
            } else {
                toggleProtocol();
                if (payParams.isPrepay) {
                    // This stores the switch state after the toggle, and restoreProtocolSelection
                    // reads it back.
                    PaySharedPreferencesUtil.putBoolean(context, PREPAY_PROTOCOL_KEY, protocolSwitch.isSelected());
                }
            }
        } else if (id == R.id.universal_prepay_protocol_url) {
            if (intentSubject != null) {
                // Sends the last protocolUrl that updateProtocolState recorded.
                intentSubject.onNext(new UniversalPrePayIntent.ProtocolBtnClick(protocolUrl));
            }

        } else if (id == R.id.universal_prepay_close) {
            if (intentSubject != null) {
                // The close button only sends BackClick; this view does not hide itself.
                intentSubject.onNext(UniversalPrePayIntent.BackClick.INSTANCE);
            }
        }
    }
}
