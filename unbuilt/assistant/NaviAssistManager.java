/*
 * Coordinates a voice assistant for navigation pages: it owns a player, a recorder and a
 * presenter, tracks a State value through enterState, and turns recognized text into server action
 * requests whose results go to a weakly held listener. A caller sets driver, order and page info
 * and the request config, then calls initVoiceAssistant, which subscribes the instance to the
 * default EventBus, rebuilds player, presenter and recorder, and may start listening. The start,
 * cancel, pause, stop, delayed-release and destroy methods act on player and recorder together,
 * and they touch the recorder only when a player exists. getAction, executeException and the
 * network callbacks all end in dispatchActionResult, which hands each result to the shared
 * VoiceManager and then to the executor. Request parameters combine driver info (with user-context
 * fallback in getAction), the last known location and a per-page JSON property string.
 */
package assistant;

import app.assistant2.PermissionChecker;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import account.UserContext;
import api.AssistantApi;
import com.didi.map.sdk.assistant.business.AssistantTracker;
import com.didi.map.sdk.assistant.business.ExtraScene;
import com.didi.map.sdk.assistant.business.SelectedTarget;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.net.CommonParam;
import com.didi.map.sdk.assistant.net.action.ActionParam;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.action.LocalErrorActionResult;
import com.didi.map.sdk.assistant.net.bubble.BubbleContent;
import com.didi.map.sdk.assistant.net.bubble.TextContent;
import com.didi.map.sdk.assistant.net.listening.ListeningContent;
import com.didi.map.sdk.assistant.orange.Latlng;
import com.didi.map.sdk.assistant.recordsource.ExternalRecordingChecker;
import com.didi.map.sdk.assistant.recordsource.RecordConfig;
import com.didi.map.sdk.assistant.recordsource.RecordSource;
import com.didi.map.sdk.assistant.state.State;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.peltelin.driver.util.DeviceUtils;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import component.ComponentRegistry;
import app.navigation.core.ActionResultListener;
import core.DriverInfo;
import app.navigation.core.OrderInfo2;
import core.PageInfo;
import app.media.DrivingModeHelper;
import q5.ActionExecuteResultEvent;
import event.MultiTurnEvent;
import event.RestartEvent;
import log.Logger;
import signtype.Callback2;
import util.CollectionUtils;
import voice.VoiceAssistant;
import voice.VoiceAssistantImpl;
import voice.VoicePresenter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most controller overrides log, then delegate to the player and the recorder, and to the
 * presenter where one exists.
 */
public class NaviAssistManager implements AssistantController {
    public static final String TAG = "NaviAssistManager";
    /**
     * Returned by getGuideTip when the toggle is off, the tip parameter is empty, or splitting
     * yields nothing.
     */
    public static final String DEFAULT_TIP = "在呢";
    public Context appContext;
    public VoiceView voiceView;
    /**
     * Created once in the constructor and passed to voiceView.wakeUp; its onComplete routes the
     * end of playback into onPlayDone.
     */
    public CompleteListener playDoneListener;

    public VoiceAssistant voicePlayer;
    public RecordSource recorder;

    /**
     * Current assistant state; this class writes it only through enterState, and the getAction
     * callbacks read it to drop responses that arrive after the state has moved on.
     */
    public State state;
    /**
     * Bound to the main looper; it runs the delayed recorder release, and unInitVoiceAssistant
     * clears everything queued on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public DriverInfo driverInfo;
    public OrderInfo2 orderInfo;
    public PageInfo pageInfo;

    /**
     * Held weakly so this manager, which getInstance keeps in a static field, does not by itself
     * keep the executor alive; once the executor is collected, dispatchActionResult drops results.
     */
    public WeakReference<ActionResultListener> actionExecutorRef;
    public ClientInfo requestConfig;
    public VoicePresenter voicePresenter;
    public PhoneStateListener phoneStateListener;
    public boolean active = false;

    public static NaviAssistManager instance;

    /**
     * Creates the shared instance on first use; the context matters only on that first call, and
     * later calls return the existing instance whatever context they pass.
     */
    public static NaviAssistManager getInstance(Context context) {
        if (instance == null) {
            instance = new NaviAssistManager(context);
        }
        return instance;
    }

    /**
     * Returns this so the setters can be chained. Both values must be non-null before
     * buildCommonParam or getAction runs, because those dereference them without a check.
     */
    public NaviAssistManager setDriverAndOrderInfo(DriverInfo driverInfo, OrderInfo2 orderInfo) {
        this.driverInfo = driverInfo;
        this.orderInfo = orderInfo;
        return this;
    }

    /**
     * Keeps only the application context, so an Activity passed here is not retained. The manager
     * starts in State.NONE until a lifecycle method moves it.
     */
    public NaviAssistManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.state = State.NONE;
        playDoneListener = new CompleteListener() {
            @Override
            public void onComplete() {
                onPlayDone();
            }
        };
    }

    public NaviAssistManager setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
        return this;
    }

    /**
     * Each call wraps the executor in a new weak reference; passing null gives a reference whose
     * get returns null, so results are then dropped.
     */
    public NaviAssistManager setActionExecutor(ActionResultListener actionExecutor) {
        this.actionExecutorRef = new WeakReference<ActionResultListener>(actionExecutor);
        return this;
    }

    public void setRequestConfig(ClientInfo requestConfig) {
        this.requestConfig = requestConfig;
    }

    /**
     * Same as initVoiceAssistant with needConversation set to true, so the assistant enters IDLE
     * and starts listening during init.
     */
    public void initWithDefaults(ClientInfo requestConfig, VoiceView voiceView) {
        initVoiceAssistant(requestConfig, voiceView, true);
    }

    /**
     * Safe to call again on the same instance: the registration check prevents a second EventBus
     * subscription, and the old player and recorder are destroyed before new ones are built.
     * pageInfo must already be set, since its current page is read further down without a null
     * check.
     */
    public void initVoiceAssistant(ClientInfo requestConfig, VoiceView voiceView,
                                   boolean needConversation) {
        this.requestConfig = requestConfig;
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        this.voiceView = voiceView;
        // The previous player is destroyed before the field is reassigned, because after
        // reassignment it could no longer be reached here.
        if (voicePlayer != null) {
            voicePlayer.destroy();
        }
        if (recorder != null) {
            // The pending release task reads the recorder field when it runs, so if it were left
            // queued it would call finishRecording on the recorder built at the end of this
            // method.
            handler.removeCallbacks(releaseRecorderTask);
            recorder.destroy();
            recorder = null;
        }
        voicePresenter = new VoicePresenter(this, voiceView);
        voicePlayer = new VoiceAssistantImpl(appContext, voicePresenter);
        // With needConversation, startListening runs here while recorder is still null (it was
        // nulled above or was never set), so at this point only the player can be started.
        if (needConversation) {
            enterState(State.IDLE);
            startListening();
        }
        String curPage = pageInfo.getCurPage();
        CommonParam param = buildCommonParam(curPage);
        // A listening request is sent only when the bubble manager has no cached reply for this
        // page; on success the texts are stored under the page captured in param, and a failure is
        // only logged.
        String readyListening = TextBubbleManager.getInstance().randomReply(curPage);
        if (TextUtils.isEmpty(readyListening)) {
            Callback2<ListeningContent> callback = new Callback2<ListeningContent>() {
                @Override
                public void onSuccess(ListeningContent listeningContent) {
                    Logger.getInstance().log(TAG, "assist ReadyToListening"
                            + listeningContent.toString() + " param.curPage=" + param.curPage);
                    TextBubbleManager.getInstance().setListeningTexts(param.curPage,
                            listeningContent.texts);
                }

                @Override
                public void onFailure(IOException e) {
                    Logger.getInstance().log(TAG, "assist ReadyToListening failed param" +
                            ".curPage=" + param.curPage);
                }
            };
            AssistantApi.getInstance(appContext).requestListening(param, callback);
        }
        // The new recorder is initialized after listening may already have begun, and it is not
        // started here.
        recorder = new RecordSource();
        recorder.init(appContext);
    }

    /**
     * Returns false when no recorder exists, so callers treat a missing recorder the same as a
     * busy one.
     */
    public boolean isRecordingIdle() {
        if (recorder != null) {
            return !recorder.isRecording();
        }
        return false;
    }

    public void resetRecorder() {
        if (recorder != null) {
            recorder.reset();
        }
    }

    /**
     * Only logs the action of a delivered result; a null event or a null result is ignored.
     */
    @Subscribe
    public void actionExecuteResult(ActionExecuteResultEvent event) {
        if (event != null && event.actionResult != null) {
            Logger.getInstance().log(TAG, "actionExecuteResult event: " + event.actionResult
                    .action);
        }
    }

    /**
     * Does nothing unless the view reports an active UI listener. If the assistant UI is showing,
     * the player is woken again and the tip carried in the event's result is shown; otherwise
     * reset moves to IDLE and listening starts over.
     */
    @Subscribe
    public void needMultiTurn(MultiTurnEvent event) {
        Logger.getInstance().log(TAG, "needMultiTurn");
        if (voiceView != null) {
            boolean hasActiveUiListener = voiceView.hasActiveUiListener();
            Logger.getInstance().log(TAG, "try restart va hasActiveUiListener=" + hasActiveUiListener);
            if (hasActiveUiListener) {
                if (VoiceManager.getInstance().isUiShowing()) {
                    multiTurnWakeUpVoiceAssistant();
                    String keepListenTip = event.result.keepListenTip;
                    VoiceManager.getInstance().showTip(keepListenTip, false);
                } else {
                    reset();
                }
            }
        } else {
            Logger.getInstance().log(TAG, "try restart va failed for no mUpdateVoiceViewCallback");
        }
    }

    /**
     * Restarts only when a view exists and reports an active UI listener; in every other case the
     * event is just logged.
     */
    @Subscribe
    public void needRestart(RestartEvent event) {
        Logger.getInstance().log(TAG, "try restart va");
        if (voiceView != null) {
            boolean hasActiveUiListener = voiceView.hasActiveUiListener();
            Logger.getInstance().log(TAG, "try restart va hasActiveUiListener=" + hasActiveUiListener);
            if (hasActiveUiListener) {
                reset();
            }
        } else {
            Logger.getInstance().log(TAG, "try restart va failed for no mUpdateVoiceViewCallback");
        }
    }

    /**
     * Unsubscribes first, so bus events arriving later no longer reach needRestart or
     * needMultiTurn, and clears the executor reference, so late action responses find no executor;
     * then stop runs before the objects are destroyed.
     */
    @Override
    public void destroy() {
        Logger.getInstance().log(TAG, "destroy");
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(NaviAssistManager.this)) {
            eventBus.unregister(NaviAssistManager.this);
        }
        actionExecutorRef = null;
        stopVoiceAssistant();
        unInitVoiceAssistant();
    }

    @Override
    public void multiTurnWakeUpVoiceAssistant() {
        Logger.getInstance().log(TAG, "multiTurnWakeUpVoiceAssistant");
        if (voicePlayer != null) {
            voicePlayer.wakeUp(null);
        } else {
            enterState(State.IDLE);
        }
    }

    /**
     * 语音助手上面手动上报语音结果
     */
    public void manualRecordResult(String asrResult) {
        if (VoiceManager.getInstance().isUiShowing()) {
            Logger.getInstance().log(TAG, "manualRecordResult");
            if (voicePresenter != null) {
                if (voicePlayer != null) {
                    voicePlayer.cancel();
                }
                voicePresenter.handleRecordResult(asrResult);
            }
        }
    }

    /**
     * Returns false in this class, so startListening takes its in-call branch only if a subclass
     * overrides this.
     */
    public boolean isInCall() {
        return false;
    }

    /**
     * Exactly one of three branches runs: in call, permission granted, or permission forbidden,
     * each setting the view flags and a state. voiceView must be non-null, since every branch
     * calls into it. For example, with permission granted but no player, the state ends at IDLE,
     * the view is marked not denied, and nothing is started.
     */
    public void startListening() {
        boolean hasRecordPermission = new PermissionChecker(appContext).checkAudioPermission();
        boolean isInCall = isInCall();
        // only the permission-granted branch starts the assistant
        boolean canStart = false;
        if (isInCall) {
            voiceView.setEnabled(true);
            enterState(State.INCALLSTATE);
        } else if (hasRecordPermission) {
            voiceView.setPermissionDenied(false);
            enterState(State.IDLE);
            canStart = true;
        } else {
            voiceView.setPermissionDenied(true);
            enterState(State.PERMISSIONFORBIDDEN);
        }
        Logger.getInstance().log(TAG, "startVoiceAssistant hasRecordPermission=" + hasRecordPermission);
        // The state is set to IDLE a second time before the player and then the recorder are
        // started with null parameters.
        if (voicePlayer != null && canStart) {
            enterState(State.IDLE);
            voicePlayer.start(null);
            if (recorder != null) {
                recorder.start(null);
            }
        }
    }

    /**
     * Unlike startListening, there is no permission or state check; the same map goes to the
     * player and then to the recorder, and the recorder is started only when a player exists.
     */
    public void startVoiceAssistant(Map params) {
        Logger.getInstance().log(TAG, "startVoiceAssistant");
        if (voicePlayer != null) {
            voicePlayer.start(params);
            if (recorder != null) {
                recorder.start(params);
            }
        }
    }

    @Override
    public void cancelVoiceAssistant() {
        Logger.getInstance().log(TAG, "cancelVoiceAssistant mCurrentState=" + state);
        if (voicePlayer != null) {
            voicePlayer.cancel();
            if (recorder != null) {
                recorder.cancel();
            }
        }
        if (voicePresenter != null) {
            voicePresenter.release();
        }
    }

    @Override
    public void stopVoiceAssistant() {
        Logger.getInstance().log(TAG, "stopVoiceAssistant");
        if (voicePlayer != null) {
            voicePlayer.stop();
            if (recorder != null) {
                recorder.stop();
            }
        }
        if (voicePresenter != null) {
            voicePresenter.stop();
        }
    }

    @Override
    public void pauseVoiceAssistant() {
        Logger.getInstance().log(TAG, "pauseVoiceAssistant");
        if (voicePlayer != null) {
            voicePlayer.cancel();
            if (recorder != null) {
                recorder.cancel();
            }
        }
        if (voicePresenter != null) {
            voicePresenter.stop();
        }
        enterState(State.BACKGROUND);
    }

    /**
     * Cancels playback and recording right away, then schedules finishRecording after delayTime
     * plus the configured release delay. Removing any queued task first keeps only the latest
     * schedule: a call with 1000 followed by a call with 500 leaves one task due 500 ms plus the
     * configured delay after the second call.
     */
    public void delayReleaseRecorder(final long delayTime) {
        Logger.getInstance().log(TAG, "notifyMapReleaseRecorder delayTime=" + delayTime);
        if (voicePlayer != null) {
            voicePlayer.cancel();
            if (recorder != null) {
                recorder.cancel();
            }
        }
        if (voicePresenter != null) {
            voicePresenter.release();
        }
        if (recorder != null) {
            // Tracking and scheduling happen only when a recorder exists; with none, only the
            // cancel and release above take effect.
            AssistantTracker.trackRecorderEvent("notifyMapReleaseRecorder", ExternalRecordingChecker.SOURCE);
            handler.removeCallbacks(releaseRecorderTask);
            handler.postDelayed(releaseRecorderTask, delayTime + RecordConfig.getReleaseDelay());
        }
    }

    /**
     * Runs on the main looper. Recording is finished only when VoiceManager reports voice as
     * available; a missing external recording is tracked as an error, but finishRecording is still
     * called in that case.
     */
    public Runnable releaseRecorderTask = new Runnable() {
        @Override
        public void run() {
            if (VoiceManager.getInstance().isVoiceAvailable(false)) {
                boolean recording = ExternalRecordingChecker.isRecording();
                Logger.getInstance().log(TAG, "notifyMapReleaseRecorder recording=" + recording);
                if (!recording) {
                    AssistantTracker.trackRecordError(2, "no outer record");
                }
                recorder.finishRecording();
            }
        }
    };

    @Override
    public void manualWakeUp(boolean isButton) {
        Logger.getInstance().log(TAG, "manualWakeUpVoiceAssistant");
        if (voiceView != null) {
            voiceView.wakeUp(isButton, playDoneListener);
        } else {
            enterState(State.IDLE);
        }
    }

    @Override
    public void reset() {
        Logger.getInstance().log(TAG, "restartVoiceAssistant");
        enterState(State.IDLE);
        startListening();
    }

    @Override
    public void refresh() {
        Logger.getInstance().log(TAG, "manualWakeUpVoiceAssistant");
        if (voiceView != null) {
            voiceView.wakeUp(true, playDoneListener);
        } else {
            enterState(State.IDLE);
        }
    }

    /**
     * A null listener returns at once. Cached content is delivered synchronously; otherwise a
     * bubble request runs, the fetched list is stored in the bubble manager, and the listener gets
     * one random element, or null when the list is empty or the request fails. With three texts,
     * nextInt(3) picks index 0, 1 or 2.
     */
    public void fetchTextContent(final TextContentListener listener) {
        if (listener == null) {
            return;
        }
        TextContent content = TextBubbleManager.getInstance().randomTextContent();
        if (content != null) {
            listener.onTextContent(content);
        } else {
            Callback2<BubbleContent> callback = new Callback2<BubbleContent>() {
                @Override
                public void onSuccess(BubbleContent activities) {
                    activities.toString();
                    TextBubbleManager.getInstance().setTextContents(activities.texts);
                    List<TextContent> list = activities.texts;
                    if (!CollectionUtils.isEmpty(list)) {
                        Random random = new Random();
                        int index = random.nextInt(list.size());
                        listener.onTextContent(list.get(index));
                    } else {
                        listener.onTextContent(null);
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    listener.onTextContent(null);
                }
            };
            CommonParam param = buildDefaultParam();
            AssistantApi.getInstance(appContext).requestBubble(param, callback);
        }
    }


    public State getState() {
        return state;
    }


    @Override
    public void unInitVoiceAssistant() {
        Logger.getInstance().log(TAG, "unInitVoiceAssistent");
        if (voicePlayer != null) {
            voicePlayer.destroy();
            if (recorder != null) {
                recorder.destroy();
            }
        }
        enterState(State.IDLE);
        handler.removeCallbacksAndMessages(null);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void onPlayDone() {
        if (!VoiceManager.getInstance().isVoiceAssistant()) {
            Logger.getInstance().log(TAG, "playDone but is not voice assistant");
            return;
        }
        if (voiceView != null) {
            if (voicePlayer != null) {
                voicePlayer.wakeUp(null);
                if (recorder != null) {
                    recorder.wakeUp(null);
                }
                enterState(State.READYTOLISTEN);
            } else {
                enterState(State.IDLE);
            }
        } else {
            enterState(State.IDLE);
        }
    }

    /**
     * Builds a local error result and dispatches it in state PROCESSINTENT, with text as its
     * actionSkipTts. Code 2001 maps to the net-unavailable action and is not tracked; any other
     * code gets the generic exception action and is tracked with the driver id, or "nologin"
     * without driver info.
     */
    public void executeException(int code, String text) {
        enterState(State.PROCESSINTENT);
        LocalErrorActionResult actionResult = new LocalErrorActionResult();
        actionResult.errorCode = code;
        if (code == 2001) {
            actionResult.action = "exception_net_unavailable";
        } else {
            actionResult.action = "exception";
            AssistantTracker.trackExceptionReason(code, driverInfo != null ? driverInfo.getDriverId() : "nologin");
        }
        actionResult.actionSkipTts = text;
        Logger.getInstance().log(TAG, "executeException result: " + actionResult.toString());
        dispatchActionResult(actionResult);
    }

    /**
     * This method never sets SENTTEXT, yet a successful response is dispatched only in that state,
     * so the caller must have the state at SENTTEXT when the response arrives. Offline, a
     * net-unavailable result is dispatched without a request; empty text gives a generic exception
     * with tracking reason 1.
     */
    public void getAction(String text, String nlpResult) {
        if (!isNetworkConnected(appContext)) {
            enterState(State.PROCESSINTENT);
            ActionResult result = new ActionResult();
            result.action = "exception_net_unavailable";
            result.actionSkipTts = "请检查网络设置";
            dispatchActionResult(result);
            Logger.getInstance().log(TAG, "getAction but network net connect");
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            ActionParam param = new ActionParam();
            param.rawText = text;
            if (!TextUtils.isEmpty(nlpResult)) {
                param.nlpRes = nlpResult;
            }
            param.curPage = pageInfo.getCurPage();
            String pageProperty = buildPageProperty();
            if (!TextUtils.isEmpty(pageProperty)) {
                param.pageProperty = pageProperty;
            }
            // Id, phone and token each fall back separately to the logged-in user's value when the
            // driver info value is empty; driverInfo itself must be non-null.
            param.driverId = TextUtils.isEmpty(driverInfo.getDriverId()) ?
                    UserContext.getInstance().getUser().getUserId() : driverInfo.getDriverId();
            param.driverPhone = TextUtils.isEmpty(driverInfo.getDriverPhone()) ?
                    UserContext.getInstance().getUser().getPhone() : driverInfo.getDriverPhone();
            param.driverToken = TextUtils.isEmpty(driverInfo.getDriverToken()) ?
                    UserContext.getInstance().getUser().getToken() : driverInfo.getDriverToken();
            // When no location is known, the coordinates keep whatever defaults the parameter
            // object has.
            DIDILocation didiLocation = DIDILocationManager.getInstance(appContext).getDIDILocation();
            if (didiLocation != null) {
                param.driverLocLat = didiLocation.getLatitude();
                param.driverLocLng = didiLocation.getLongitude();
            }
            param.productid = requestConfig.productId;
            param.accKey = requestConfig.accKey;
            param.requesterType = requestConfig.requesterType;
            Callback2<ActionResult> callback = new Callback2<ActionResult>() {
                @Override
                public void onSuccess(ActionResult result) {
                    Logger.getInstance().log(TAG, "result =" + result + " mCurrentState="
                            + state);
                    // A response that arrives after a reset, cancel or any other state change is
                    // logged and discarded without dispatch.
                    if (State.SENTTEXT != state) {
                        Logger.getInstance().log(TAG, "ERROR," +
                                "getAction Back but state error");
                        return;
                    }
                    // A null result or an empty action becomes the generic exception result,
                    // tracked with reason 3.
                    if (result == null || TextUtils.isEmpty(result.action)) {
                        enterState(State.PROCESSINTENT);
                        ActionResult result1 = new ActionResult();
                        result1.action = "exception";
                        result1.actionSkipTts = "好像出问题了，请稍后再试";
                        dispatchActionResult(result1);
                        AssistantTracker.trackExceptionReason(3
                                , driverInfo != null ? driverInfo.getDriverId() : "nologin");
                    } else {
                        enterState(State.PROCESSINTENT);
                        dispatchActionResult(result);
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    Logger.getInstance().log(TAG, "onFail = e" + e + " currentState=" + state);
                    // Failures are accepted in PROCESSINTENT as well as SENTTEXT, unlike
                    // successes, and are tracked with reason 2.
                    if (State.SENTTEXT == state || State.PROCESSINTENT == state) {
                        enterState(State.PROCESSINTENT);
                        ActionResult result1 = new ActionResult();
                        result1.action = "exception";
                        result1.actionSkipTts = "好像出问题了，请稍后再试";
                        dispatchActionResult(result1);
                        AssistantTracker.trackExceptionReason(2, driverInfo != null ? driverInfo.getDriverId() : "nologin");
                    } else {
                        Logger.getInstance().log(TAG, "ERROR," +
                                "getAction Back but state error");
                    }
                }
            };
            AssistantApi.getInstance(appContext).requestAction(param, callback);
        } else {
            enterState(State.PROCESSINTENT);
            ActionResult result1 = new ActionResult();
            result1.action = "exception";
            result1.actionSkipTts = "好像出问题了，请稍后再试";
            dispatchActionResult(result1);
            AssistantTracker.trackExceptionReason(1, driverInfo != null ? driverInfo.getDriverId() : "nologin");
        }
    }

    /**
     * VoiceManager receives the result before the executor; if the executor is gone, neither
     * receives it. A null result is passed through as it is.
     */
    public final void dispatchActionResult(ActionResult actionResult) {
        Logger.getInstance().log(TAG, "result action =" + (actionResult == null ? "null"
                : actionResult.action));
        ActionResultListener realActionExecutor = getActionExecutor();
        if (realActionExecutor != null) {
            VoiceManager.getInstance().handleActionResult(actionResult);
            realActionExecutor.onActionResult(actionResult);
        } else {
            Logger.getInstance().log(TAG, "realActionExecutor is null");
        }
    }

    /**
     * Wraps the fields as {"base_info":{...}}, turning city_id and country_id into strings by
     * concatenation. A null poi or a JSON failure returns null, and buildPageProperty then appends
     * the text null after the key.
     */
    public final String poiToJson(RpcPoiBaseInfo poiInfo) {
        if (poiInfo != null) {
            try {
                JSONObject baseInfo = new JSONObject();
                baseInfo.put("poi_id", poiInfo.poi_id);
                baseInfo.put("displayname", poiInfo.displayname);
                baseInfo.put("address", poiInfo.address);
                baseInfo.put("addressAll", poiInfo.addressAll);
                baseInfo.put("lat", poiInfo.lat);
                baseInfo.put("lng", poiInfo.lng);
                baseInfo.put("srctag", poiInfo.srctag);
                baseInfo.put("city_id", "" + poiInfo.city_id);
                baseInfo.put("country_id", "" + poiInfo.countryId);
                baseInfo.put("city_name", poiInfo.city_name);

                JSONObject root = new JSONObject();
                root.put("base_info", baseInfo);
                return root.toString();
            } catch (JSONException e) {
                Logger.getInstance().log(TAG, "getPointJsonString fail " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Produces an array of flat objects without the base_info wrapper and without a country id;
     * city_id stays numeric and is left out when not positive, so a point with city_id 0 has no
     * city_id key. A null or empty list returns null.
     */
    public final String waypointsToJson(List<RpcPoiBaseInfo> wayPoints) {
        if (!CollectionUtils.isEmpty(wayPoints)) {
            try {
                JSONArray pointArray = new JSONArray();
                for (int i = 0; i < wayPoints.size(); i++) {
                    JSONObject baseInfo = new JSONObject();
                    RpcPoiBaseInfo poiInfo = wayPoints.get(i);
                    baseInfo.put("poi_id", poiInfo.poi_id);
                    baseInfo.put("displayname", poiInfo.displayname);
                    baseInfo.put("address", poiInfo.address);
                    baseInfo.put("addressAll", poiInfo.addressAll);
                    baseInfo.put("lat", poiInfo.lat);
                    baseInfo.put("lng", poiInfo.lng);
                    baseInfo.put("srctag", poiInfo.srctag);
                    if (poiInfo.city_id > 0) {
                        baseInfo.put("city_id", poiInfo.city_id);
                    }
                    baseInfo.put("city_name", poiInfo.city_name);
                    pointArray.put(baseInfo);
                }
                return pointArray.toString();
            } catch (JSONException e) {
                Logger.getInstance().log(TAG, "getWayPointsJsonString fail " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Unlike getAction, empty driver fields become empty strings with no user-context fallback,
     * and orderId is left unset when empty. driverInfo, orderInfo and requestConfig must all be
     * non-null.
     */
    public final CommonParam buildCommonParam(String curPage) {
        CommonParam param = new CommonParam();
        param.curPage = curPage;
        param.driverId = TextUtils.isEmpty(driverInfo.getDriverId()) ? "" : driverInfo
                .getDriverId();
        param.driverPhone = TextUtils.isEmpty(driverInfo.getDriverPhone()) ? "" :
                driverInfo.getDriverPhone();
        param.driverId = TextUtils.isEmpty(driverInfo.getDriverId()) ? "" : driverInfo
                .getDriverId();
        param.driverToken = TextUtils.isEmpty(driverInfo.getDriverToken()) ? "" :
                driverInfo.getDriverToken();
        String oid = orderInfo.getOrderId();
        if (!TextUtils.isEmpty(oid)) {
            param.orderId = oid;
        }
        DIDILocation didiLocation = DIDILocationManager.getInstance(appContext).getDIDILocation();
        if (didiLocation != null) {
            param.driverLocLat = didiLocation.getLatitude();
            param.driverLocLng = didiLocation.getLongitude();
        }
        param.productid = requestConfig.productId;
        param.accKey = requestConfig.accKey;
        param.requesterType = requestConfig.requesterType;
        return param;
    }

    /**
     * Returns null both when no executor was ever set and when it has been collected; only the
     * first case is logged.
     */
    public final ActionResultListener getActionExecutor() {
        if (actionExecutorRef != null) {
            return actionExecutorRef.get();
        }
        Logger.getInstance().log(TAG, "mActionExecutorWeakRef is nulll");
        return null;
    }

    /**
     * Same request as the one in initVoiceAssistant, but sent for the given page whether or not a
     * reply is cached.
     */
    public void requestListening(final String curPage) {
        CommonParam param = buildCommonParam(curPage);
        Callback2<ListeningContent> callback = new Callback2<ListeningContent>() {
            @Override
            public void onSuccess(ListeningContent listeningContent) {
                Logger.getInstance().log(TAG, "assist ReadyToListening"
                        + listeningContent.toString() + " param.curPage=" + param.curPage);
                TextBubbleManager.getInstance().setListeningTexts(param.curPage,
                        listeningContent.texts);
            }

            @Override
            public void onFailure(IOException e) {
                Logger.getInstance().log(TAG, "assist ReadyToListening fail");
            }
        };
        AssistantApi.getInstance(appContext).requestListening(param, callback);
    }

    /**
     * Sends the listening request for the current page of pageInfo, storing the texts under that
     * page on success.
     */
    public void requestReadyToListening() {
        CommonParam param = buildDefaultParam();
        Callback2<ListeningContent> callback = new Callback2<ListeningContent>() {
            @Override
            public void onSuccess(ListeningContent listeningContent) {
                Logger.getInstance().log(TAG, "assist ReadyToListening"
                        + listeningContent.toString() + " param.curPage=" + param.curPage);
                TextBubbleManager.getInstance().setListeningTexts(param.curPage,
                        listeningContent.texts);
            }

            @Override
            public void onFailure(IOException e) {
                Logger.getInstance().log(TAG, "assist ReadyToListening fail");
            }
        };
        AssistantApi.getInstance(appContext).requestListening(param, callback);
    }

    public final CommonParam buildDefaultParam() {
        return buildCommonParam(pageInfo.getCurPage());
    }

    /**
     * Outside driving mode this always returns true; in driving mode the registered voice
     * component decides, using the application context.
     */
    public boolean canUseVoice(Context context) {
        // 安全模式下校验使用权限 其它直接返回true
        if (DrivingModeHelper.isDrivingMode()) {
            return ComponentRegistry.getInstance().getVoiceComponent().checkAvailable(context
                    .getApplicationContext());
        }
        return true;
    }

    /**
     * Needs no instance state. The older NetworkInfo check is tried first; if it does not report a
     * connection, the capabilities of the active network are checked, and any of the five listed
     * transports or a validated network counts as connected, so Wi-Fi transport alone returns true
     * even when not validated. A null context returns false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            Logger.getInstance().log(TAG, "isNetWorkConnectedV2 but context is null");
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) DeviceUtils.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }

            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hand-builds a JSON object for four page names; any other page or a null pageInfo returns
     * null. The main, poi and rec pages produce the same shape with end_poi and cur_poi_info; the
     * navi page adds start_poi, way_poi and raw scene fragments. hasPrevious decides whether a
     * comma goes before the next key.
     */
    public final String buildPageProperty() {
        String result = null;
        if (pageInfo != null) {
            String curPage = pageInfo.getCurPage();
            if ("main_page".equals(curPage)) {
                StringBuilder builder = new StringBuilder();
                builder.append("{");
                boolean hasPrevious = false;
                RpcPoiBaseInfo endPoi = pageInfo.getEndPoi();
                if (endPoi != null) {
                    hasPrevious = true;
                    builder.append("\"end_poi\"");
                    builder.append(":");
                    builder.append(poiToJson(endPoi));
                }
                // getCurrentPoiInfo yields at least "{}" unless JSON building fails, so
                // cur_poi_info is normally present.
                String curPoiInfo = getCurrentPoiInfo();
                if (!TextUtils.isEmpty(curPoiInfo)) {
                    if (hasPrevious) {
                        builder.append(",");
                    }
                    builder.append("\"cur_poi_info\"");
                    builder.append(":");
                    builder.append(curPoiInfo);
                }
                builder.append("}");
                result = builder.toString();
            } else if ("poi_page".equals(curPage)) {
                StringBuilder builder = new StringBuilder();
                builder.append("{");
                boolean hasPrevious = false;
                RpcPoiBaseInfo endPoi = pageInfo.getEndPoi();
                if (endPoi != null) {
                    hasPrevious = true;
                    builder.append("\"end_poi\"");
                    builder.append(":");
                    builder.append(poiToJson(endPoi));
                }
                String curPoiInfo = getCurrentPoiInfo();
                if (!TextUtils.isEmpty(curPoiInfo)) {
                    if (hasPrevious) {
                        builder.append(",");
                    }
                    builder.append("\"cur_poi_info\"");
                    builder.append(":");
                    builder.append(curPoiInfo);
                }
                builder.append("}");
                result = builder.toString();
            } else if ("rec_page".equals(curPage)) {
                StringBuilder builder = new StringBuilder();
                builder.append("{");
                boolean hasPrevious = false;
                RpcPoiBaseInfo endPoi = pageInfo.getEndPoi();
                if (endPoi != null) {
                    hasPrevious = true;
                    builder.append("\"end_poi\"");
                    builder.append(":");
                    builder.append(poiToJson(endPoi));
                }
                String curPoiInfo = getCurrentPoiInfo();
                if (!TextUtils.isEmpty(curPoiInfo)) {
                    if (hasPrevious) {
                        builder.append(",");
                    }
                    builder.append("\"cur_poi_info\"");
                    builder.append(":");
                    builder.append(curPoiInfo);
                }
                builder.append("}");
                result = builder.toString();
            } else if ("navi_page".equals(curPage)) {
                StringBuilder builder = new StringBuilder();
                builder.append("{");
                boolean hasPrevious = false;
                RpcPoiBaseInfo endPoi = pageInfo.getEndPoi();
                if (endPoi != null) {
                    hasPrevious = true;
                    builder.append("\"end_poi\"");
                    builder.append(":");
                    builder.append(poiToJson(endPoi));
                }
                // For example, a navi page with no end point but a start point gives
                // {"start_poi":...,"cur_poi_info":...}, with the comma added only before the
                // second key.
                RpcPoiBaseInfo startPoi = pageInfo.getStartPoi();
                if (startPoi != null) {
                    if (hasPrevious) {
                        builder.append(",");
                    }
                    hasPrevious = true;
                    builder.append("\"start_poi\"");
                    builder.append(":");
                    builder.append(poiToJson(startPoi));
                }
                List<RpcPoiBaseInfo> middlePois = pageInfo.getPoiList();
                if (!CollectionUtils.isEmpty(middlePois)) {
                    if (hasPrevious) {
                        builder.append(",");
                    }
                    hasPrevious = true;
                    builder.append("\"way_poi\"");
                    builder.append(":");
                    builder.append(waypointsToJson(middlePois));
                }
                String curPoiInfo = getCurrentPoiInfo();
                if (!TextUtils.isEmpty(curPoiInfo)) {
                    if (hasPrevious) {
                        builder.append(",");
                    }
                    hasPrevious = true;
                    builder.append("\"cur_poi_info\"");
                    builder.append(":");
                    builder.append(curPoiInfo);
                }
                // Scene fragments are spliced in between the braces with only a comma before them,
                // so each must be bare key-value text without its own braces.
                WakeScene wakeScene = VoiceManager.getInstance().getWakeScene();
                if (wakeScene != null) {
                    String extra = wakeScene.getJsonFragment();
                    if (!TextUtils.isEmpty(extra)) {
                        if (hasPrevious) {
                            builder.append(",");
                        }
                        hasPrevious = true;
                        builder.append(extra);
                    }
                }
                // The extra scene fragment is the last one added, so hasPrevious is not updated
                // after it.
                ExtraScene extraScene = VoiceManager.getInstance().getExtraScene();
                if (extraScene != null) {
                    String extra = extraScene.getExtraJson();
                    if (!TextUtils.isEmpty(extra)) {
                        if (hasPrevious) {
                            builder.append(",");
                        }
                        builder.append(extra);
                    }
                }
                builder.append("}");
                result = builder.toString();
            }
        }
        return result;
    }

    /**
     * Every key is optional: bearing is stored as a string, the city ids are kept when above -1
     * (so -1 drops cur_urbo while 0 gives "0"), and the selected target adds coordinates and a
     * link name when present. A JSON failure returns null.
     */
    public final String getCurrentPoiInfo() {
        String currentPoiInfo = null;
        DIDILocation didiLocation = DIDILocationManager.getInstance(appContext).getDIDILocation();
        try {
            JSONObject root = new JSONObject();
            if (didiLocation != null) {
                float bearing = didiLocation.getBearing();
                root.put("direction", String.valueOf(bearing));
            }
            int cityId = UserContext.getInstance().getUser().getCityId();
            if (cityId > -1) {
                root.put("cur_urbo", "" + cityId);
            }
            int setCityId = ComponentRegistry.getInstance().getSetCityId();
            if (setCityId > -1) {
                root.put("set_urbo", "" + setCityId);
            }
            SelectedTarget currentTarget = VoiceManager.getInstance().getSelectedTarget();
            if (currentTarget != null) {
                Latlng latlng = currentTarget.getCurrentLatLng();
                if (latlng != null) {
                    root.put("select_lng", latlng.lng);
                    root.put("select_lat", latlng.lat);
                }
                String schemeLinkName = currentTarget.getLinkName();
                if (!TextUtils.isEmpty(schemeLinkName)) {
                    root.put("link_name", schemeLinkName);
                }
            }
            currentPoiInfo = root.toString();
        } catch (JSONException e) {
            Logger.getInstance().log(TAG, "getCurrentPoiInfo fail " + e.getMessage());
        }
        return currentPoiInfo;
    }

    /**
     * When the feature toggle allows it, the experiment's guide_tip value is split on "|" and one
     * random piece is returned; "a|b|c" yields one of three tips. Java's split drops trailing
     * empty pieces, so "a|b|" gives two candidates.
     */
    public String getGuideTip() {
        IToggle toggle = Apollo.getToggle("map_navi_hmi_didi_assistant");
        if (toggle.isAllow()) {
            String tips = toggle.getExperiment().getString("guide_tip", "");
            if (!TextUtils.isEmpty(tips)) {
                String[] array = tips.split("\\|");
                if (!CollectionUtils.isEmpty(array)) {
                    Random random = new Random();
                    int index = random.nextInt(array.length);
                    return array[index];
                }
            }
        }
        return DEFAULT_TIP;
    }

    /**
     * The only place in this class that writes the state field; every transition is logged, and
     * null is accepted and logged as "null".
     */
    public void enterState(State state) {
        Logger.getInstance().log(TAG, "Current enter : "
                + (state != null ? state.name() : "null"));
        this.state = state;
    }

}
