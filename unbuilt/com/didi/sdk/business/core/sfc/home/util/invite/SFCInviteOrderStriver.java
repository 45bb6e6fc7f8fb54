/*
 * Sends a strive (grab) request for an invite order and reacts to its outcome. start records the
 * order and listener, sets running, and sends the request through StartCallback. Every reply is
 * parsed into a result code and sent to the matching StriveCallback method. WAIT replies and
 * network errors schedule queryRunnable after 3000 ms; it re-queries through ResponseHandler, so
 * polling repeats until a final code arrives or cancel stops it. Shared state is the running flag,
 * listener, the two pending request handles and retryCount.
 */
package com.didi.sdk.business.core.sfc.home.util.invite;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.OrderManager;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz;
import com.didi.sdk.business.core.sfc.home.model.SFCInviteOrderStriveResult;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * SFC 邀请订单的抢单与抢单结果轮询.
 */
public class SFCInviteOrderStriver {
    /**
     * Exactly one method fires per final outcome; WAIT never reaches the callback, it only
     * triggers a retry.
     */
    public interface StriveCallback {

        void onSuccess(SFCInviteOrderStriveResult result);

        void onOrderCancel(SFCInviteOrderStriveResult result);

        void onStrivedOrder(SFCInviteOrderStriveResult result);

        void onFailed(SFCInviteOrderStriveResult result);
    }

    public static final String LOG_TAG = "SFCInviteOrderStriver -> ";

    /**
     * Order being strived; set by start and read by queryRunnable and for the fallback order ID.
     */
    public InviteOrderInfo shootFragment;
    public StriveCallback listener;
    /**
     * Handle of the latest status query; cancel uses it to abort that query.
     */
    public Object startRequest;
    /**
     * Handle of the initial strive request, also aborted by cancel.
     */
    public Object striveRequest;
    /**
     * Gates all response handling, so replies arriving after cancel are dropped.
     */
    public boolean running;

    /**
     * Callback for the first request; it wraps a ResponseHandler of its own, separate from
     * responseHandler.
     */
    public final StartCallback startCallback = new StartCallback();
    public final ResponseHandler responseHandler = new ResponseHandler();

    /**
     * Posted by retryLater; each run replaces startRequest with a fresh status query answered by
     * responseHandler.
     */
    public final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the query if start was never called.
            if (shootFragment != null) {
                logInfo("SFCInviteOrderStriver -> doQueryStriveStatus");
                startRequest = SFCHomeBiz.createStriveRequest(shootFragment, responseHandler);
            }
        }
    };

    //当前的重试次数
    public int retryCount = 0;

    /**
     * Maps a raw reply to a result. For example, {"errno":15011} gives resultCode WAIT, and errno
     * 0 gives SUCCESS.
     */
    public static SFCInviteOrderStriveResult parseStriveResult(String response) {
        SFCInviteOrderStriveResult invSFCInviteOrderStriveResult;
        int errno;
        try {
            invSFCInviteOrderStriveResult = new Gson().fromJson(response,
                    SFCInviteOrderStriveResult.class);
            errno = invSFCInviteOrderStriveResult.errno;
        } catch (Exception e) {
            AppLogger.getLogger().info(LOG_TAG + "Failed to parseFromResponseOfStriveRequest. " + e.getMessage());
            invSFCInviteOrderStriveResult = new SFCInviteOrderStriveResult();
            try {
                errno = new Gson().fromJson(response, BaseNetResponse.class).errno;
            } catch (JsonSyntaxException | NullPointerException ex) {
                invSFCInviteOrderStriveResult.resultCode = StriveOrderResultCode.OTHER;
                return invSFCInviteOrderStriveResult;
            }
        }

        // Any errno not listed here becomes OTHER, which ends in onFailed.
        switch (errno) {
            case 0:
                invSFCInviteOrderStriveResult.resultCode = StriveOrderResultCode.SUCCESS;
                break;
            case 15004:
                invSFCInviteOrderStriveResult.resultCode = StriveOrderResultCode.STRIVED_ORDER;
                break;
            case 15005:
                invSFCInviteOrderStriveResult.resultCode = StriveOrderResultCode.ORDER_CANCEL;
                break;
            case 15011:
                invSFCInviteOrderStriveResult.resultCode = StriveOrderResultCode.WAIT;
                break;
            default:
                invSFCInviteOrderStriveResult.resultCode = StriveOrderResultCode.OTHER;
                break;
        }
        return invSFCInviteOrderStriveResult;
    }

    /**
     * Sends the initial request and returns its handle so that cancel can abort it.
     */
    public Object buildStriveRequest(@NonNull InviteOrderInfo fragment, StartCallback startCallback){
         return SFCHomeBiz.striveWithCallback(fragment, startCallback);
    }


    public SFCInviteOrderStriver() {
    }

    /**
     * The fields and running are set before the request goes out, so an early reply is not
     * discarded as stale.
     */
    public void start(@NonNull final InviteOrderInfo shootFragment, @NonNull final StriveCallback listener) {
        BroadOrderBusinessService.getInstance().getProvider().setStatusListener(shootFragment.getStatusListener());
        this.shootFragment = shootFragment;
        this.listener = listener;
        this.running = true;
        striveRequest = buildStriveRequest(shootFragment, startCallback);
        OrderManager.getInstance().trackOrder(shootFragment.getOrderId());
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * After this, no callback fires; pending retries and both requests are removed. Calling it
     * again does nothing.
     */
    public void cancel() {
        if (this.running) {
            this.running = false;
            this.listener = null;
            Schedulers.removeCallbacks(queryRunnable);
            if (null != striveRequest) {
                NetRequestManager.getInstance().cancelRequest(striveRequest);
                striveRequest = null;
            }
            if (null != startRequest) {
                NetRequestManager.getInstance().cancelRequest(startRequest);
                startRequest = null;
            }
        }
    }

    public static void log(String message) {
        AppLogger.getLogger().info(message);
    }

    public static void logInfo(String message) {
        log(message);
    }

    /**
     * Forwards both callbacks to its own handler, so initial replies follow the same path as
     * status queries.
     */
    public class StartCallback implements NetRequestCallback<String> {

        public final ResponseHandler delegate = new ResponseHandler();

        @Override
        public void onReceiveResponse(String requestId, String response) {
            delegate.onReceiveResponse(requestId, response);
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse response) {
            delegate.onReceiveError(requestId, response);
        }
    }

    /**
     * Stores the last parsed result in result. Only SUCCESS also tells OrderManager that the order
     * was strived.
     */
    public class ResponseHandler implements NetRequestCallback<String> {
        public SFCInviteOrderStriveResult result;

        @Override
        public void onReceiveResponse(String requestId, String response) {
            if (!running) {
                logInfo(LOG_TAG + this.getClass().getSimpleName() + " onReceiveResponse "
                        + "ignore. (no serving)");
                return;
            }

            // Removes any queued query first, so that a reply never leaves a duplicate poll
            // scheduled.
            Schedulers.removeCallbacks(queryRunnable);
            result = parseStriveResult(response);
            // Some replies carry no order ID; the tracked order's ID is filled in so that
            // listeners always get one.
            if (TextUtil.isEmpty(result.getOrderID())) {
                result.setOrderID(shootFragment.getOrderId());
            }

            StriveOrderResultCode resultCode = result.getStriveOrderResultCode();

            // Each listener call checks for null, because cancel clears the listener.
            if (resultCode == StriveOrderResultCode.SUCCESS) {
                OrderManager.getInstance().onOrderStrived(result.getOrderID());
                // 抢单成功
                if (listener != null) {
                    listener.onSuccess(result);
                }
            } else if (resultCode == StriveOrderResultCode.STRIVED_ORDER) {
                // 订单已经被抢
                if (listener != null) {
                    listener.onStrivedOrder(result);
                }
            } else if (resultCode == StriveOrderResultCode.ORDER_CANCEL) {
                // 订单已经被取消
                if (listener != null) {
                    listener.onOrderCancel(result);
                }
            } else if (resultCode == StriveOrderResultCode.WAIT) {
                // 需要等待后重新询问
                retryLater(3000L);
            } else {
                // 其他错误
                if (listener != null) {
                    listener.onFailed(result);
                }
            }
        }

        /**
         * Network failures are treated like WAIT: the status is queried again after 3000 ms
         * instead of failing.
         */
        @Override
        public void onReceiveError(String requestId, BaseNetResponse response) {
            if (!running) {
                return;
            }
            logInfo(LOG_TAG + this.getClass().getSimpleName() + " onReceiveError -> queryOrderStriveStatus");
            retryLater(3000L);
        }
    }

    /**
     * Counts every retry across the striver's life; the count is only logged and does not limit
     * retries. A delay of 0 or less posts the query at once.
     */
    public final void retryLater(long delayMillis) {
        ++retryCount;
        log(LOG_TAG + "queryOrderStriveStatus retry count: " + retryCount);
        if(delayMillis <= 0) {
            Schedulers.post(queryRunnable);
        } else {
            Schedulers.postDelayed(queryRunnable, delayMillis);
        }
    }



}
