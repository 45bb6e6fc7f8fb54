/*
 * Presenter for the trip-end screen that drives either a detail view or a cancel view, runs a
 * countdown, and routes every exit through one of two outcomes. Countdown expiry, the feedback
 * action and the passenger-call timer all lead into a confirm dialog, then face, voice or pop-info
 * checks. Those checks end in performContinueOrder, which goes online when offline and closes, or
 * in an end-off request followed by closing. State shared across calls is countDownTimer,
 * leftSeconds, finishRunnable and a pause flag in ValueCache. onCreate registers the EventBus and
 * local broadcast listeners, and onDestroy must undo both and stop the timers.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.AnalyticsHub;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.ContextHolder;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.api.HomePageNameResolver;
import com.didi.sdk.business.api.VerifyApi;
import com.didi.sdk.business.api.VerifyManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.boom.IOrderBoomInterceptBizController;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.ValueCache;
import com.peltelin.driver.R;
import com.peltelin.driver.app.MineTorApplication;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.modifydestination.util.PauseEnableLocalCountDownTimer;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.CountdownStatusChange;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.view.TripEndCancelView;
import com.peltelin.driver.order_serving.tripend.view.TripEndDetailView;
import com.peltelin.driver.util.StringUtil;

import app.config8.ApplicationHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import router.TripRouter;

public class TripEndDetailPresenter
        implements TripEndContract.DetailPresenter, PauseEnableLocalCountDownTimer.OnTimeTickCallback {
    /**
     * Used as the tag of the warning logged when face verification fails.
     */
    public static final String LOG_PREFIX = "TripEndDetailPresenter -> ";
    /**
     * Scene values are chosen by the constructor from the sub view's class and read by onTimeTick
     * to pick which view shows the countdown.
     */
    public static final int SCENE_DETAIL = 1;
    public static final int SCENE_CANCEL = 2;
    /**
     * Face verification runs only when face.status equals this value; any other status skips
     * straight to performContinueOrder.
     */
    public static final int STATUS_NEED_VERIFY = 4;
    /**
     * Voice verification runs only when voice.status equals this value; any other status continues
     * the order directly.
     */
    public static final int VOICE_STATUS_NEED_VERIFY = 4;
    /**
     * Broadcast actions handled by actionReceiver. IntentFilter matches whole action strings, so
     * the resume action is distinct from the finish action even though it starts with the same
     * text.
     */
    public static final String FINISH_OR_CONTINUE_ORDER_ACTION = "FINISH_OR_CONTINUE_ORDER_ACTION";
    public static final String ACTION_FINISH_TRIP_END_PAGE = "action_finish_trip_end_page";
    public static final String ACTION_RESUME_COUNTDOWN_TRIP_END_PAGE = "action_finish_trip_end_page_resume_countdown";
    /**
     * ValueCache key whose presence means the countdown must stay paused; startCountDown checks it
     * so a freshly built timer starts paused. The resume key is only an event action value and is
     * never stored.
     */
    public static final String COUNTDOWN_PAUSE_RELATED_KEY = "COUNTDOWN_PAUSE_RELATED";
    public static final String COUNTDOWN_RESUME_RELATED_KEY = "COUNTDOWN_RESUME_RELATED";

    /**
     * Boolean extra on ACTION_FINISH_TRIP_END_PAGE: true continues the order, and false or missing
     * just closes the page.
     */
    public static final String PARAM_NEED_START_OFF = "params_need_start_off";

    /**
     * Whole seconds left at the last tick, truncated, so 4999 ms gives 4. resumeCountDown refuses
     * while this is 0, so a timer that never ticked or already ran out is not resumed.
     */
    public int leftSeconds = 0;
    /**
     * Null when no countdown runs; startCountDown replaces it and stopCountDown cancels and clears
     * it.
     */
    public PauseEnableLocalCountDownTimer countDownTimer;

    public TripEndContract.SubView subView;

    /**
     * Stays 0 when the sub view is null or neither known type; onTimeTick then falls through to
     * the cancel-view branch.
     */
    public int sceneType;
    public TripEndDetailView tripEndDetailView;
    public TripEndCancelView tripEndCancelView;

    /**
     * Source of the TripEndInfo that every flow here reads; most methods dereference it without a
     * null check.
     */
    public TripEndContract.TripEndPresenter parentPresenter;

    /**
     * One fixed instance, so Schedulers.removeCallbacks can cancel exactly the callback posted by
     * onCallPassenger.
     */
    public final Runnable finishRunnable = this::onCountdownFinished;

    /**
     * Binds itself to the view as its presenter. A null sub view leaves subView, both typed views
     * and sceneType unset.
     */
    public TripEndDetailPresenter(TripEndContract.SubView subView, TripEndContract.TripEndPresenter parentPresenter) {
        if (subView != null) {
            this.subView = subView;
            if (subView instanceof TripEndDetailView) {
                this.sceneType = SCENE_DETAIL;
                this.tripEndDetailView = (TripEndDetailView) subView;
                tripEndDetailView.setPresenter(this);
            } else if (subView instanceof TripEndCancelView) {
                this.sceneType = SCENE_CANCEL;
                this.tripEndCancelView = (TripEndCancelView) subView;
                tripEndCancelView.setPresenter(this);
            }
        }
        this.parentPresenter = parentPresenter;
    }

    @Override
    public TripEndContract.TripEndPresenter getParent() {
        return parentPresenter;
    }

    /**
     * Reads a remote config toggle, with false as the default.
     */
    public static boolean isOnlineStatusRemedyEnabled() {
        return ConfigCenter.getInstance().getToggle("minetor_trip_end_online_status_remedy", false)
                .allow();
    }

    public static void trackOnlineStatusDisagree() {
        AnalyticsHub.getInstance().trackEvent("tech_trip_end_online_status_disagree");
    }

    /**
     * Ignores intents with no action. The feedback action runs the same confirm flow as countdown
     * expiry.
     */
    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case FINISH_OR_CONTINUE_ORDER_ACTION:
                    onFeedbackClick();
                    break;
                case ACTION_FINISH_TRIP_END_PAGE:
                    if (intent.getBooleanExtra(PARAM_NEED_START_OFF, false)) {
                        performContinueOrder();
                    } else {
                        finishTripEnd();
                    }
                    break;
                case ACTION_RESUME_COUNTDOWN_TRIP_END_PAGE:
                    resumeCountDown();
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        // Must be paired with the unregister calls in onDestroy, or events and broadcasts keep
        // reaching a destroyed presenter.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter(FINISH_OR_CONTINUE_ORDER_ACTION);
        filter.addAction(ACTION_FINISH_TRIP_END_PAGE);
        filter.addAction(ACTION_RESUME_COUNTDOWN_TRIP_END_PAGE);
        LocalBroadcastManager.getInstance(ContextHolder.getInstance().getAppContext())
                .registerReceiver(actionReceiver, filter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(CountdownStatusChange event) {
        if (event == null || StringUtil.isEmpty(event.action)) {
            return;
        }
        if (COUNTDOWN_PAUSE_RELATED_KEY.equals(event.action)) {
            ValueCache.getInstance().put(COUNTDOWN_PAUSE_RELATED_KEY, true);
            pauseCountDown();
        } else if (COUNTDOWN_RESUME_RELATED_KEY.equals(event.action)) {
            ValueCache.getInstance().remove(COUNTDOWN_PAUSE_RELATED_KEY);
            resumeCountDown();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the shared flag means a countdown started by a later presenter is not held
        // paused by this one's leftover state. Cancelling finishRunnable and the timer stops a
        // late tick or auto-jump from acting on a closed page.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).unregisterReceiver(actionReceiver);
        ValueCache.getInstance().remove(COUNTDOWN_PAUSE_RELATED_KEY);
        Schedulers.removeCallbacks(finishRunnable);
        stopCountDown();
    }

    @Override
    public void onPayClick() {
        // Requests end-off with checks off and the given type and delay, then closes at once
        // without waiting for a result.
        OnlineStateBusinessServiceProvider.EndOffParams endOffParams =
                new OnlineStateBusinessServiceProvider.EndOffParams()
                        .setNeedCheck(false)
                        .setSkipCheck(false)
                        .setType(1)
                        .setDelay(20);
        OnlineStateBusinessService.getInstance().endOff(
                endOffParams);
        finishTripEnd();
    }

    @Override
    public void onEvaluateClick() {
        finishTripEnd();
    }

    @Override
    public void onDiscardClick() {
        // Pauses the countdown, sets the flag and cancels any pending auto-jump before asking for
        // confirmation. Without a destination reminder, cancelTripEnd runs immediately.
        pauseCountDown();
        ValueCache.getInstance().put(COUNTDOWN_PAUSE_RELATED_KEY, true);
        Schedulers.removeCallbacks(finishRunnable);
        showConfirmDialog(ApplicationHolder.getApplication().getString(R.string.hh_main_trip_end_order_discard),
                this::cancelTripEnd);
    }

    @Override
    public void onCallPassenger() {
        // Schedules the feedback flow after face.autoJumpIn, which is passed straight to
        // postDelayed, but only when it is at least 1000. A value of 3000 schedules it, and 500
        // schedules nothing.
        if (getParent() != null && getParent().getTripEndInfo() != null) {
            SoterDetail.Face face = getParent().getTripEndInfo().getFace();
            if (face != null && face.autoJumpIn >= 1000) {
                Schedulers.postDelayed(finishRunnable, face.autoJumpIn);
            }
        }
    }

    /**
     * Target of finishRunnable, so the auto-jump behaves like a feedback click.
     */
    private void onCountdownFinished() {
        onFeedbackClick();
    }

    @Override
    public void onFeedbackClick() {
        pauseCountDown();
        ValueCache.getInstance().put(COUNTDOWN_PAUSE_RELATED_KEY, true);
        showConfirmDialog(ApplicationHolder.getApplication().getString(R.string.hh_main_trip_end_order_dest_desc_done),
                this::onReload);
    }

    @Override
    public void onReload() {
        if (getParent().getTripEndInfo().getFace() != null) {
            startFaceVerify();
        } else if (getParent().getTripEndInfo().getVoice() != null) {
            startVoiceVerify();
        } else {
            showPopInfoOrContinue();
        }
    }

    /**
     * Requires the presenter to be built with a cancel view and the info to have a non-null
     * detail, since both are dereferenced.
     */
    public void bindCancelView(@NonNull TripEndInfo tripEndInfo) {
        tripEndCancelView.setOrderInfo(tripEndInfo.getOrderId(), tripEndInfo.getTravelId());
        tripEndCancelView.setDetail(tripEndInfo.getDetail());
        tripEndCancelView.setDetailAndScene(tripEndInfo.getDetail(),getParent().getPageScene());
        tripEndCancelView.setCustomerLink(tripEndInfo.getDetail().customerLink);
    }

    /**
     * Requires a detail sub view and a non-null detail; mScene is handed to the view unchanged.
     */
    public void bindTripEndDetail(@NonNull TripEndInfo tripEndInfo, int mScene) {
        tripEndDetailView.setOrderInfo(tripEndInfo.getOrderId(), tripEndInfo.getTravelId());
        tripEndDetailView.setScene(mScene);
        tripEndDetailView.setDetail(tripEndInfo.getDetail());
        tripEndDetailView.showDetail(tripEndInfo.getDetail());
        tripEndDetailView.setCustomerLink(tripEndInfo.getDetail().customerLink);
    }

    @Override
    public void startCountDown() {
        // Runs only when a countdown title is present and countdownSeconds is positive. Any
        // running timer is stopped first so two timers never tick at once.
        if (getParent() == null || getParent().getTripEndInfo().getDetail() == null) {
            return;
        }

        if (!StringUtil.isEmpty(getParent().getTripEndInfo().getDetail().countdownTitle)
                && getParent().getTripEndInfo().getDetail().countdownSeconds > 0) {
            stopCountDown();

            countDownTimer = new PauseEnableLocalCountDownTimer(getParent().getTripEndInfo().getDetail().countdownSeconds, this);
            countDownTimer.start();
            if (ValueCache.getInstance().get(COUNTDOWN_PAUSE_RELATED_KEY) != null) {
                pauseCountDown();
            }
            AppLogger.getLogger().d("TripEndDetailPresenter - startCountDown");
        }
    }

    /**
     * Nulling the field makes later pause and resume calls no-ops.
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            AppLogger.getLogger().d("TripEndDetailPresenter - stopCountDown");
        }
    }

    @Override
    public void pauseCountDown() {
        if (countDownTimer != null) {
            countDownTimer.pause();
            AppLogger.getLogger().d("TripEndDetailPresenter - pauseCountDown");
        }
    }

    @Override
    public void resumeCountDown() {
        if (countDownTimer != null && leftSeconds > 0) {
            countDownTimer.resume();
            AppLogger.getLogger().d("TripEndDetailPresenter - resumeCountDown");
        }
    }

    @Override
    public void onTimeTick(long millisUntilFinished) {
        leftSeconds = (int) (millisUntilFinished / 1000);
        if (leftSeconds > 0) {
            // Any case other than a present detail view in the detail scene updates the cancel
            // view.
            if (sceneType == SCENE_DETAIL && tripEndDetailView != null) {
                tripEndDetailView.setCountdownText(String.format(
                        getParent().getTripEndInfo().getDetail().countdownTitle, leftSeconds));
            } else {
                tripEndCancelView.setCountdownText(String.format(
                        getParent().getTripEndInfo().getDetail().countdownTitle, leftSeconds));
            }
        } else {
            if (sceneType == SCENE_DETAIL && tripEndDetailView != null) {
                tripEndDetailView.setCountdownText(null);
            } else {
                tripEndCancelView.setCountdownText(null);
            }
            onFeedbackClick();
        }
    }

    /**
     * A non-empty guide page opens that page and closes the trip-end screen without running
     * verification. Otherwise the face check runs and reports to handleFaceResult.
     */
    public final void startFaceVerify() {
        SoterDetail.Face face = getParent().getTripEndInfo().getFace();
        if (face == null || face.status != STATUS_NEED_VERIFY) {
            performContinueOrder();
            return;
        }

        if (!TextUtils.isEmpty(face.guidePage)) {
            HomePageNameResolver.getInstance().openGuidePage(ContextHolder.getInstance().getAppContext(), face.guidePage);
            finishTripEnd();
            return;
        }

        VerifyManager.getInstance().startFace(new VerifyApi.FaceParams.Builder()
                .setTitle(face.title)
                .setContent(face.content)
                .setBizCode(face.bizCode)
                .setFaceSession(face.faceSession)
                .build(), this::handleFaceResult);
    }

    /**
     * Success continues the order. Failure logs the result code, requests end-off with the fail
     * parameters and closes the page.
     */
    public final void handleFaceResult(VerifyApi.FaceResult result) {
        if (result.isSuccess()) {
            performContinueOrder();
        } else {
            AppLogger.getLogger().w(LOG_PREFIX, "face verify fail, faceResultCode is " + result.resultCode);
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.createFailParams());
            finishTripEnd();
        }
    }

    /**
     * Builds the voice request from the voice data plus the current account token; the outcome
     * arrives in handleVoiceResult.
     */
    public final void startVoiceVerify() {
        SoterDetail.Voice voice = getParent().getTripEndInfo().getVoice();
        if (voice == null || voice.status != VOICE_STATUS_NEED_VERIFY) {
            performContinueOrder();
            return;
        }

        VerifyApi.VoiceParams params = new VerifyApi.VoiceParams();
        params.bizCode = voice.bizCode;
        params.session = voice.voiceSession;
        params.token = AccountManager.getInstance().getToken();
        VerifyManager.getInstance().startVoice(params, this::handleVoiceResult);
    }

    /**
     * False requests end-off with the default parameters and closes; true continues the order.
     */
    public final void handleVoiceResult(boolean result) {
        if (!result) {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.createDefaultParams());
            finishTripEnd();
        } else {
            performContinueOrder();
        }
    }

    /**
     * Without pop info the order continues at once. In the dialog, only button 1 with style 9
     * continues and button 2 resumes the countdown; other clicks do nothing here.
     */
    public final void showPopInfoOrContinue() {
        TripEndDetail.PopInfo popInfo = getParent().getTripEndInfo().getDetail().popInfo;
        if (popInfo == null) {
            performContinueOrder();
            return;
        }
        DialogManager.getInstance().showDialog(MineTorApplication.getInstance(), popInfo.hookInfo,
                new DialogServiceProvider.DialogCallback() {

                    @Override
                    public void onDialogButtonClick(int buttonIndex, int buttonStyle, @Nullable String scheme) {
                        if (buttonIndex == 1 && buttonStyle == 9) {
                            performContinueOrder();
                        } else if (buttonIndex == 2) {
                            resumeCountDown();
                        }
                    }
                });
    }

    /**
     * Runs when a confirm-dialog button is clicked, or right away when no dialog is shown.
     */
    public interface FinishOrContinueListener {
        void onFinishOrContinue();
    }

    /**
     * Ignores which button was pressed, so any button click runs the listener.
     */
    private void onDialogButtonClick(FinishOrContinueListener listener, int buttonIndex, int buttonStyle, String key) {
        listener.onFinishOrContinue();
    }

    /**
     * No dialog appears when destRemind is empty or no detail view exists, as in the cancel scene;
     * the listener then runs synchronously. Clearing destRemind after showing means the reminder
     * appears at most once, and later calls skip straight to the listener.
     */
    public final void showConfirmDialog(String title, FinishOrContinueListener listener) {
        String message = "";
        if (getParent() != null && getParent().getTripEndInfo().getDetail() != null) {
            message = getParent().getTripEndInfo().getDetail().destRemind;
        }
        if (StringUtil.isEmpty(message) || tripEndDetailView == null) {
            listener.onFinishOrContinue();
            return;
        }
        DialogInfo.Builder dialogBuilder = buildDialogInfo(title, message);
        DialogManager.getInstance().showDialog(tripEndDetailView.getActivity(), dialogBuilder.build(),
                (buttonIndex, buttonStyle, key)
                        -> onDialogButtonClick(listener, buttonIndex, buttonStyle, key));
        getParent().getTripEndInfo().getDetail().destRemind = null;
    }

    /**
     * The title argument becomes the text of the single style-2 button; the message is shown as
     * the destination reminder.
     */
    public final DialogInfo.Builder buildDialogInfo(String title, String message) {
        DialogInfo.Builder builder = new DialogInfo.Builder()
                .setDestRemind(message)
                .setCancelable(true);
        builder.addButton(new DialogInfo.DialogButtonInfo.Builder()
                .setText(title)
                .setEnabled(true)
                .setStyle(2)
                .build());
        return builder;
    }


    /**
     * Requests end-off with the cancel parameters; when the service reports end-off through
     * onEndOff, the page closes.
     */
    public final void cancelTripEnd() {
        OnlineStateBusinessServiceProvider.OnlineStateListener2 listener =
                new OnlineStateBusinessServiceProvider.OnlineStateListenerAdapter2() {
                    // Lets the nested dialog listener pass this listener on again
                    private final OnlineStateBusinessServiceProvider.OnlineStateListener2 self = this;

                    @Override
                    public void onOnlineStateChanged(boolean isOnline) {
                        if (!OnlineStateBusinessService.getInstance().getProvider().getBoomController().isEnabled()) {
                            return;
                        }
                        OnlineStateBusinessService.getInstance().getProvider().getBoomController().setOnDialogListener(
                                new IOrderBoomInterceptBizController.OnDialogListener() {
                                    @Override
                                    public void onDialogEvent(int event, @NonNull Bundle args) {
                                        // Removed first so the listener handles a single event.
                                        OnlineStateBusinessService.getInstance().getProvider().getBoomController().setOnDialogListener(null);
                                        if (event == 1) {
                                            resumeCountDown();
                                            return;
                                        }
                                        // Event 2 retries end-off with a copy of the service's
                                        // current parameters and this same listener, so its
                                        // callbacks apply again. Event 3 runs the feedback flow,
                                        // and any other value closes the page.
                                        if (event == 2) {
                                            OnlineStateBusinessServiceProvider.EndOffParams endOffParams =
                                                    OnlineStateBusinessService.getInstance().getEndOffParams();
                                            OnlineStateBusinessService.getInstance().endOffWithListener(
                                                    OnlineStateBusinessServiceProvider.EndOffParams.copyOf(endOffParams),
                                                    self);
                                        } else if (event == 3) {
                                            onFeedbackClick();
                                        } else {
                                            finishTripEnd();
                                        }

                                    }
                                });
                    }

                    @Override
                    public void onEndOff(boolean needDialog, @Nullable Bundle callbackArgs) {
                        finishTripEnd();
                    }

                };

        OnlineStateBusinessServiceProvider.EndOffParams endOffParams =
                OnlineStateBusinessServiceProvider.EndOffParams.createCancelParams();
        OnlineStateBusinessService.getInstance().endOffWithListener(endOffParams, listener);
    }

    /**
     * Clears the order controller, then the cancel record for the travel id, using an empty id
     * when no parent exists.
     */
    public final void clearOrderState() {
        TripRouter.getInstance().getOrderController().clear(null);
        String travelId = "";
        if (parentPresenter != null) {
            travelId = parentPresenter.getTripEndInfo().getTravelId();
        }
        OrderCancelManager.getInstance().clearOrder(travelId);
    }

    /**
     * The activity is finished first; order state is cleared even when no activity is attached.
     */
    public final void finishTripEnd() {
        finishActivity();
        clearOrderState();
    }

    private void finishActivity() {
        if (subView != null && subView.getActivity() != null) {
            subView.getActivity().finish();
        }
    }

    /**
     * Removing the pending auto-jump keeps it from reopening the feedback flow on a closed page.
     * startOff is requested only when offline, then the page closes.
     */
    public final void performContinueOrder() {
        Schedulers.removeCallbacks(finishRunnable);

        if (!OnlineStateBusinessService.getInstance().isOnline()) {
            AppLogger.getLogger().info("performOnContinueOrder\uff1astartOff");
            OnlineStateBusinessService.getInstance().startOff();
        }
        finishTripEnd();
    }
}
