/*
 * Runs one capture page of a detection flow. It builds a RecordConfig from a GuideConfig and a
 * DetectorBase, then starts the process from JalnoVel.getProcess() with the preview view and two
 * listeners, and reacts to frames, camera events, dialogs, loading indicators and fragments.
 * attachView must run first, because it stores the view and fills recordConfig, which later calls
 * read. startGuideFlow and stopGuideFlow gate detection: dialogs, loading, fragments and pause
 * stop it, and closing them calls startGuideFlow again, which goes ahead only once none of them
 * remain. Many steps also send tracking events through a fresh BuryPoint, and a missing process
 * usually ends the page through showErrorState.
 */
package ve;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DetectDialog;
import com.didi.safety.onesdk.business.DetectPresenter;
import com.didi.safety.onesdk.business.PageNavigator;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.alphaonesdk.databean.DetectModel;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import bz.ThreadUtils;
import app.model2.ActionConfig;
import app.model2.TransitionConfig;
import dz.AudioPlayer;
import dz.JsonHelper;
import app.common.JalnoVel;
import notifydialog.NotifyDialog;
import app.codec.DrawableUtils;
import app.codec.FragmentUtils;
import app.codec.ImageCodec;
import app.codec.PositionUtils;
import app.codec.VoiceCache;
import app.codec.WindowUtils;
import re.ErrorCode;
import re.RecordConfig;
import re.Region;
import te.GuideConfig;
import ue.ActionCallback;
import ue.BooleanCallback;
import ue.RecordCallback;
import app.detect4.DetectCallback;
import app.detect4.DoneCallback;
import app.detect4.PayloadCallback;
import app.detect4.ReportListener;
import app.detect4.ResultCallback;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DetectPage extends DetectViewBase implements DetectPresenter, PositionUtils.Listener {
    public FragmentActivity hostActivity;
    public DetectView view;
    public PageNavigator navigator;
    public DetectorBase baseDetector;
    public RecordConfig recordConfig;
    public GuideConfig guideConfig;

    /**
     * Page names for the tracking params. getPageName picks uploadPage while the view is in upload
     * mode and collectPage otherwise.
     */
    public final String collectPage = "collpg";
    public final String uploadPage = "uploadpg";

    /**
     * Holds the torch state. setVoiceEnabled opens or closes the torch to match it, and
     * onTorchClick flips it.
     */
    public boolean voiceEnabled = false;
    /**
     * When false, startGuideFlow still shows the preview and requests focus but does not start
     * detection. setAutoRecord(true) and restart turn it back on.
     */
    public boolean autoRecord = true;

    /**
     * Starts at -1 and goes up by one each time detection starts. buildBuryParams clamps it to 0,
     * so the state before the first start and the first run both report step 0.
     */
    public int stepIndex = -1;
    /**
     * Last frame condition seen by onFrame: -1 right after a start, 1 to 4 for the reasons a frame
     * was held back, and 0 once frames reach the detector. onFrame never changes it while it is 0.
     * stopGuideFlow reports a non-zero value and sets it to 0, and a new start resets it to -1.
     */
    public int resultState = -1;
    /**
     * True from a successful start in startGuideFlow until the next stopGuideFlow. stopGuideFlow
     * does nothing while it is false.
     */
    public boolean detecting;

    /**
     * Count of dialogs from createDialog that are currently shown, with loadingCount below doing
     * the same for createLoading. startGuideFlow refuses to run while either count is above zero.
     */
    public int failCount;
    public int loadingCount;
    /**
     * Sequence number attached to camera tracking events. Each camera exception and each camera
     * info callback reports the current value and then increments it.
     */
    public int eventSeq = 0;
    /**
     * Width and height from the detector, set in fillDetectParams. onFrame swaps them for vertical
     * layouts.
     */
    public int[] previewSize;

    /**
     * Last placement delivered to onPositioned. It is null until positioning first reports.
     */
    public TransitionConfig detector;
    /**
     * Posted 2000 ms after each focus request to hide the focus icon. It is cancelled before each
     * repost and on destroy.
     */
    public final Runnable hideFocusIcon = new Runnable() {
        @Override
        public void run() {
            view.setFocusIconVisible(false);
        }
    };

    /**
     * Last tip text passed to showTip. A flashing tip is tracked only when its text differs from
     * this one.
     */
    public String selectedKey = null;
    /**
     * Drawn fresh each time detection starts and copied into every tracking params snapshot. It is
     * null before the first start.
     */
    public String sessionId;
    /**
     * Fragment shown by showFragment. While it is added, startGuideFlow does nothing.
     */
    public Fragment fragment;
    /**
     * Reusable buffers. The view fills them with the screen locations of the preview and of the
     * detect rect.
     */
    public int[] previewLocation = new int[2];
    public int[] viewBounds = new int[2];

    /**
     * Only stores its collaborators. The view, recordConfig and the detection start all come
     * later, in attachView.
     */
    public DetectPage(FragmentActivity activity, GuideConfig guideConfig, DetectorBase baseDetector, PageNavigator navigator) {
        this.hostActivity = activity;
        this.baseDetector = baseDetector;
        this.navigator = navigator;
        this.guideConfig = guideConfig;
        sessionId = null;
        fragment = null;
    }

    @Override
    public void attachView(DetectView view) {
        this.view = view;
        getBuryPoint().trackEnter(guideConfig.step);
        this.view.setViewColor(guideConfig.card.viewColor);
        this.view.setCardImgDesc(guideConfig.card.cardImgDesc);
        String previewUrl = guideConfig.card.previewUrl;
        // Each image loader is skipped when its URL is null or empty, leaving the view's current
        // content in place.
        if (!TextUtils.isEmpty(previewUrl)) {
            this.view.loadRequireExampleImage(previewUrl);
        }
        String collectPageFrameUrl = guideConfig.card.collectPageFrameUrl;
        if (!TextUtils.isEmpty(collectPageFrameUrl)) {
            this.view.loadDetectFrame(collectPageFrameUrl);
        }
        String guidePageFrameUrl = guideConfig.card.guidePageFrameUrl;
        if (!TextUtils.isEmpty(guidePageFrameUrl)) {
            this.view.loadGuideFrame(guidePageFrameUrl);
        }
        String outlineUrl = guideConfig.card.outlineUrl;
        if (!TextUtils.isEmpty(outlineUrl)) {
            this.view.loadDetectOutline(outlineUrl);
        }
        this.view.setTorchOn(false);
        this.view.setFlashlightEnabled(guideConfig.card.flashlightSwitch);
        this.view.setVoiceOn(isVoiceOn());
        this.view.setVoiceControlVisible(guideConfig.card.voicebroadcastSwitch);
        this.view.setAlgoDisabled(!isAlgoModelSwitchOn());
        this.view.setHintTitle(guideConfig.card.hintWritingTitle);
        this.view.setRequireDetail(guideConfig.card.hintWriting);
        this.view.setCardImgAltText(guideConfig.card.cardImgDesc);
        // isReselectAllowed returns false in this class, so the page fills its parameters and
        // starts the process. It uses the global start when the SDK bizType is TYPE_GLOBAL_FACE.
        // The reselect branch shows the result screen instead of starting capture.
        if (isReselectAllowed()) {
            this.view.setReselectText(JalnoVel.getLocalizedText(R.string.safety_jalnovel_reselect));
            this.view.setReselectVisible(true);
            showResult();
        } else {
            fillDetectParams();
            if (BIZ_TYPE.TYPE_GLOBAL_FACE == JalnoVel.getSdkParam().bizType) {
                startGlobalFace(hostActivity);
            } else {
                startFaceFlow(hostActivity);
            }
        }
    }

    /**
     * Returning false sends attachView down the capture-start branch.
     */
    public boolean isReselectAllowed() {
        return false;
    }

    /**
     * Builds the RecordConfig that the process start receives. recordConfig stays null until this
     * runs, and several methods treat null as a page that never started and exit. Orientation is 1
     * for horizontal cards and 0 for vertical ones; show mode is 1 when the detector captures
     * automatically.
     */
    public final void fillDetectParams() {
        recordConfig = new RecordConfig();
        recordConfig.setCacheEnabled(false);
        recordConfig.setOrientation(!isVertical() ? 1 : 0);
        recordConfig.setShowMode(baseDetector.isAutoCapture() ? 1 : 0);
        recordConfig.setAlgoModelSwitch(isAlgoModelSwitchOn());
        recordConfig.setEnabled(true);
        recordConfig.setMirror(baseDetector.isMirror());
        recordConfig.setCheckEnabled(baseDetector.isCheckEnabled());
        recordConfig.setSmooth(baseDetector.isKeyEnabled());
        recordConfig.setModelNames(toModelNames(baseDetector.getModels()));
        recordConfig.setPath("access_security_jalnovel");
        // previewSize must hold at least two entries: index 0 becomes the size and index 1 the
        // height.
        previewSize = baseDetector.getPreviewSizes();
        recordConfig.setSize(previewSize[0]);
        recordConfig.setHeight(previewSize[1]);
        // The key is passed as the secret only when the detector enables keys. setKey below always
        // receives it.
        recordConfig.setSecret(baseDetector.isKeyEnabled() ? guideConfig.key : null);
        recordConfig.setAttemptLimit(getAttemptLimit());
        recordConfig.setCompressRatio(guideConfig.card.videoCompressRatio);
        recordConfig.setStrict(baseDetector.isStrictMode());
        recordConfig.setExtraInfo(guideConfig.extraInfo);
        recordConfig.setKey(guideConfig.key);
        recordConfig.setSceneTag(String.valueOf(guideConfig.flowId));
        // getCollectDelay returns 0 here, just as getAttemptLimit does for the attempt limit.
        recordConfig.setTimeout(getCollectDelay());
        recordConfig.setSilentMode(baseDetector.isSilentMode());
        recordConfig.setFrameSkip(baseDetector.isFrameSkip());
        recordConfig.setScaleRatio(baseDetector.getScaleRatio());
    }

    public int getAttemptLimit() {
        return 0;
    }

    public long getCollectDelay() {
        return 0L;
    }

    /**
     * Removes pending posts of this runnable from the shared handler, so reposting restarts a
     * delay instead of stacking a second one.
     */
    public void cancelDelayed(Runnable runnable) {
        ThreadUtils.getHandler().removeCallbacks(runnable);
    }

    /**
     * Converts the card's video length from seconds to milliseconds, so 5 becomes 5000. The result
     * is the single action that startRecord passes to attachDetectListener.
     */
    public ActionConfig[] buildRecordConfig() {
        ActionConfig config = new ActionConfig();
        config.defaultAction = guideConfig.card.videoLength * 1000;
        config.changeLang = false;
        return new ActionConfig[]{config};
    }

    /**
     * Global variant of the process start. Without a process it ends the page with STATE_ERROR.
     * Otherwise it hands the process the filled recordConfig, the preview view, the frame listener
     * and the tracking listener.
     */
    public final void startGlobalFace(Context context) {
        if (JalnoVel.getProcess() == null) {
            showErrorState(ErrorCode.STATE_ERROR);
            return;
        }
        JalnoVel.getProcess().startGlobal(recordConfig, view.getPreviewView(), createDetectListener(), createReportListener(), context);
    }

    /**
     * Standard variant of the same start, with the same STATE_ERROR exit when no process exists.
     */
    public final void startFaceFlow(Context context) {
        if (JalnoVel.getProcess() == null) {
            showErrorState(ErrorCode.STATE_ERROR);
            return;
        }
        JalnoVel.getProcess().start(recordConfig, view.getPreviewView(), createDetectListener(), createReportListener(), context);
    }

    /**
     * Forwards each process report callback, one to one, to the matching BuryPoint track method.
     */
    public final ReportListener createReportListener() {
        return new ReportListener() {
            @Override
            public void onStart(String name, String message) {
                getBuryPoint().trackStart(name, message);
            }

            @Override
            public void onFinish(String name, String message) {
                getBuryPoint().trackFinish(name, message);
            }

            @Override
            public void onTimeout(String name, String message) {
                getBuryPoint().trackTimeout(name, message);
            }

            @Override
            public void onWarn(String name, String level, String message) {
                getBuryPoint().trackWarn(name, level, message);
            }

            @Override
            public void onProgress(String name, String message) {
                getBuryPoint().trackProgress(name, message);
            }

            @Override
            public void onError(String name, String message) {
                getBuryPoint().trackError(name, message);
            }

            @Override
            public void onEvent(String name, String message) {
                getBuryPoint().trackEvent(name, message);
            }

            @Override
            public void onInfo(String name, String message) {
                getBuryPoint().trackInfo(name, message);
            }

            @Override
            public void onReport(Map<String, Object> extras) {
                getBuryPoint().trackReport(extras);
            }
        };
    }

    /**
     * Frame listener. onFrame decides whether a frame reaches the detector, onException ends the
     * page with CAMERA_PERMISSION_DENIED, and onCameraInfo positions the detect region and retries
     * the flow start.
     */
    public final DetectCallback createDetectListener() {
        return new DetectCallback() {
            // Keeps the last state text so that consecutive repeats of the same text are tracked
            // only once.
            public String lastText = null;

            @Override
            public void onStateChanged(String text) {
                if (!TextUtils.equals(lastText, text)) {
                    lastText = text;
                    getBuryPoint().trackStateText(text);
                }
            }

            @Override
            public void onFrame(byte[] data, DetectResultBean result) {
                // Checks run in order: a busy process gives 4, a process that is not detecting
                // gives 3, a camera that is not opened gives 2, and process state 3 gives 1. Only
                // when none apply is the frame forwarded. Each code is stored only if resultState
                // is not already 0.
                if (!checkCameraEnabled(DetectPage.this)) {
                    if (!isDetectionRunning(DetectPage.this)) {
                        if (resultState != 0) {
                            resultState = 3;
                        }
                    } else if (!isStatusReady(DetectPage.this)) {
                        if (resultState != 0) {
                            resultState = 2;
                        }
                    } else if (isStatusThree(DetectPage.this)) {
                        if (resultState != 0) {
                            resultState = 1;
                        }
                    } else {
                        if (resultState != 0) {
                            // The first forwarded frame after a start records state 0 once. Later
                            // frames skip this step because resultState stays at 0.
                            resultState = 0;
                            getBuryPoint().trackDetectState(0);
                        }
                        // For vertical layouts width and height are swapped, so a preview size of
                        // 1280 by 720 is passed as 720 and then 1280.
                        if (isVerticalLayout(DetectPage.this)) {
                            baseDetector.onFrameData(result, data, getPreviewSize(DetectPage.this)[1], getPreviewSize(DetectPage.this)[0]);
                        } else {
                            baseDetector.onFrameData(result, data, getPreviewSize(DetectPage.this)[0], getPreviewSize(DetectPage.this)[1]);
                        }
                    }
                } else if (resultState != 0) {
                    resultState = 4;
                }
            }

            @Override
            public void onException(Throwable throwable) {
                getBuryPoint().trackCameraError(eventSeq++, String.valueOf(throwable));
                setPageState(DetectPage.this, ErrorCode.CAMERA_PERMISSION_DENIED);
            }

            @Override
            public void onCameraInfo(OneSdkCameraInfo info) {
                getBuryPoint().trackCameraInfo(eventSeq++, info != null ? JsonHelper.toJson(info) : null);
                // Positioning happens only when the detector reports a non-zero frame count.
                if (baseDetector.getFrameCount() != 0) {
                    // Both offsets are clamped to the range -1 to 1, so a configured 1.5 becomes
                    // 1.0 and -2 becomes -1.0.
                    float offsetX = guideConfig.card.offsetX;
                    if (offsetX > 1.0f) {
                        offsetX = 1.0f;
                    } else if (offsetX < -1.0f) {
                        offsetX = -1.0f;
                    }
                    float offsetY = guideConfig.card.offsetY;
                    if (offsetY > 1.0f) {
                        offsetY = 1.0f;
                    } else if (offsetY < -1.0f) {
                        offsetY = -1.0f;
                    }
                    PositionUtils.positionByMode(view.getPreviewView(), view.getDetectRect(), offsetX, offsetY, recordConfig.getSize(), recordConfig.getMinSize(), baseDetector.getFrameCount(), DetectPage.this);
                }
                // The flow start is retried here even without positioning. When the camera was not
                // yet opened, startGuideFlow earlier only showed the preview.
                advanceFlow(DetectPage.this);
            }
        };
    }

    /**
     * Returns null for a null or empty array. Null entries become null names at the same index, so
     * the result always has the input's length.
     */
    public final String[] toModelNames(DetectModel[] detectModelArr) {
        if (detectModelArr != null && detectModelArr.length > 0) {
            String[] modelNames = new String[detectModelArr.length];
            for (int i = 0; i < detectModelArr.length; i++) {
                DetectModel model = detectModelArr[i];
                modelNames[i] = model != null ? model.getName() : null;
            }
            return modelNames;
        }
        return null;
    }

    /**
     * Ends capture and shows the result screen. Detection stops, the guide and result bitmaps go
     * to the view, the progress area is shown, the torch goes off and the preview is hidden. In
     * upload mode nothing happens. startGuideFlow makes the preview visible again.
     */
    public final void stopFaceCollect() {
        if (isUploadMode()) {
            return;
        }
        stopGuideFlow();
        view.setCapturedImage(baseDetector.getGuideBitmap());
        view.setResultImage(baseDetector.getResultBitmap());
        setDetectVisible(true);
        setVoiceEnabled(false);
        view.getPreviewView().setVisibility(View.GONE);
    }

    public final boolean isVertical() {
        return guideConfig.card.isVertical();
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Uses the gradient start color for the "zh-HK" locale and the theme color otherwise, with the
     * df_theme_color resource passed as the default.
     */
    public final int getThemeColor() {
        return DrawableUtils.parseColorOrDefault(TextUtils.equals("zh-HK", JalnoVel.getSdkParam().locale)
                ? guideConfig.card.viewColor.gradientStartColor
                : guideConfig.card.viewColor.themeColor, hostActivity.getResources().getColor(R.color.df_theme_color));
    }

    public void reportPageLeave() {
        getBuryPoint().trackPageBack();
    }

    /**
     * Preference key made from the biz type, so each type keeps its own voice setting.
     */
    public final String getVoiceKey() {
        return "voiceOn_" + guideConfig.bizType.toString();
    }

    /**
     * JSON holding the guide key under "ki". It returns "{}" if building the object throws.
     */
    public String buildRequestJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("ki", guideConfig.key);
            return json.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Hands the bitmap to the detector first, then shows it as both the captured image and the
     * result image.
     */
    public void applyCapturedBitmap(Bitmap bitmap) {
        baseDetector.onBitmapReady(bitmap);
        view.setCapturedImage(bitmap);
        view.setResultImage(bitmap);
    }

    /**
     * Acts only while the activity is alive, the camera is opened and detecting is true. With the
     * algorithm switch on and the process detecting, a pending non-zero resultState is tracked and
     * cleared before the process moves to the next detection. Then detecting is cleared and the
     * detector is notified. If the process goes missing partway through, the page ends through
     * showErrorState.
     */
    public void stopGuideFlow() {
        if (!hostActivity.isFinishing() && !hostActivity.isDestroyed() && isCameraOpened()) {
            if (!detecting) {
                return;
            }
            view.resetScan();
            if (isAlgoModelSwitchOn() && isCameraInited()) {
                if (JalnoVel.getProcess() == null) {
                    showErrorState(ErrorCode.STATE_ERROR);
                    return;
                }
                if (resultState != 0) {
                    getBuryPoint().trackDetectState(resultState);
                    resultState = 0;
                }
                JalnoVel.getProcess().triggerNextDetect();
            }
            detecting = false;
            baseDetector.onDetectComplete();
        }
    }

    public final void startGuideFlow() {
        Fragment fragment = this.fragment;
        // The flow starts only with no attached fragment, no loading or dialog open, and
        // a live, attached view. A null recordConfig means params were never filled, so the page
        // exits.
        if ((fragment == null || !fragment.isAdded()) && loadingCount <= 0 && failCount <= 0) {
            if (!hostActivity.isFinishing() && !hostActivity.isDestroyed() && view.isViewAttached()) {
                if (recordConfig == null) {
                    finishWithError();
                } else {
                    view.getPreviewView().setVisibility(View.VISIBLE);
                    // While the camera is not opened, only the preview is shown. onCameraInfo
                    // calls this method again later.
                    if (isCameraOpened()) {
                        view.setScanEnabled(true);
                        startAutoFocus(true, 0, null);
                        if (autoRecord) {
                            if (isAlgoModelSwitchOn()) {
                                // If the process already reports detecting, nothing restarts.
                                // Otherwise the algorithm is resumed, and the start bookkeeping
                                // runs in its completion callback.
                                if (!isCameraInited()) {
                                    if (JalnoVel.getProcess() == null) {
                                        showErrorState(ErrorCode.STATE_ERROR);
                                    } else {
                                        JalnoVel.getProcess().resumeAlgo(new DoneCallback() {
                                            @Override
                                            public void onDone() {
                                                // A new step begins: stepIndex moves on, resultState
                                                // resets to -1 and a new session id is drawn. This
                                                // happens before the resume and start events are
                                                // tracked, so those events carry the new step and
                                                // session.
                                                stepIndex++;
                                                resultState = -1;
                                                sessionId = getSessionId(DetectPage.this);
                                                getBuryPoint().trackDetectResume();
                                                stopVoicePlayback();
                                                getBuryPoint().trackDetectStart();
                                                detecting = true;
                                                baseDetector.onDetectStart();
                                            }
                                        });
                                    }
                                }
                            } else {
                                // Without the algorithm, the same bookkeeping runs at once, and no
                                // resume event is tracked.
                                stepIndex++;
                                resultState = -1;
                                sessionId = generateSessionId();
                                stopVoicePlayback();
                                detecting = true;
                                baseDetector.onDetectStart();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getPageType() {
        return guideConfig.pageType;
    }

    @Override
    public void onPositioned(TransitionConfig detector, boolean changed) {
        this.detector = detector;
        if (changed) {
            recordConfig.setRegion(Region.of((int) detector.left, (int) detector.endY, (int) detector.right, (int) detector.endX));
        }
    }

    @Override
    public DetectDialog createDialog() {
        return new DetectDialog(hostActivity).setBuryParams(buildBuryParams()).setThemeColor(getThemeColor()).setPreparing(recordConfig == null).setOnShow(new Runnable() {
            @Override
            public void run() {
                failCount = Math.max(1, failCount + 1);
                stopGuideFlow();
            }
        }).setOnDismiss(new Runnable() {
            @Override
            public void run() {
                failCount = Math.max(0, failCount - 1);
                advanceFlow(DetectPage.this);
            }
        });
    }

    /**
     * Quit confirmation. The first button only closes the dialog; the second ends the page with
     * USER_CANCELLED.
     */
    public void showDefaultDialog() {
        showDialog(new NotifyDialog.ClickListener() {
            @Override
            public void onClick() {

            }
        }, new NotifyDialog.ClickListener() {
            @Override
            public void onClick() {
                setPageState(DetectPage.this, ErrorCode.USER_CANCELLED);
            }
        });
    }

    public void showDialog(NotifyDialog.ClickListener primaryClick, NotifyDialog.ClickListener secondaryClick) {
        createDialog().showQuit(primaryClick, secondaryClick);
    }

    /**
     * Record error dialog whose button listener does nothing beyond closing it.
     */
    public void showRecordFailDialog() {
        createDialog().showRecordError(new NotifyDialog.ClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    /**
     * True when the process reports it is detecting. A missing process ends the page and returns
     * false, which holds for the state checks below too.
     */
    public final boolean isCameraInited() {
        if (JalnoVel.getProcess() == null) {
            showErrorState(ErrorCode.STATE_ERROR);
            return false;
        }
        return JalnoVel.getProcess().isDetecting();
    }

    /**
     * True when the process state is 2 or 3.
     */
    public final boolean isCameraOpened() {
        if (JalnoVel.getProcess() == null) {
            showErrorState(ErrorCode.STATE_ERROR);
            return false;
        }
        int state = JalnoVel.getProcess().getState();
        return state == 2 || state == 3;
    }

    /**
     * True only for process state 3.
     */
    public final boolean isStatusThreeActive() {
        if (JalnoVel.getProcess() == null) {
            showErrorState(ErrorCode.STATE_ERROR);
            return false;
        }
        return 3 == JalnoVel.getProcess().getState();
    }

    /**
     * Tracks the focus outcome with its start and end times, then passes the outcome to the
     * callback if there is one.
     */
    public final void notifyResult(BooleanCallback callback, boolean status, boolean auto, int flag, long startTime) {
        getBuryPoint().trackFocus(status, auto, flag, startTime, System.currentTimeMillis());
        if (callback != null) {
            callback.onResult(status);
        }
    }

    public boolean isUploadMode() {
        return view.isUploadMode();
    }

    public void reportRetryClick() {
        getBuryPoint().trackRetryClick();
    }

    public void reportProgressShow() {
        getBuryPoint().trackProgressShow();
    }

    public void reportBigImageShow() {
        getBuryPoint().trackBigImageShow();
    }

    /**
     * Restores strict mode from the detector, then hides loading and progress and closes the
     * fragment. Each of these steps calls startGuideFlow, which stays blocked while a fragment is
     * added. With a fragment open, the start therefore happens in closeFragment.
     */
    public void restartGuide() {
        recordConfig.setStrict(baseDetector.isStrictMode());
        setLoadingVisible(false);
        setDetectVisible(false);
        closeFragment();
    }

    /**
     * Hiding the loading indicator also retries the flow start.
     */
    public final void setLoadingVisible(boolean show) {
        view.setLoadingVisible(show);
        if (!show) {
            startGuideFlow();
        }
    }

    /**
     * Showing progress is tracked outside upload mode. Hiding it retries the flow start.
     */
    public void setDetectVisible(boolean show) {
        if (show) {
            if (!isUploadMode()) {
                reportProgressShow();
            }
        }
        view.setProgressVisible(show);
        if (!show) {
            startGuideFlow();
        }
    }

    /**
     * Tracks the same code twice, once as an error code and once as the result.
     */
    public void reportError(ErrorCode code) {
        getBuryPoint().trackErrorCode(code.code);
        getBuryPoint().trackResult(code.code);
    }

    /**
     * Stops detection only when a process exists. This keeps the error path from looping:
     * stopGuideFlow's checks call showErrorState when the process is missing, and showErrorState
     * leads back here.
     */
    @Override
    public void finishDetection() {
        if (JalnoVel.getProcess() != null) {
            stopGuideFlow();
        }
        hostActivity.finish();
    }

    /**
     * Ends the page with the code and no description.
     */
    public final void showErrorState(ErrorCode code) {
        finishWithResult(code, null);
    }

    /**
     * Finishes the activity, then tells the process to exit for this page type. Without a process
     * it reports STATE_ERROR, which goes through finishDetection again.
     */
    public final void finishWithError() {
        finishDetection();
        if (JalnoVel.getProcess() == null) {
            showErrorState(ErrorCode.STATE_ERROR);
            return;
        }
        JalnoVel.getProcess().onExit(getPageType());
    }

    /**
     * When the camera is opened it requests focus, and the outcome reaches notifyResult unless the
     * activity is finishing by then. When the camera is not opened, the callback gets false at
     * once. In both cases the focus icon is shown and its hiding is rescheduled to 2000 ms from
     * now, so repeated taps extend the window.
     */
    public void startAutoFocus(boolean cameraClick, int enterType, BooleanCallback callback) {
        long startTime = System.currentTimeMillis();
        if (isCameraOpened()) {
            if (JalnoVel.getProcess() == null) {
                showErrorState(ErrorCode.STATE_ERROR);
                return;
            }
            JalnoVel.getProcess().autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                        notifyResult(callback, success, cameraClick, enterType, startTime);
                    }
                }
            });
        } else {
            notifyResult(callback, false, cameraClick, enterType, startTime);
        }
        view.setFocusIconVisible(true);
        cancelDelayed(hideFocusIcon);
        postDelayedTask(hideFocusIcon, 2000);
    }

    /**
     * A delay of 0 or less posts the runnable to run as soon as possible.
     */
    public void postDelayedTask(Runnable runnable, int delayMs) {
        if (delayMs > 0) {
            ThreadUtils.getHandler().postDelayed(runnable, delayMs);
        } else {
            ThreadUtils.getHandler().post(runnable);
        }
    }

    @Override
    public void loadDetectFrame(String url) {
        view.loadDetectFrame(url);
    }

    @Override
    public void onTorchClick() {
        // The tap is tracked, then the torch is flipped through setVoiceEnabled.
        getBuryPoint().trackTorchClick();
        setVoiceEnabled(!voiceEnabled);
    }

    /**
     * Registers a result callback on the process. Errors are tracked and shown in a picture error
     * dialog, which, like any createDialog dialog, pauses detection until it is dismissed. On
     * success the payload goes to the callback if there is one.
     */
    @Override
    public void takePicture(ActionCallback callback) {
        if (JalnoVel.getProcess() == null) {
            showErrorState(ErrorCode.STATE_ERROR);
            return;
        }
        getBuryPoint().trackTakePicture();
        JalnoVel.getProcess().setResultCallback(new PayloadCallback() {
            @Override
            public void onError(Throwable throwable) {
                getBuryPoint().trackTakePictureError(String.valueOf(throwable));
                createDialog().showPictureError(new NotifyDialog.ClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
            }

            @Override
            public void onSuccess(@NonNull PayloadCallback.Payload payload) {
                getBuryPoint().trackTakePictureSuccess();
                if (callback != null) {
                    callback.onResult(payload);
                }
            }
        });
    }

    @Override
    public void onDetectIdle() {
    }

    @Override
    public void setAutoRecord(boolean show) {
        autoRecord = show;
        if (show) {
            startGuideFlow();
        }
    }

    @Override
    public void stopRecord() {
        if (JalnoVel.getProcess() == null) {
            showErrorState(ErrorCode.STATE_ERROR);
            return;
        }
        JalnoVel.getProcess().stopRecord();
    }

    /**
     * Builds a new BuryPoint per call from a snapshot of the current params, so each event carries
     * the step and session at the moment it is sent.
     */
    @Override
    public BuryPoint getBuryPoint() {
        return new BuryPoint(buildBuryParams());
    }

    public final BuryPoint.Params buildBuryParams() {
        BuryPoint.Params result = new BuryPoint.Params();
        result.key = guideConfig.key;
        result.sceneId = guideConfig.sceneId;
        result.flowId = guideConfig.flowId;
        result.channel = guideConfig.channel;
        result.cardName = guideConfig.card.cardName;
        result.algoSwitch = isAlgoModelSwitchOn() ? 1 : 0;
        result.alivePlan = guideConfig.card.alivePlan;
        // The -1 held before the first start is reported as 0.
        result.stepIndex = Math.max(stepIndex, 0);
        result.pageName = getPageName();
        result.sessionId = sessionId;
        result.featureNumbers = guideConfig.card.featureNumbers;
        result.realTimeUpload = guideConfig.card.isRealTimeUpload;
        result.oneStopModel = guideConfig.card.oneStopModel;
        return result;
    }

    @Override
    public String getPageName() {
        return view.isUploadMode() ? uploadPage : collectPage;
    }

    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(hostActivity).setIcon(R.drawable.safety_jalnovel_loading).setOnStateListener(new DiSafetyLoading.OnStateListener() {
            @Override
            public void onShow() {
                loadingCount = Math.max(1, loadingCount + 1);
                stopGuideFlow();
            }

            @Override
            public void onDismiss() {
                loadingCount = Math.max(0, loadingCount - 1);
                advanceFlow(DetectPage.this);
            }
        });
    }

    @Override
    public DetectPresenter getPresenter() {
        return this;
    }

    @Override
    public TransitionConfig getDetector() {
        return detector;
    }

    @Override
    public void focus() {
        startAutoFocus(false, -1, null);
    }

    @Override
    public void restart() {
        if (recordConfig == null) {
            finishWithError();
        } else {
            setAutoRecord(true);
            restartGuide();
        }
    }

    @Override
    public void showResult() {
        stopFaceCollect();
    }

    // Accessors used by the callbacks above.
    public static boolean isVerticalLayout(DetectPage page) {
        return page.isVertical();
    }

    public static boolean checkCameraEnabled(DetectPage page) {
        return page.isFaceSdkReady();
    }

    public static boolean isDetectionRunning(DetectPage page) {
        return page.isCameraInited();
    }

    public static boolean isStatusReady(DetectPage page) {
        return page.isCameraOpened();
    }

    public static boolean isStatusThree(DetectPage page) {
        return page.isStatusThreeActive();
    }

    public static int[] getPreviewSize(DetectPage page) {
        return page.previewSize;
    }

    public static void setPageState(DetectPage page, ErrorCode code) {
        page.showErrorState(code);
    }

    public static void advanceFlow(DetectPage page) {
        page.startGuideFlow();
    }

    public static String getSessionId(DetectPage page) {
        return page.generateSessionId();
    }

    public static void invokeAutoFocusCallback(DetectPage page, BooleanCallback callback, boolean status, boolean cameraClick, int enterType,
                                               long startTime) {
        page.notifyResult(callback, status, cameraClick, enterType, startTime);
    }

    public static int getFailCount(DetectPage page) {
        return page.failCount;
    }

    public static int setFailCount(DetectPage page, int failCount) {
        page.failCount = failCount;
        return failCount;
    }

    public static int getLoadingCount(DetectPage page) {
        return page.loadingCount;
    }

    public static int setLoadingCount(DetectPage page, int loadingCount) {
        page.loadingCount = loadingCount;
        return loadingCount;
    }

    @Override
    public Bitmap cropBitmap(Bitmap bitmap) {
        // A null bitmap gives null. A zero preview width or height falls back to offset 0 and the
        // full bitmap side on that axis.
        if (bitmap == null) {
            return null;
        }
        view.getPreviewLocation(previewLocation);
        view.getDetectRectLocation(viewBounds);
        int previewWidth = view.getPreviewWidth();
        int previewHeight = view.getPreviewHeight();
        int rectWidth = view.getRectWidth();
        int rectHeight = view.getRectHeight();
        // Map the detect rect from view coordinates onto the bitmap, clamped to its bounds.
        int left;
        if (previewWidth == 0) {
            left = 0;
        } else {
            // For example, with a bitmap 720 wide, a preview 1080 wide and the rect 108 px in from
            // the preview's left edge: left = 720 * 108 / 1080 + 0.5 = 72.5, which truncates to
            // 72.
            left = (int) (bitmap.getWidth() * ((float) (viewBounds[0] - previewLocation[0]) / previewWidth) + 0.5f);
        }
        if (left < 0) {
            left = 0;
        } else if (left >= bitmap.getWidth()) {
            left = bitmap.getWidth() - 1;
        }
        int rawTop;
        if (previewHeight == 0) {
            rawTop = 0;
        } else {
            rawTop = (int) (bitmap.getHeight() * ((float) (viewBounds[1] - previewLocation[1]) / previewHeight) + 0.5f);
        }
        int top = 0;
        if (rawTop >= 0) {
            if (rawTop >= bitmap.getHeight()) {
                top = bitmap.getHeight() - 1;
            } else {
                top = rawTop;
            }
        }
        int width;
        if (previewWidth == 0) {
            width = bitmap.getWidth();
        } else {
            // Continuing the example, a rect 864 wide gives 720 * 864 / 1080 + 0.5 = 576.5,
            // truncated to 576, and 72 + 576 stays within 720, so no trimming is needed.
            width = (int) (bitmap.getWidth() * ((float) rectWidth / previewWidth) + 0.5f);
        }
        // Width and height are forced to at least 1 and trimmed so the crop never passes the
        // bitmap's right or bottom edge.
        if (width <= 0) {
            width = 1;
        } else if (width + left > bitmap.getWidth()) {
            width = bitmap.getWidth() - left;
        }
        int height;
        if (previewHeight == 0) {
            height = bitmap.getHeight();
        } else {
            height = (int) (bitmap.getHeight() * ((float) rectHeight / previewHeight) + 0.5f);
        }
        return Bitmap.createBitmap(bitmap, left, top, width,
                height > 0 ? (height + top > bitmap.getHeight() ? bitmap.getHeight() - top : height) : 1);
    }

    @Override
    public float getOverlapRatio(int frameWidth, int frameHeight, float rectLeft, float rectTop, float rectRight, float rectBottom) {
        view.getPreviewLocation(previewLocation);
        view.getDetectRectLocation(viewBounds);
        float leftInView = (float) (viewBounds[0] - previewLocation[0]);
        float topInView = (float) (viewBounds[1] - previewLocation[1]);
        float rightInView = leftInView + (float) view.getRectWidth();
        float bottomInView = topInView + (float) view.getRectHeight();
        float left = ((float) view.getPreviewWidth()) * rectLeft;
        float top = (((float) view.getPreviewHeight()) * rectTop) / ((float) frameHeight);
        float right = (((float) view.getPreviewWidth()) * rectRight) / ((float) frameWidth);
        float bottom = (((float) view.getPreviewHeight()) * rectBottom) / ((float) frameHeight);
        float widthOverlap = Math.min(rightInView, right) - Math.max(leftInView, left / ((float) frameWidth));
        if (widthOverlap <= 0.0f) {
            return 0.0f;
        }
        float heightOverlap = Math.min(bottomInView, bottom) - Math.max(topInView, top);
        if (heightOverlap <= 0.0f) {
            return 0.0f;
        }
        return (widthOverlap * heightOverlap) / (view.getRectWidth() * view.getRectHeight());
    }

    @Override
    public boolean isInDetectRect(int frameWidth, int frameHeight, float rectLeft, float rectTop, float rectRight, float rectBottom) {
        view.getPreviewLocation(previewLocation);
        view.getDetectRectLocation(viewBounds);
        int previewWidth = view.getPreviewWidth();
        int previewHeight = view.getPreviewHeight();
        int rectWidth = view.getRectWidth();
        int rectHeight = view.getRectHeight();
        return rectLeft >= (viewBounds[0] - previewLocation[0]) * frameWidth / (float) previewWidth
                && rectTop >= (viewBounds[1] - previewLocation[1]) * frameHeight / (float) previewHeight
                && rectRight <= (viewBounds[0] - previewLocation[0] + rectWidth) * frameWidth / (float) previewWidth
                && rectBottom <= (viewBounds[1] - previewLocation[1] + rectHeight) * frameHeight / (float) previewHeight;
    }

    /**
     * Returns early when the state is unchanged. Without a process the page ends and the flag
     * stays as it was. Otherwise the torch follows the flag and the view's icon is updated.
     */
    public void setVoiceEnabled(boolean enabled) {
        if (voiceEnabled == enabled) {
            return;
        }
        if (JalnoVel.getProcess() == null) {
            showErrorState(ErrorCode.STATE_ERROR);
        } else {
            voiceEnabled = enabled;
            if (voiceEnabled) {
                JalnoVel.getProcess().openTorch();
            } else {
                JalnoVel.getProcess().closeTorch();
            }
            view.setTorchOn(voiceEnabled);
        }
    }

    @Override
    public boolean isVoiceOn() {
        if (guideConfig.bizType == BIZ_TYPE.TYPE_FACE) {
            return (Boolean) JalnoVel.getPrefs().get(getVoiceKey(), true);
        }
        if (guideConfig.bizType == BIZ_TYPE.TYPE_CAR_FACE) {
            return (Boolean) JalnoVel.getPrefs().get(getVoiceKey(), true);
        }
        if (guideConfig.bizType == BIZ_TYPE.TYPE_GLOBAL_OCR) {
            if (!guideConfig.card.voicebroadcastSwitch) {
                return false;
            }
            return (Boolean) JalnoVel.getPrefs().get(getVoiceKey(), false);
        }
        return guideConfig.bizType == BIZ_TYPE.TYPE_GLOBAL_FACE
                ? (Boolean) JalnoVel.getPrefs().get(getVoiceKey(), true) :
                (Boolean) JalnoVel.getPrefs().get(getVoiceKey(), false);
    }

    public void saveVoiceSetting(boolean enabled) {
        JalnoVel.getPrefs().put(getVoiceKey(), enabled).apply();
    }

    @Override
    public boolean isAlgoModelSwitchOn() {
        return getCard().algoModelSwitch;
    }

    @Override
    public void setAlgoModelSwitch(boolean enabled) {
        guideConfig.card.algoModelSwitch = enabled;
    }

    @Override
    public void onCloseClick() {
        reportQuitClick();
        showDefaultDialog();
    }

    public void reportQuitClick() {
        getBuryPoint().trackQuitClick();
    }

    @Override
    public void requestQuit() {
        if (JalnoVel.getProcess() == null) {
            showErrorState(ErrorCode.STATE_ERROR);
        } else {
            showDefaultDialog();
        }
    }

    @Override
    public void setModelNames(String[] model) {
        if (JalnoVel.getProcess() == null) {
            showErrorState(ErrorCode.STATE_ERROR);
        } else {
            JalnoVel.getProcess().setModelNames(model);
        }
    }

    @Override
    public void retry() {
        reportRetryClick();
        if (recordConfig == null) {
            finishWithError();
        } else {
            getBuryPoint().trackEnter(4);
            restartGuide();
        }
    }

    @Override
    public void showBigImage() {
        reportBigImageShow();
        view.setBigImageVisible(true);
    }

    @Override
    public void startRecord(RecordCallback callback) {
        if (JalnoVel.getProcess() == null) {
            showErrorState(ErrorCode.STATE_ERROR);
        } else {
            final long recordStart = System.currentTimeMillis();
            JalnoVel.getProcess().attachDetectListener(new ResultCallback() {
                // Set by onError, so a later success is tracked as an exception instead of
                // reaching the callback. It is cleared at each record start.
                public boolean hasError = false;

                @Override
                public void onStart() {
                    hasError = false;
                    view.setScanEnabled(false);
                    // The timeout is the video length plus one second, so 5 s gives 6000 ms.
                    view.setRecordTimeout(guideConfig.card.videoLength * 1000 + 1000);

                    setVisible(false);
                    if (isAlgoModelSwitchOn()) {
                        getBuryPoint().trackRecordStart(1);
                    } else {
                        getBuryPoint().trackRecordStart(0);
                    }
                    getBuryPoint().trackRecordEvent("onRecordStart", "ok");
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onSuccess(@NonNull ResultCallback.Result result) {
                    getBuryPoint().trackRecordEvent("onRecordFinished", "ok");
                    // Once the activity is finishing or destroyed, results are only tracked and
                    // the callback is not called.
                    if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                        setVisible(true);
                        if (hasError) {
                            getBuryPoint().trackRecordEvent("onRecordFinished", "exp exception");
                        } else {
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }
                    } else {
                        getBuryPoint().trackRecordEvent("onRecordFinished", "activity exception");
                    }
                }

                @Override
                public void onError(Exception ex) {
                    getBuryPoint().trackRecordEvent("onRecordException", ex.getMessage());
                    if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                        hasError = true;
                        getBuryPoint().trackRecordError(recordStart, System.currentTimeMillis(),
                                guideConfig.card.detectBadFrameRatio, String.valueOf(ex));
                        setVisible(true);
                        showRecordFailDialog();
                    } else {
                        getBuryPoint().trackRecordEvent("onRecordException", "activity exception");
                    }
                }
            }, buildRecordConfig());
        }
    }

    @Override
    public void hideBigImage() {
        view.setBigImageVisible(false);
    }

    @Override
    public Bitmap decodeFrame(byte[] data, int width, int height, int orientation) {
        return recordConfig.isCropEnabled()
                ? ImageCodec.decodeRgb(data, width, height, isVertical(), orientation)
                : ImageCodec.decodeYuv(data, width, height, isVertical(), orientation);
    }

    @Override
    public void speak(String text) {
        playVoice(text, null);
    }

    @Override
    public void showLoading() {
        getBuryPoint().trackLoadingShow();
        setLoadingVisible(true);
        stopGuideFlow();
    }

    @Override
    public void clickFocus(BooleanCallback callback) {
        startAutoFocus(true, 1, callback);
    }

    @Override
    public void setBrightness(int level) {
        if (hostActivity != null) {
            WindowUtils.setScreenBrightness(hostActivity.getWindow(), level);
        }
    }

    @Override
    public void showFragment(Fragment targetFragment) {
        int containerId = view.getLayoutContainerId();
        if (containerId != 0) {
            FragmentTransaction transaction = hostActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId, targetFragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            fragment = targetFragment;
            stopGuideFlow();
        }
    }

    @Override
    public void playVoice(String voiceType, MediaPlayer.OnCompletionListener onComplete) {
        boolean needPlay = guideConfig.card.voicebroadcastSwitch && isVoiceOn();
        if (needPlay) {
            int rawRes = VoiceCache.findIndex(guideConfig.bizType, voiceType);
            if (rawRes >= 0) {
                AudioPlayer.getInstance().playIndex(rawRes);
                if (onComplete != null) {
                    AudioPlayer.getInstance().setOnCompletion(onComplete);
                }
            } else {
                String path = VoiceCache.getPath(guideConfig.bizType, voiceType);
                if (!TextUtils.isEmpty(path)) {
                    boolean exists;
                    try {
                        exists = new File(path).exists();
                    } catch (Throwable ignored) {
                        exists = false;
                    }
                    if (exists) {
                        AudioPlayer.getInstance().playPath(path);
                        if (onComplete != null) {
                            AudioPlayer.getInstance().setOnCompletion(onComplete);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void toggleVoice() {
        getBuryPoint().trackVoiceClick();
        boolean open = !isVoiceOn();
        saveVoiceSetting(open);
        view.setVoiceOn(open);
        if (!open) {
            AudioPlayer.getInstance().reset();
        }
    }

    @Override
    public void pauseDetect() {
        stopGuideFlow();
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return guideConfig.card;
    }

    @Override
    public void showImage(Uri uri) {
        view.showImageUri(uri);
    }

    @Override
    public void stopDetect() {
        getBuryPoint().trackStop();
        baseDetector.onDetectStop();
    }

    @Override
    public void onRecordStateChanged(boolean result) {

    }

    // URL-safe, unpadded Base64 of a random UUID.
    public final String generateSessionId() {
        // The 16 bytes of the UUID, encoded with flags 11 (no padding, no wrap, URL safe), give a
        // 22 character string. Any underscores are then turned into hyphens.
        UUID uuid = UUID.randomUUID();
        ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return Base64.encodeToString(buffer.array(), 11).replace('_', '-');
    }

    public final boolean isFaceSdkReady() {
        // Returns the process busy flag. onFrame treats a busy process as code 4 and drops the
        // frame.
        if (JalnoVel.getProcess() == null) {
            showErrorState(ErrorCode.STATE_ERROR);
            return false;
        }
        return JalnoVel.getProcess().isBusy();
    }

    @Override
    public void loadDetectOutline(String url) {
        view.loadDetectOutline(url);
    }

    @Override
    public void showTip(String text, int flash) {
        // A flashing tip is tracked only when its text is non-null and differs from the previous
        // tip. The new text is stored either way.
        if (flash > 0 && text != null && !text.equals(selectedKey)) {
            getBuryPoint().trackTip(flash);
        }
        DetectView dententView = view;
        selectedKey = text;
        dententView.setTipText(text);
    }

    @Override
    public void setScanEnabled(boolean voiceGuide) {
        view.setScanEnabled(voiceGuide);
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void onBackClick() {
        reportPageLeave();
        navigator.navigateBack(guideConfig.pageType);
    }

    @Override
    public void onCaptured() {
        stopFaceCollect();
    }

    @Override
    public void playAnimation(Animator.AnimatorListener listener) {
        // Scanning stops before the 2000 ms animation plays.
        view.setScanEnabled(false);
        view.playAnimation(2000, listener);
    }

    public void stopVoicePlayback() {
        AudioPlayer.getInstance().reset();
    }

    @Override
    public void finishWithResult(ErrorCode errorCode, JSONObject description) {
        reportError(errorCode);
        finishDetection();
        JalnoVel.reportResult(errorCode, description);
    }

    @Override
    public void onPause() {
        if (voiceEnabled) {
            if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                setVoiceEnabled(false);
            }
        }
        if (BIZ_TYPE.TYPE_GLOBAL_FACE == JalnoVel.getSdkParam().bizType && JalnoVel.getProcess() != null) {
            JalnoVel.getProcess().pause();
        }
        AudioPlayer.getInstance().reset();
        stopGuideFlow();
    }

    @Override
    public void onResume() {
        if (BIZ_TYPE.TYPE_GLOBAL_FACE == JalnoVel.getSdkParam().bizType) {
            if (recordConfig != null && JalnoVel.getProcess() != null) {
                JalnoVel.getProcess().resume();
            }
        } else {
            startGuideFlow();
        }
    }

    @Override
    public void onDestroy() {
        cancelDelayed(hideFocusIcon);
        baseDetector.release();
    }

    /**
     * Removing the fragment clears the reference so startGuideFlow's fragment check no longer
     * applies.
     */
    @Override
    public void closeFragment() {
        Fragment fragment = this.fragment;
        if (fragment != null) {
            FragmentUtils.removeFragment(fragment);
            this.fragment = null;
        }
        startGuideFlow();
    }
}
