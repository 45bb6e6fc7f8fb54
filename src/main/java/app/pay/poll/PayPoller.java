/*
 * Sends a payment flow's requests through HebeRequester and reports each outcome to one
 * HebeResultListener, tagged with a TYPE_ constant so the listener can tell order, pay, confirm
 * and poll replies apart. Each entry point and each callback first checks isViewInvalid, so
 * nothing reaches a listener whose fragment is gone. Polling is a loop: doPoll sends a request,
 * and an unsettled result calls scheduleNext, which waits out the rest of
 * HebeConfig.pollingInterval before polling again. pollTimes, lastPollTime and isPolling hold that
 * loop's state, and resetPollTimes rearms it.
 */
package app.pay.poll;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.xiaojukeji.finance.hebe.HebeConfig;
import com.xiaojukeji.finance.hebe.HebeTask;
import com.xiaojukeji.finance.hebe.net.HebeCallback;
import com.xiaojukeji.finance.hebe.net.HebeRequester;
import com.xiaojukeji.finance.hebe.net.response.HebeBaseResponse;
import com.xiaojukeji.finance.hebe.net.response.HebeOrderInfo;
import com.xiaojukeji.finance.hebe.net.response.HebePayResult;
import com.xiaojukeji.finance.hebe.net.response.HebeUnifyResponse;
import com.xiaojukeji.finance.hebe.util.DetectCallback;
import com.xiaojukeji.finance.hebe.util.HebeLogger;

import app.order.listener.HebeResultListener;

import page.PayFragment;
import page.PaymentInfo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the order, pay and confirm requests and polls the pay result,
 * reporting each step to the listener while its fragment is attached.
 */
public class PayPoller {

    /**
     * Tag passed with each listener callback to name the request it answers.
     */
    public static final byte TYPE_ORDER   =  0;
    public static final byte TYPE_PAY     =  1;
    public static final byte TYPE_CONFIRM =  2;
    public static final byte TYPE_POLL    =  3;


    /**
     * Held weakly so a pending request does not keep the listener alive. The listener must be a
     * Fragment, because isViewInvalid casts it, and trackEvent further casts it to PayFragment.
     */
    public WeakReference<HebeResultListener> listenerRef;

    /**
     * Built with Handler's no-argument constructor, so it posts to the Looper of the constructing
     * thread, which must have one.
     */
    public final PollHandler handler;

    /**
     * Counts poll rounds in the current run. A value of 0 marks the first round, and doPoll stops
     * once it reaches HebeConfig.maxPollingTimes.
     */
    public int pollTimes;

    /**
     * Set when a poll request is sent, so scheduleNext counts the request's own duration toward
     * the interval.
     */
    public long lastPollTime;

    /**
     * Cleared when the poll limit is hit, after which doPoll does nothing until resetPollTimes.
     */
    public boolean isPolling = true;

    public PayPoller(HebeResultListener listener) {
        listenerRef = new WeakReference<>(listener);
        handler = new PollHandler(this);
    }

    /**
     * @return orderId, or an empty string when no task parameters are set
     */
    public final String getOrderId2() {
        if (HebeTask.getInstance() == null || HebeTask.getInstance().getParams() == null) {
            return "";
        }

        return HebeTask.getInstance().getParams().getOrderId();
    }

    /**
     * Returns true when the listener was collected, or when its fragment is not added or is
     * detached. Callbacks return early on true, so replies that arrive after the page closes are
     * dropped.
     */
    public final boolean isViewInvalid(){
        return listenerRef == null || listenerRef.get() == null ||
               !((Fragment)listenerRef.get()).isAdded() ||
               ((Fragment)listenerRef.get()).isDetached();
    }

    /**
     * Example: with pollingInterval 2000 ms and a reply 500 ms after lastPollTime, delay is 1500
     * and the next poll is posted that far ahead. A reply after 2500 ms gives -500, so it polls at
     * once. On both paths pollTimes rises by one before doPoll runs.
     */
    public final void scheduleNext() {
        final long diff = SystemClock.elapsedRealtime() - lastPollTime;
        final long delay = HebeConfig.pollingInterval - diff;

        HebeLogger.log("diff = %1s interval = %2s", delay, HebeConfig.pollingInterval);
        if (delay <= 0) {
            pollTimes ++;
            doPoll();
        } else {
            handler.sendEmptyMessageDelayed(HebeConfig.pollingMsgWhat, delay);
        }
    }

    /**
     * Example: with maxPollingTimes 3, the rounds with pollTimes 0, 1 and 2 send requests. The
     * next call, at 3, ends the run with onLoadEnd.
     */
    public void doPoll() {
        if (isViewInvalid()) return;
        if (!isPolling) return;

        // pollTimes is 0 only on the first round, or after resetPollTimes, so onLoadStart is called
        // once at the start of each polling run.
        if (pollTimes == 0) {
            HebeLogger.log("start polling , mPollingTimes=%1s,pollingInterval=%2s,maxPollingTimes=%3s,orderId=%4s", pollTimes, HebeConfig.pollingInterval, HebeConfig.maxPollingTimes, getOrderId2());
            listenerRef.get().onLoadStart();
        }

        //超过轮询次数，停止轮询
        if (pollTimes >= HebeConfig.maxPollingTimes) {
            HebeLogger.log("stop polling , mPollingTimes=%1s,pollingInterval=%2s,maxPollingTimes=%3s,orderId=%4s", pollTimes, HebeConfig.pollingInterval, HebeConfig.maxPollingTimes, getOrderId2());
            listenerRef.get().onLoadEnd();
            isPolling = false;
            return;
        }

        lastPollTime = SystemClock.elapsedRealtime();
        listenerRef.get().onProgress(TYPE_POLL);
        HebeRequester.getInstance().pollPayResult(new HebeCallback<HebeUnifyResponse<HebePayResult>>() {
            @Override
            public void onFail(HebeUnifyResponse<HebePayResult> response) {
                if (isViewInvalid()) return;
                // A reported failure ends the run, and resetting makes the next doPoll start a
                // fresh run with onLoadStart.
                resetPollTimes();

                listenerRef.get().onNext(response, TYPE_POLL);
            }

            @Override
            public void onSuccess(HebeUnifyResponse<HebePayResult> response) {
                if (isViewInvalid()) return;

                HebePayResult data = response.data;
                // Only SUCCESS and FAIL settle the result; any other value keeps polling through
                // scheduleNext. Both settled values go to onSuccess, and the listener reads the
                // outcome from the data.
                if ("SUCCESS".equals(data.getPayResultEnum())) {
                    //重置轮询次数
                    resetPollTimes();
                    //停止轮询，获取到结果

                    listenerRef.get().onSuccess(response, TYPE_POLL);

                } else if ("FAIL".equals(data.getPayResultEnum())) {

                    //轮询过程中 后端已经返回失败结果了，也需要结束轮询
                    listenerRef.get().onSuccess(response, TYPE_POLL);

                } else {

                    //继续轮询
                    scheduleNext();
                }
            }

            @Override
            public void onError() {
                if (isViewInvalid()) return;


                //请求网络失败
                resetPollTimes();

                listenerRef.get().onFailure(TYPE_POLL);

            }
        });
    }

    public void requestPay(int payType, int orderType, byte source, HebeOrderInfo.Discount coupun) {
        if (isViewInvalid()) return;

        listenerRef.get().onProgress(TYPE_CONFIRM);
        HebeRequester.getInstance().confirmPay(payType, orderType, source, coupun, new HebeCallback<HebeBaseResponse>() {
            @Override
            public void onFail(HebeBaseResponse response) {
                if (isViewInvalid()) return;

                // confirmPay answers with a HebeBaseResponse, so only its error code and message
                // are copied into a HebeUnifyResponse with no data. The listener then gets the
                // same type as from the other requests.
                HebeUnifyResponse app = new HebeUnifyResponse();
                app.errorCode = response.errorCode;
                app.errorMsg = response.errorMsg;

                listenerRef.get().onNext(app, TYPE_CONFIRM);
            }

            @Override
            public void onSuccess(HebeBaseResponse response) {
                if (isViewInvalid()) return;

                //网络请求完成，支付确认
                HebeUnifyResponse app = new HebeUnifyResponse();
                app.errorCode = response.errorCode;
                app.errorMsg = response.errorMsg;

                listenerRef.get().onSuccess(app, TYPE_CONFIRM);
            }

            @Override
            public void onError() {
                if (isViewInvalid()) return;

                //支付确认，网络请求失败
                listenerRef.get().onFailure(TYPE_CONFIRM);

            }
        });
    }

    /**
     * Unlike the other requests, this one does not call onProgress before sending.
     */
    public void queryPayResult() {
        if (isViewInvalid()) return;

        HebeRequester.getInstance().queryPayResult(new HebeCallback<HebeUnifyResponse>() {
            @Override
            public void onFail(HebeUnifyResponse response) {
                if (isViewInvalid()) return;

                listenerRef.get().onNext(response, TYPE_PAY);
            }

            @Override
            public void onSuccess(HebeUnifyResponse response) {
                if (isViewInvalid()) return;

                //查询支付结果成功
                listenerRef.get().onSuccess(response, TYPE_PAY);
            }

            @Override
            public void onError() {
                if (isViewInvalid()) return;

                //查询支付结果 网络请求失败
                listenerRef.get().onFailure(TYPE_PAY);
            }
        });
    }

    public void queryOrderInfo() {
        if (isViewInvalid()) return;

        listenerRef.get().onProgress(TYPE_ORDER);
        HebeRequester.getInstance().queryOrderInfo(new HebeCallback<HebeUnifyResponse<HebeOrderInfo>>() {
            @Override
            public void onFail(HebeUnifyResponse<HebeOrderInfo> response) {
                if (isViewInvalid()) return;

                listenerRef.get().onNext(response, TYPE_ORDER);
            }

            @Override
            public void onSuccess(HebeUnifyResponse<HebeOrderInfo> response) {
                if (isViewInvalid()) return;

                listenerRef.get().onSuccess(response, TYPE_ORDER);
            }

            @Override
            public void onError() {
                if (isViewInvalid()) return;

                //请求失败
                listenerRef.get().onFailure(TYPE_ORDER);

            }
        });
    }

    /**
     * Rearms the loop: isPolling goes true and pollTimes goes to zero, so the next doPoll reports
     * onLoadStart again.
     */
    public void resetPollTimes() {
        if (!isPolling) {
            isPolling = true;
        }
        this.pollTimes = 0;
    }

    /**
     * Only the first map is used, and it is filled in place. With none passed, a new one is made.
     * coupon_id is added only when the fragment's payment info has a discount, and payscene is
     * always set, to an empty string when task params are absent.
     */
    @SafeVarargs
    public final void trackEvent(String name, Map<String, Object>... maps) {
        Map<String, Object> map;
        if (maps == null || maps.length == 0) {
            map = new HashMap<>();
        } else {
            map = maps[0];
        }

        //优惠券相关信息
        if (listenerRef != null && listenerRef.get() != null) {
            PayFragment fragment = (PayFragment) listenerRef.get();
            PaymentInfo paymentInfo = fragment.getPaymentInfo();
            if (paymentInfo != null) {
                HebeOrderInfo.Discount coupon = paymentInfo.getDiscount();
                if (coupon != null) {
                    map.put("coupon_id", coupon.getRightsId());
                }
            }
        }

        //来源信息
        map.put("payscene", HebeTask.getInstance().getParams() != null ? HebeTask.getInstance().getParams().getSourceScene() : "");

        DetectCallback.track(name, map);
    }

    /**
     * Delivers the delayed poll messages that scheduleNext posts. It holds the poller weakly, so a
     * queued message does not keep the poller alive, and a message is ignored once the poller is
     * collected.
     */
    public static class PollHandler extends Handler {

        public WeakReference<PayPoller> pollerRef;

        public PollHandler(PayPoller paypoller) {
            pollerRef = new WeakReference<>(paypoller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (pollerRef.get() == null) return;

            // Each polling message raises pollTimes before polling, the same as the immediate path
            // in scheduleNext.
            if (msg.what == HebeConfig.pollingMsgWhat) {
                ++pollerRef.get().pollTimes;
                pollerRef.get().doPoll();
            }
        }
    }

}
