/*
 * Drives a pay page's views from the server. doGetPayInfo fetches the bill's pay info, builds a
 * view model and the selected channel from it, and pushes the model to every view that the
 * subclass's views() returns. doPay asks the server to prepay, hands the prepay to the channel's
 * PayMethod and, when the channel completes, polls the pay's status. Every outcome goes through
 * publishResult, which either emits it on the subject given to setPublishSubject or applies it at
 * once through handleResultIntent. Every request is built from the same shared state: the selected
 * channel, the added channel ids, and the coupon, times card, goods and trade ids. Setters must
 * therefore run before the request they are meant to affect.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kf.universal.base.http.HttpManager;
import com.kf.universal.base.http.UniversalPayService;
import com.kf.universal.base.http.callback.HttpCallback;
import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.config.PayNetConfig;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.callback.PayViewCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.manager.UniversalPayChannelManager;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.PollState;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.impl.UniversalResultIntent;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/**
 * The pay page's presenter: fetches the bill's pay info into a view model for the page's views,
 * pays through the selected channel (the server's prepay, then the channel's pay method), checks
 * the pay's status and publishes the outcome as a result intent.
 */
public abstract class UniversalPayBasePresenter implements IUniversalPayPresenter {
    /**
     * The count a new PollState is created with, both when a channel completes its pay and when
     * doPoll(Action) starts polling.
     */
    public static final int MAX_POLL_TIMES = 3;

    protected final Context context;
    protected final UniversalPayParams payParams;
    protected final UniversalPayService service;
    protected final HttpManager httpManager;
    /**
     * Null until setPublishSubject is called; while it is null, publishResult applies each outcome
     * here through handleResultIntent instead of emitting it.
     */
    protected PublishSubject<UniversalResultIntent> resultSubject;
    /**
     * Told of each pay's success or failure in handleResultIntent, in the order the callbacks were
     * added; a callback added twice is told twice.
     */
    protected final List<PayCallback> payCallbacks = new ArrayList<>();
    protected final List<PayViewCallback> payViewCallbacks = new ArrayList<>();
    /**
     * Optional hook: when set, it sees each new view model before the views do, may claim pay-info
     * and prepay errors, and opens links in this presenter's place.
     */
    protected Interceptor interceptor;
    /**
     * The last pay info fetched successfully; null until the first fetch succeeds, and returned as
     * is by getPayInfoCache.
     */
    protected PayInfo payInfo;
    protected UniversalViewModel viewModel;
    /**
     * The channel id sent as channel_id, where 0 means none and leaves the key out. buildViewModel
     * resets it from the server's answer, and selectChannel overrides it.
     */
    protected int selectedChannel;
    /**
     * Sent as channel_ids; addChannelId keeps the list free of duplicates.
     */
    protected final List<Integer> channelIds = new ArrayList<>();
    protected String goodsId;
    protected int goodsCartAction;
    protected String outTradeId;
    protected String timesCardId;
    protected String couponId;
    protected int payMethod;
    protected String paySession;
    protected int flag;

    protected UniversalPayBasePresenter(Context context, UniversalPayParams payParams) {
        this.context = context;
        this.payParams = payParams;
        // The HTTP manager and the RPC service are made once here and shared by every request of
        // this presenter, all sent to the pay host's client path.
        httpManager = new HttpManager(context, payParams, PayNetConfig.PAY_HOST + PayNetConfig.GULFSTREAM_CLIENT_PATH);
        service = httpManager.createRpcService(UniversalPayService.class);
    }

    /** The views of the page, each told of loading, content, success and errors. */
    protected abstract List<IUniversalPayView> views();

    public void setPublishSubject(PublishSubject<UniversalResultIntent> subject) {
        resultSubject = subject;
    }

    /**
     * Builds the common body of the pay-info, prepay and status requests from the current state,
     * so any changed id shows up in the next request. E.g. selectedChannel 3, channelIds [5], a
     * set couponId and other ids null give channel_id=3, channel_ids=[5] and coupon_id, before
     * httpManager.createParams wraps the map.
     */
    protected Map<String, Object> requestParams() {
        Map<String, Object> params = new HashMap<>();
        if (selectedChannel != 0) {
            params.put("channel_id", selectedChannel);
        }
        if (!channelIds.isEmpty()) {
            // A copy, so a later addChannelId or removeChannelID does not change a map that is
            // already built.
            params.put("channel_ids", new ArrayList<>(channelIds));
        }
        putIfSet(params, "coupon_id", couponId);
        putIfSet(params, "times_card_id", timesCardId);
        putIfSet(params, "goods_id", goodsId);
        putIfSet(params, "out_trade_id", outTradeId);
        return httpManager.createParams(params);
    }

    /**
     * A null value leaves the key out, but an empty string is still sent.
     */
    private static void putIfSet(Map<String, Object> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    @Override
    public void doGetPayInfo() {
        // Every view shows loading before the request is sent; the success path's showContent or
        // the failure path's error view replaces it.
        for (IUniversalPayView view : views()) {
            view.showLoading(IUniversalPayView.Action.GET_PAY_INFO, context.getString(R.string.bill_loading));
        }
        service.getPayInfo(requestParams(), new HttpCallback<>(context, PayInfo.class, new PayServiceCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo response) {
                // The cache and the model are set before any view updates, so onPayInfo and
                // getPayInfoCache see the new info.
                payInfo = response;
                viewModel = buildViewModel(response);
                // The interceptor sees the model before any view does, so whatever it changes
                // reaches every view.
                if (interceptor != null) {
                    interceptor.onModelUpdate(viewModel);
                }
                for (IUniversalPayView view : views()) {
                    view.update(viewModel);
                    view.showContent();
                }
                // The subclass hook runs last, after every view already has the new model.
                onPayInfo(response);
            }

            @Override
            public void onFail(Error error) {
                // An interceptor that claims the error ends the handling here; otherwise every
                // view shows the error with a retry that fetches again.
                if (interceptor != null && interceptor.shouldHandleError(Action.GET_PAY_INFO, error)) {
                    return;
                }
                showError(error.msg);
            }
        }));
    }

    /** After the views show new pay info. */
    protected void onPayInfo(PayInfo info) {
    }

    /** The view model of the server's pay info; the channel it marks selected is the pay's channel. */
    protected UniversalViewModel buildViewModel(PayInfo info) {
        UniversalViewModel model = new UniversalViewModel();
        model.title = info.title;
        model.mShouldPayFee = info.shouldPayFee;
        model.mPayFee = info.payFee;
        model.mPromoFee = info.promoFee;
        model.mPromoDesc = info.promoDesc == null ? "" : info.promoDesc;
        model.mGoodsInfo = info.goods;
        // PayModel is an inner class, so it is created from this model instance; the button text
        // serves as both its text and its message.
        model.mPayModel = model.new PayModel();
        model.mPayModel.buttonText = info.buttonText;
        model.mPayModel.message = info.buttonText;
        // Missing channels become an empty list, so the loop below and the views never see null.
        model.paychannelsModel = info.payChannels == null ? new ArrayList<>() : info.payChannels;
        // Reset before the loop, so a channel the server no longer marks is dropped. With no
        // channel of pay type 1 it stays 0, and channel_id is left out of later requests.
        selectedChannel = 0;
        // Every channel of pay type 1 gets select state 1 and every other channel state 2, but
        // only the first such channel becomes selectedChannel. E.g. types [2,1,1] with ids [7,8,9]
        // give states [2,1,1] and selectedChannel 8.
        for (UniversalPayItemModel item : model.paychannelsModel) {
            if (item.getPayType() == 1) {
                item.setSelectState(1);
                if (selectedChannel == 0) {
                    selectedChannel = item.id;
                }
            } else {
                item.setSelectState(2);
            }
        }
        return model;
    }

    @Override
    public void doPay(final IUniversalPayView.Action type) {
        for (IUniversalPayView view : views()) {
            view.showLoading(type, context.getString(R.string.bill_loading));
        }
        // Read before the request, so the channel paid with is the one selected at the tap, even
        // if the selection changes before the prepay returns.
        final int channel = selectedChannel;
        service.prepay(requestParams(), new HttpCallback<>(context, PrepayInfo.class, new PayServiceCallback<PrepayInfo>() {
            @Override
            public void onSuccess(PrepayInfo prepay) {
                // The pay method is looked up from the channel id; if there is none, the pay ends
                // as not paid with code 0.
                PayMethod method = UniversalPayChannelManager.createPayMethod(context, channel);
                if (method == null) {
                    publishResult(new UniversalResultIntent.NotPaid(0, context.getString(R.string.universal_pay_not_paid)));
                    return;
                }
                method.setCallBack(new PayMethod.CallBack() {
                    @Override
                    public void onComplete() {
                        // The channel completing does not prove the pay, so the server's status is
                        // polled with a fresh PollState.
                        doPoll(type, new PollState(MAX_POLL_TIMES));
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        // The channel's error code reaches the callbacks, but the message is the
                        // generic not-paid text.
                        publishResult(new UniversalResultIntent.NotPaid(errCode,
                                context.getString(R.string.universal_pay_not_paid)));
                    }
                });
                // The channel reports back through the callback set above, so that callback has to
                // be in place before pay starts.
                method.pay(prepay);
            }

            @Override
            public void onFail(Error error) {
                // The same interceptor rule as for pay info applies; a prepay failure it does not
                // claim carries the server's own code and message.
                if (interceptor != null && interceptor.shouldHandleError(Action.PREPAY, error)) {
                    return;
                }
                publishResult(new UniversalResultIntent.NotPaid(error.code, error.msg));
            }
        }));
    }

    @Override
    public void doPoll(IUniversalPayView.Action pollId, final PollState pollState) {
        // Counted before the request, so the state includes the request being sent now.
        pollState.times++;
        service.getPayStatus(requestParams(), new HttpCallback<>(context, UniversalPayService.PayStatus.class,
                new PayServiceCallback<UniversalPayService.PayStatus>() {
                    @Override
                    public void onSuccess(UniversalPayService.PayStatus response) {
                        // Only PAID ends with success. Any other status polls again while
                        // pollState.hasMore() holds, and after that ends as not paid with code 0.
                        if (response.status == UniversalPayService.PayStatus.PAID) {
                            publishResult(new UniversalResultIntent.Paid());
                        } else if (pollState.hasMore()) {
                            // The same PollState is passed on, so its count keeps rising across
                            // the repeated requests.
                            doPoll(pollId, pollState);
                        } else {
                            publishResult(new UniversalResultIntent.NotPaid(0,
                                    context.getString(R.string.universal_pay_not_paid)));
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        // A failed status request ends the pay at once: there is no further poll
                        // and the interceptor is not asked.
                        publishResult(new UniversalResultIntent.NotPaid(error.code, error.msg));
                    }
                }));
    }

    @Override
    public void doPoll(IUniversalPayView.Action action) {
        // Starts with a fresh PollState of MAX_POLL_TIMES, so counts from earlier polls do not
        // carry over.
        doPoll(action, new PollState(MAX_POLL_TIMES));
    }

    protected void publishResult(UniversalResultIntent intent) {
        // With a subject, the outcome goes only to the subject's subscribers; views and callbacks
        // are not touched here.
        if (resultSubject != null) {
            resultSubject.onNext(intent);
        } else {
            handleResultIntent(intent);
        }
    }

    /** The pay's outcome reaches the views and the host's callbacks. */
    public void handleResultIntent(UniversalResultIntent intent) {
        // Paid shows success on every view, then tells the callbacks. NotPaid shows the error
        // view, then passes its code and message to the callbacks. Any other subtype is ignored.
        if (intent instanceof UniversalResultIntent.Paid) {
            for (IUniversalPayView view : views()) {
                view.showSuccess();
            }
            for (PayCallback callback : payCallbacks) {
                callback.onPaySuccess();
            }
        } else if (intent instanceof UniversalResultIntent.NotPaid) {
            UniversalResultIntent.NotPaid notPaid = (UniversalResultIntent.NotPaid) intent;
            showError(notPaid.message);
            for (PayCallback callback : payCallbacks) {
                callback.onPayFail(notPaid.code, notPaid.message);
            }
        }
    }

    protected void showError(String message) {
        ErrorMessage error = new ErrorMessage();
        error.message = message;
        ErrorMessage.ErrorButton retry = new ErrorMessage.ErrorButton();
        retry.text = context.getString(R.string.universal_retry);
        // Retry fetches the pay info again rather than repeating the pay, so the page shows the
        // bill as it now stands.
        retry.listener = v -> doGetPayInfo();
        error.confirmBtn = retry;
        for (IUniversalPayView view : views()) {
            view.showErrorView(error);
        }
    }

    @Override
    public void doQuit(boolean isFinish) {
        // Finishes only when asked to and when the context is an Activity; otherwise nothing
        // happens.
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void getBillDetail() {
        doGetPayInfo();
    }

    @Override
    public void setGoodsID(String goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public void setGoodsCartAction(int cartAction) {
        this.goodsCartAction = cartAction;
    }

    @Override
    public void addChannelId(int channelID) {
        // Duplicates are ignored, so channel_ids lists each id once.
        if (!channelIds.contains(channelID)) {
            channelIds.add(channelID);
        }
    }

    @Override
    public void removeChannelID(int channelID) {
        // Boxed so that the id is removed by value and not as a list index; an id that is absent
        // is ignored.
        channelIds.remove(Integer.valueOf(channelID));
    }

    @Override
    public void setOutTradeId(String outTradeId) {
        this.outTradeId = outTradeId;
    }

    @Override
    public void setTimesCardID(String timesCardID) {
        this.timesCardId = timesCardID;
    }

    @Override
    public void setCouponID(String couponID) {
        this.couponId = couponID;
    }

    @Override
    public void changePayInfo(int payType, boolean isRefreshPrice) {
        // Fetches the pay info again with the current state, whatever payType and isRefreshPrice
        // are.
        doGetPayInfo();
    }

    @Override
    public void changePayInfo(int payType) {
        changePayInfo(payType, true);
    }

    @Override
    public void setPayMethod(int payMethod, String paySession) {
        this.payMethod = payMethod;
        this.paySession = paySession;
    }

    @Override
    public UniversalPayParams getPayParams() {
        return payParams;
    }

    @Override
    public PayInfo getPayInfoCache() {
        return payInfo;
    }

    @Override
    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void addCallBack(PayCallback callBack) {
        payCallbacks.add(callBack);
    }

    @Override
    public void addPayViewCallBack(PayViewCallback callBack) {
        payViewCallbacks.add(callBack);
    }

    @Override
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** A channel chosen on the page: selected, or unselected if it may be. */
    protected void selectChannel(int channelId, boolean selected) {
        // The choice is sent as channel_id in the new fetch. On success buildViewModel replaces it
        // with the channel the server marks, so the server's answer decides the final selection.
        selectedChannel = selected ? channelId : 0;
        doGetPayInfo();
    }

    /** A page the pay page opens (a channel's or an explanation's link): the host's, else the web page. */
    protected void openUrl(String url) {
        // A null or empty link opens nothing.
        if (url == null || url.isEmpty()) {
            return;
        }
        WebActivityIntent intent = new WebActivityIntent();
        intent.setWebUrl(url);
        if (interceptor != null) {
            // The interceptor takes over the start; no flag is added on this path.
            interceptor.onIntent(intent);
        } else {
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an Activity needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
