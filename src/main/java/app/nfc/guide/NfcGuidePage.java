/*
 * Runs an NFC card-reading step as a detect page: it enables platform reader mode, hands each
 * discovered tag to VeltefenManager.nfcReader, and reports a reqId back through GuideCallback when
 * a read succeeds. Reading starts from tryShowGuide and stops in cleanupGuide, and these two are
 * driven by resume/pause, fragments, dialogs and loading views. The pendingCount and loadingCount
 * counters, together with currentFragment, gate tryShowGuide so the reader only restarts once
 * nothing covers the page. readState moves from STATE_UNREAD to STATE_INITING to STATE_READING,
 * and every error, result and retry callback checks it. Three main-thread timers (timeout, hint,
 * retry) are posted and removed around these transitions.
 */
package app.nfc.guide;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.codec.DrawableUtils;
import app.codec.FragmentUtils;
import app.codec.WindowUtils;
import app.common.JalnoVel;
import app.config.GuideConfig;
import app.eid.VeltefenListener;
import app.eid.InitCallback;
import ue.BooleanCallback;
import app.listener.CallbackListener;
import ue.ResultListener;
import app.model2.TransitionConfig;
import app.ocr.VeltefenManager;
import app.reader.NfcReader;
import re.ErrorCode;
import app.thread.ThreadUtils;
import app.ui4.DetectView;
import app.ui4.DetectViewBase;
import app.ui4.DetectorBase;
import notifydialog.NotifyDialog;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DetectPage;
import com.didi.safety.onesdk.business.DialogHelper;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.veltefen.idocr.sdk.bean.VeltefenResult;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * NFC识别页面
 */
public class NfcGuidePage extends DetectViewBase implements DetectPage {
    /**
     * 未读取
     */
    private static final int STATE_UNREAD = 0;
    /**
     * 正在读取
     */
    private static final int STATE_READING = 1;
    /**
     * 正在初始化
     */
    private static final int STATE_INITING = 2;
    public FragmentActivity activity;
    public NfcGuideView guideView;
    /**
     * Set through setGuideEnabled; while false, tryShowGuide passes its gates but neither starts
     * reading nor shows the guide.
     */
    public boolean enabled = true;
    /**
     * 没有读取到时的回调
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Posted in startNfcReading after a successful init, only when config.card.timeOutSec
            // is positive, and removed as soon as a tag is seen, on a result, or in cleanupGuide
            // and finishPage.
            showTimeoutPrompt();
        }
    };
    /**
     * One shared instance is reposted for each unclassified error, so only the code from the
     * latest error within the 3 s delay is shown.
     */
    public RetryTask retryTask = new RetryTask();
    /*** 识别提示 */
    public Runnable hintTask = new Runnable() {
        @Override
        public void run() {
            // Posted 30 s after bindView or after each successful tryShowGuide; resetForRetry and
            // onCancel remove it.
            guideView.showHintText(config.card.hintWriting);
        }
    };
    /**
     * May be null; every dialog action checks it before forwarding an ErrorCode.
     */
    public GuideCallback callback;
    public GuideConfig config;
    public int cardType;
    /**
     * Fetched again on each startNfcReading; stopGuide uses whatever adapter was last fetched.
     */
    public NfcAdapter nfcAdapter;
    /**
     * 当前读取步骤的状态
     */
    public int readState = STATE_UNREAD;
    /**
     * Receives the reader's outcome for each tag, and every branch acts only while isReading(),
     * either directly or through RetryTask.
     */
    public VeltefenListener eidCallback = new VeltefenListener() {
        @Override
        public void onError(int errorCode, String msg) {
            // The listed codes fall into three groups (retry, fail, cancel) that each show a
            // dialog at once; any other code goes through the delayed RetryTask.
            switch (errorCode) {
                case -93005:
                case -91005:
                case -22003:
                case -20003:
                case -20002:
                case -20001:
                    if (isReading()) {
                        showRetryPrompt(errorCode);
                    }
                    break;
                case -93002:
                    if (isReading()) {
                        showFailPrompt(errorCode);
                    }
                    break;
                case -1:
                case -93001:
                    if (isReading()) {
                        showCancelPrompt(errorCode);
                    }
                    break;
                default:
                    // Removing before posting debounces bursts of errors: each new one restarts
                    // the 3000 ms wait and overwrites the code and message.
                    ThreadUtils.getMainHandler().removeCallbacks(retryTask);
                    retryTask.setCode(errorCode);
                    retryTask.setMessage(errorCode + ", " + msg);
                    ThreadUtils.getMainHandler().postDelayed(retryTask, 3000);
                    break;
            }
        }

        @Override
        public void onCancel() {
            // Stops the pending 30 s hint and resets the loading state of the view after the
            // reader reports a cancel.
            super.onCancel();
            ThreadUtils.getMainHandler().removeCallbacks(hintTask);
            guideView.resetLoading();
        }

        @Override
        public void onResult(VeltefenResult veltefenResult) {
            // stopGuide sets readState back to STATE_UNREAD, so after the first accepted result
            // any later result or error callback is ignored.
            if (isReading()) {
                stopGuide();
                ThreadUtils.getMainHandler().removeCallbacks(retryTask);
                ThreadUtils.getMainHandler().removeCallbacks(timeoutTask);
                // A null result or empty reqId still stops reading and clears the timers, but the
                // callback then gets nothing.
                if (null != veltefenResult && !TextUtils.isEmpty(veltefenResult.reqId)) {
                    // 获取reqId
                    callback.onText(veltefenResult.reqId);
                }
            }
        }
    };
    /**
     * 当前显示的Fragment
     */
    public Fragment currentFragment = null;
    /**
     * Number of open dialogs from getDialogHelper; each show raises it to at least 1 and each
     * dismiss lowers it, never below 0, and tryShowGuide waits until it is 0.
     */
    public int pendingCount = 0;
    /**
     * Same counting as pendingCount, but for loading views made by createLoading.
     */
    public int loadingCount;
    /**
     * Regenerated on each successful tryShowGuide and copied into every tracking point built
     * afterwards.
     */
    public String requestId = null;

    /**
     * The facade argument is not stored; only the activity and config are kept.
     */
    public NfcGuidePage(FragmentActivity activity, GuideConfig config, DetectorBase facade) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public DetectPage getPage() {
        return this;
    }

    @Override
    public boolean isAlgoModelEnabled() {
        return config.card.algoModelSwitch;
    }

    @Override
    public void setCallbackListener(CallbackListener callbackListener) {
    }

    @Override
    public boolean isInRegion(int i, int i1, float v, float v1, float v2, float v3) {
        return false;
    }

    @Override
    public float getRegionRatio(int i, int i1, float v, float v1, float v2, float v3) {
        return 0;
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return null;
    }

    @Override
    public Bitmap decodeFrame(byte[] bytes, int i, int i1, int i2) {
        return null;
    }

    @Override
    public int getGuideType() {
        return config.guideType;
    }

    @Override
    public void bindView(DetectView view) {
        // The view must be an NfcGuideView; any other DetectView makes this cast throw
        // ClassCastException.
        guideView = (NfcGuideView) view;
        guideView.applyViewColor(config.card.viewColor);
        guideView.setCardImgDesc(config.card.cardImgDesc);
        // The first hint timer starts here, before any reading begins; tryShowGuide posts another
        // one each time it passes.
        guideView.showGuide(config.card.hintWriting, config.card.outlineUrl);
        // 识别提示
        ThreadUtils.getMainHandler().postDelayed(hintTask, 30000);
    }

    @Override
    public void onStatusText(String s) {

    }

    @Override
    public BuryPoint getBuryPoint() {
        return new BuryPoint(buildTrackingPoint());
    }

    /**
     * Builds a fresh params object on every call from config, the page name and the current
     * requestId, so points built before and after a tryShowGuide carry different request ids.
     */
    private BuryPoint.Params buildTrackingPoint() {
        BuryPoint.Params point = new BuryPoint.Params();
        point.orderNo = config.orderNo;
        point.orderType = config.orderType;
        point.channel = config.channel;
        point.scene = config.scene;
        point.cardName = config.card.cardName;
        point.pageName = getPageName();
        point.requestId = requestId;
        point.stepType = 5;
        // 设置步骤
        point.stepIndex = config.stepIndex;
        return point;
    }

    @Override
    public void playAudio(String s, MediaPlayer.OnCompletionListener onCompletionListener) {
    }

    @Override
    public void setTips(String[] strings) {
    }

    @Override
    public void onUriReceived(Uri uri) {

    }

    @Override
    public void exitWithResult(ErrorCode code, JSONObject data) {
        // 处理步骤打点
        getBuryPoint().trackResultCode(code.code);
        // Tracking is recorded before finishPage and before the result is reported through
        // JalnoVel.reportResult.
        getBuryPoint().trackFinish(String.valueOf(code.code), code.message);
        finishPage();
        JalnoVel.reportResult(code, data);
    }

    /**
     * Unlike onBackPressed, a close click resets the tracking state before showing the same exit
     * dialog.
     */
    @Override
    public void onCloseClicked() {
        // 重置打点
        resetTracking();
        showGuideDialogs();
    }

    @Override
    public void onBackPressed() {
        // Shows the exit dialog, whose cancel button does nothing and whose other button exits
        // with NFC_USER_EXIT.
        showGuideDialogs();
    }

    @Override
    public void popFragmentAndResume() {
        // popFragmentAndResume clears currentFragment before tryShowGuide, so the
        // fragment check there no longer blocks.
        if (null != currentFragment) {
            FragmentUtils.popFragmentSafely(currentFragment);
            currentFragment = null;
        }
        tryShowGuide();
    }

    @Override
    public void onFragmentClosed() {
        popFragmentAndResume();
    }

    @Override
    public void setStatusBarColor(int color) {
        if (null != activity) {
            WindowUtils.setStatusBarColor(activity.getWindow(), color);
        }
    }

    @Override
    public void onGuideShown() {

    }

    @Override
    public void playAnimation(Animator.AnimatorListener animatorListener) {

    }

    @Override
    public void onGuideStop() {

    }

    @Override
    public void setResultListener(ResultListener listener) {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void setGuideEnabled(boolean enabled) {
        // Turning the guide back on tries to restart reading at once; turning it off only stops
        // later restarts and leaves a running read alone.
        this.enabled = enabled;
        if (enabled) {
            tryShowGuide();
        }
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return config.card;
    }

    @Override
    public void onHintText(String text) {

    }

    @Override
    public void onTipText(String text) {

    }

    @Override
    public void onStatusChanged(String text, int code) {

    }

    @Override
    public TransitionConfig getTransitionConfig() {
        return null;
    }

    @Override
    public void setBooleanCallback(BooleanCallback callback) {

    }

    @Override
    public void showFragment(Fragment fragment) {
        int id = guideView.getLayoutContainerId();
        // A container id of 0 means the view has nowhere to host fragments, so nothing is shown
        // and reading keeps running.
        if (id == 0) return;
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(id, fragment);
        // 添加到返回栈
        transaction.addToBackStack(null);
        // Allowing state loss lets this commit go through even after the activity has saved its
        // state.
        transaction.commitAllowingStateLoss();
        // Stored so tryShowGuide stays blocked while this fragment is added, until
        // popFragmentAndResume clears it.
        currentFragment = fragment;
        // 停止引导
        cleanupGuide();
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void finishPage() {
        // Only the timeout and retry timers are cleared here; hintTask is removed in onDestroy.
        activity.finish();
        ThreadUtils.getMainHandler().removeCallbacks(timeoutTask);
        ThreadUtils.getMainHandler().removeCallbacks(retryTask);
    }

    @Override
    public String getPageName() {
        return "collpg";
    }

    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(activity)
                .setLoadingImage(R.drawable.safety_jalnovel_loading)
                .setStateListener(new DiSafetyLoading.StateListener() {
                    @Override
                    public void onShow() {
                        // Pre-increment then max with 1: from 0 the count becomes 1, and it is
                        // never left below 1 while a loading view is shown.
                        loadingCount = Math.max(1, ++loadingCount);
                        cleanupGuide();
                    }

                    @Override
                    public void onDismiss() {
                        // Pre-decrement then max with 0: a dismiss from 0 stays 0, so an extra
                        // dismiss cannot leave the count negative.
                        loadingCount = Math.max(0, --loadingCount);
                        tryShowGuide();
                    }
                });
    }

    @Override
    public void setSwitchEnabled(boolean enable) {

    }

    @Override
    public void onGuideReset() {

    }

    public void setCallback(GuideCallback callback) {
        this.callback = callback;
    }

    /**
     * 沒有读取到卡片
     */
    public final void showTimeoutPrompt() {
        // The counter is raised before hasBackupCard is checked, so the check includes this
        // prompt; the same order is used in every prompt method.
        CallCounter.increment();
        // With a backup card the dialog offers an action that reports NFC_TIMEOUT to the callback;
        // without one a plain timeout dialog is shown.
        if (hasBackupCard()) {
            getDialogHelper().showTimeoutWithBackupDialog(
                    new NotifyDialog.ClickListener() {
                        @Override
                        public void onClick() {
                            if (null != callback) {
                                callback.handleAction(ErrorCode.NFC_TIMEOUT);
                            }
                        }
                    },
                    null);

        } else {
            getDialogHelper().showTimeoutDialog(null);
        }
    }

    /**
     * 设置当前的卡类型
     */
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * 显示当前引导步骤的弹窗
     */
    private void showGuideDialogs() {
        showDialog(new NotifyDialog.ClickListener() {
            @Override
            public void onClick() {
            }
        }, new NotifyDialog.ClickListener() {
            @Override
            public void onClick() {
                finishWithResult(ErrorCode.NFC_USER_EXIT);
            }
        });
    }

    /**
     * Every call builds a new DialogHelper, so the dialog it shows also updates pendingCount
     * through that helper's show and dismiss listeners.
     */
    public void showDialog(NotifyDialog.ClickListener cancelListener, NotifyDialog.ClickListener leftListener) {
        getDialogHelper().showExitDialog(cancelListener, leftListener);
    }

    /**
     * 重试时，先记录打点，再显示提示的文案
     */
    public void resetForRetry() {
        // Records the retry, cancels the pending 30 s hint and shows the hint text right away.
        getBuryPoint().trackRetry();
        ThreadUtils.getMainHandler().removeCallbacks(hintTask);
        guideView.showHintText(config.card.hintWriting);
    }

    /**
     * 读取到卡片后交给NFC读卡器处理
     */
    public void onTagRead(Tag tag) {
        // A tag was seen, so the no-card timeout no longer applies. If VeltefenManager.nfcReader is
        // null, the tag is dropped silently.
        ThreadUtils.getMainHandler().removeCallbacks(timeoutTask);
        NfcReader reader = VeltefenManager.nfcReader;
        if (null != reader) {
            reader.readTag(tag, eidCallback);
        }
    }

    @Override
    public DialogHelper getDialogHelper() {
        // A fresh helper is created on each call and carries a snapshot of the tracking params and
        // theme color at that moment.
        DialogHelper helper = new DialogHelper(activity) {
            @Override
            public void showMessageDialog(int code, String tip, NotifyDialog.ClickListener listener) {
                // For codes 200018 and 200019 the dialog gets an extra action that forwards new
                // ErrorCode(code, tip) to the callback; other codes use the base dialog.
                if (isRetryCode(code)) {
                    showMessageDialogWithAction(code, tip, buildAction(code, tip), listener);
                } else {
                    super.showMessageDialog(code, tip, listener);
                }
            }

            @Override
            public void showErrorDialog(int code, String errMsg, NotifyDialog.ClickListener listener) {
                if (isRetryCode(code)) {
                    showErrorDialogWithAction(code, errMsg, buildAction(code, errMsg), listener);
                } else {
                    super.showErrorDialog(code, errMsg, listener);
                }
            }

            @Override
            public void showTwoButtonDialog(int code, String errMsg, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
                // For the two retry codes the caller's action is ignored and replaced by
                // buildAction.
                if (isRetryCode(code)) {
                    showTwoButtonDialogWithAction(code, errMsg, buildAction(code, errMsg), listener);
                } else {
                    super.showTwoButtonDialog(code, errMsg, action, listener);
                }
            }

            public final NotifyDialog.ClickListener buildAction(final int code, final String msg) {
                return new NotifyDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        if (null != callback) {
                            callback.handleAction(new ErrorCode(code, msg));
                        }
                    }
                };
            }

            // Only the exact codes 200018 and 200019 count; for example 200017 falls through to
            // the base dialogs.
            public final boolean isRetryCode(int code) {
                return 200018 == code || 200019 == code;
            }
        };
        // The theme color comes from config.card.viewColor.themeColor, or from the df_theme_color
        // resource when that value cannot be parsed.
        helper.setBuryParams(buildTrackingPoint())
                .setThemeColor(DrawableUtils.parseColorOrDefault(
                        config.card.viewColor.themeColor,
                        activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color)))
                .setOnShowListener(new Runnable() {
                    @Override
                    public void run() {
                        // Showing any dialog stops reading, so no tag is read behind an open
                        // dialog.
                        pendingCount = Math.max(1, ++pendingCount);
                        cleanupGuide();
                    }
                })
                .setOnDismissListener(new Runnable() {
                    @Override
                    public void run() {
                        // Once the last dialog closes and the count reaches 0, tryShowGuide can
                        // restart reading; with two dialogs open the first dismiss only lowers it
                        // from 2 to 1.
                        pendingCount = Math.max(0, --pendingCount);
                        tryShowGuide();
                    }
                });
        return helper;
    }

    public void resetTracking() {
        getBuryPoint().reset();
    }

    public final void cleanupGuide() {
        // The timers are removed before the finishing check so they are cancelled even for an
        // activity that is going away; hintTask is left posted.
        ThreadUtils.getMainHandler().removeCallbacks(timeoutTask);
        ThreadUtils.getMainHandler().removeCallbacks(retryTask);
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // 未初始化Facade实例
        if (!JalnoVel.isInitialized()) {
            // When the SDK is not initialized, pausing or covering the page ends it with
            // STATE_ERROR instead of just stopping the reader.
            finishWithResult(ErrorCode.STATE_ERROR);
        } else {
            stopGuide();
        }
    }

    /**
     * Returns early while a dialog or loading view is open, while the current fragment is
     * added, or while the activity is finishing or destroyed. Each call that passes makes a new
     * requestId and starts a new tracking run, so repeated resumes give repeated request ids.
     */
    public final void tryShowGuide() {
        if (pendingCount > 0 || loadingCount > 0 ||
                (null != currentFragment && currentFragment.isAdded()) ||
                activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // 未初始化Facade实例
        if (!JalnoVel.isInitialized()) {
            finishWithResult(ErrorCode.STATE_ERROR);
        } else {
            // The guide is shown only when enabled is true and the view's load state is neither 0
            // nor 1; for example a load state of 2 gives true and reposts the hint.
            boolean ready = enabled;
            if (ready) {
                // 生成reqId
                requestId = generateRequestId();
                // 开始打点
                getBuryPoint().start();
                // 启动识别
                startNfcReading();
                // 加载状态为0或1时不显示引导
                ready = (guideView.getLoadState() != 0)
                        && (1 != guideView.getLoadState());
            }
            if (ready) {
                ThreadUtils.getMainHandler().postDelayed(hintTask, 30000);
                guideView.showGuide(config.card.hintWriting, config.card.outlineUrl);
            }
        }
    }

    /**
     * Passes no data, so the reported result carries only the error code.
     */
    private void finishWithResult(ErrorCode code) {
        exitWithResult(code, null);
    }

    @Override
    public void onResume() {
        // Every resume can start a new read and a new requestId once the gates in tryShowGuide
        // pass.
        tryShowGuide();
    }

    @Override
    public void onPause() {
        // Pausing stops reader mode and the timeout and retry timers through cleanupGuide.
        cleanupGuide();
    }

    @Override
    public void onDestroy() {
        // Clears all three timers before releasing the view, so none can fire against a released
        // view. VeltefenManager is released last.
        ThreadUtils.getMainHandler().removeCallbacks(timeoutTask);
        ThreadUtils.getMainHandler().removeCallbacks(hintTask);
        ThreadUtils.getMainHandler().removeCallbacks(retryTask);
        guideView.release();
        //释放Ocr资源
        VeltefenManager.release();
    }

    @Override
    public boolean isCameraRequired() {
        return false;
    }

    private String generateRequestId() {
        // Packs the UUID's two 64-bit halves big-endian into 16 bytes, then encodes them as
        // unpadded URL-safe Base64, which for 16 bytes is always 22 characters.
        UUID uuid = UUID.randomUUID();
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());

        String encoded = Base64.encodeToString(bb.array(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        // The URL-safe alphabet uses '-' and '_'; after this replace the id contains only letters,
        // digits and '-'.
        encoded = encoded.replace('_', '-');
        return encoded;
    }

    /**
     * 停止NFC读取
     */
    public void stopGuide() {
        // The adapter is null until startNfcReading has run once; then only the state is reset.
        if (null != nfcAdapter) {
            nfcAdapter.disableReaderMode(activity);
        }
        // Resetting to STATE_UNREAD makes isReading false, so pending onError, onResult and
        // RetryTask calls do nothing afterwards.
        readState = STATE_UNREAD;
    }

    /**
     * 启动NFC读取
     */
    public final void startNfcReading() {
        // A second call while VeltefenManager.init is still pending returns here, so init and its
        // loading dialog are not started twice. STATE_READING does not block, so a call while
        // reading initializes again.
        if (STATE_INITING == readState) {
            return;
        }
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        // A missing or disabled adapter shows the NFC-off prompt and leaves the state unread, so a
        // later tryShowGuide tries again.
        if (null == nfcAdapter || !nfcAdapter.isEnabled()) {
            readState = STATE_UNREAD;
            showNfcOffView();
            return;
        }
        // Set before init starts so a second call during init returns at the top of this method.
        readState = STATE_INITING;
        // This loading view gets no state listener, unlike createLoading, so it does not change
        // loadingCount and does not call tryShowGuide when it closes.
        final DiSafetyLoading loading = new DiSafetyLoading(activity)
                .setLoadingImage(R.drawable.safety_jalnovel_loading);
        loading.show();
        VeltefenManager.init(activity, new InitCallback() {
            @Override
            public void onSuccess() {
                loading.dismiss();
                // readState must be STATE_READING before reader mode is enabled so that the first
                // tag's callbacks pass isReading.
                readState = STATE_READING;
                Bundle options = new Bundle();
                // Interval for "presence check" delay in milliseconds
                options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 300);
                // Reader-mode callbacks arrive off the main thread; posting to the main handler
                // keeps onTagRead and the timer removals on the main thread.
                nfcAdapter.enableReaderMode(activity, new NfcAdapter.ReaderCallback() {
                    @Override
                    public void onTagDiscovered(final Tag tag) {
                        ThreadUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                onTagRead(tag);
                            }
                        });
                    }
                }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F |
                        NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NFC_BARCODE, options);
                // The timeout is in seconds: for example timeOutSec 20 posts the timeout task
                // after 20 * 1000 = 20000 ms; zero or negative posts none.
                if (config.card.timeOutSec > 0) {
                    ThreadUtils.getMainHandler().postDelayed(timeoutTask, config.card.timeOutSec * 1000L);
                }
            }

            @Override
            public void onFailed(int code) {
                // On failure the state returns to STATE_UNREAD so a later call can try init again,
                // and the code picks the dialog.
                loading.dismiss();
                readState = STATE_UNREAD;
                handleErrorByCode(code);
            }
        });
    }

    /**
     * 检查是否有备用的证件类型
     *
     * @return true，表示有备用的卡类型可供选择
     */
    public final boolean hasBackupCard() {
        boolean ret = false;
        // True only when CallCounter.isAtLeast(cardType) holds and config.card.backupCard is
        // non-null with at least one entry.
        if (CallCounter.isAtLeast(cardType)) {
            List<String> cards = config.card.backupCard;
            ret = (null != cards && cards.size() > 0);
        }
        return ret;
    }

    /**
     * 处理初始化的错误码
     */
    public final void handleErrorByCode(int code) {
        CallCounter.increment();
        // Only -13010 picks the unsupported dialogs; every other init failure code picks the
        // init-failed dialogs, and both backup actions report NFC_NOT_SUPPORTED.
        if (-13010 == code) {
            if (hasBackupCard()) {
                getDialogHelper().showUnsupportedWithBackupDialog(code, new NotifyDialog.ClickListener() {
                            @Override
                            public void onClick() {
                                if (null != callback) {
                                    callback.handleAction(ErrorCode.NFC_NOT_SUPPORTED);
                                }
                            }
                        },
                        null);
            } else {
                getDialogHelper().showUnsupportedDialog(code, null);
            }
        } else {
            if (hasBackupCard()) {
                getDialogHelper().showInitFailedWithBackupDialog(
                        code, new NotifyDialog.ClickListener() {
                            @Override
                            public void onClick() {
                                if (null != callback) {
                                    callback.handleAction(ErrorCode.NFC_NOT_SUPPORTED);
                                }
                            }
                        },
                        null);
            } else {
                getDialogHelper().showInitFailedDialog(code, null);
            }
        }
    }

    /**
     * 判断是否正在读取
     */
    public final boolean isReading() {
        // Only STATE_READING counts; STATE_INITING returns false, so callbacks during init are
        // ignored.
        return STATE_READING == readState;
    }

    @Override
    public void onGuideRefresh() {

    }

    public final void showNfcOffView() {
        // NFC不可用时的打开提示
        CallCounter.increment();
        // The layout is inflated with no parent and handed to the dialog helper as the dialog's
        // content.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View offView = inflater.inflate(com.didichuxing.security.ocr.R.layout.jalnovel_eid_open_nfc_layout, null);
        TextView backView = offView.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture);
        // Uses the same theme color rule as getDialogHelper: the configured color, or
        // df_theme_color when it cannot be parsed.
        backView.setTextColor(DrawableUtils.parseColorOrDefault(
                config.card.viewColor.themeColor,
                activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color)));
        // The capture button is made visible only on the backup path, whose action reports
        // NFC_NOT_ENABLED.
        if (hasBackupCard()) {
            offView.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture).setVisibility(View.VISIBLE);
            getDialogHelper().showNfcOffWithBackupDialog(offView, new NotifyDialog.ClickListener() {
                @Override
                public void onClick() {
                    if (null != callback) {
                        callback.handleAction(ErrorCode.NFC_NOT_ENABLED);
                    }
                }
            }, null);
        } else {
            getDialogHelper().showNfcOffDialog(offView, null);
        }
    }

    public final void showCancelPrompt(int errorCode) {
        // The cancel dialogs are for the cancel group of reader codes; the backup action reports
        // NFC_DO_NOT_MOVE_CARD.
        CallCounter.increment();
        if (hasBackupCard()) {
            getDialogHelper().showCancelWithBackupDialog(
                    errorCode,
                    new NotifyDialog.ClickListener() {
                        @Override
                        public void onClick() {
                            if (null != callback) {
                                callback.handleAction(ErrorCode.NFC_DO_NOT_MOVE_CARD);
                            }
                        }
                    },
                    null);
        } else {
            getDialogHelper().showCancelDialog(
                    errorCode, null);
        }
    }

    public final void showRetryPrompt(int errorCode) {
        // Used for the retry group of reader codes; the backup action reports NETWORK_ERROR.
        CallCounter.increment();
        // 当有备用证件的时候，显示备用证件
        if (hasBackupCard()) {
            getDialogHelper().showReadRetryWithBackupDialog(errorCode,
                    new NotifyDialog.ClickListener() {
                        @Override
                        public void onClick() {
                            if (null != callback) {
                                callback.handleAction(ErrorCode.NETWORK_ERROR);
                            }
                        }
                    },
                    null);
        } else {
            getDialogHelper().showReadRetryDialog(errorCode, null);
        }
    }

    public final void showFailPrompt(int errorCode) {
        CallCounter.increment();
        // Used for the single fail code; the backup action reports NFC_READ_FAILED.
        if (hasBackupCard()) {
            getDialogHelper().showReadFailWithBackupDialog(
                    errorCode,
                    new NotifyDialog.ClickListener() {
                        @Override
                        public void onClick() {
                            if (null != callback) {
                                callback.handleAction(ErrorCode.NFC_READ_FAILED);
                            }
                        }
                    },
                    null);
        } else {
            getDialogHelper().showReadFailDialog(
                    errorCode,
                    null);
        }
    }

    /**
     * Inner class so run can read the page's readState; code and message are filled by the default
     * branch of onError before each post.
     */
    public class RetryTask implements Runnable {
        public int code = 0;
        public String message = null;

        public RetryTask() {
        }

        @Override
        public void run() {
            // The dialog is skipped if reading stopped during the 3 s delay; only code is passed,
            // and message is stored but not shown.
            if (isReading()) {
                showCloseHint(code);
            }
        }

        public void setMessage(String msg) {
            message = msg;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * Final step for unclassified reader errors; the backup action reports NFC_READ_ERROR and the
     * plain dialog gets no listeners.
     */
    public final void showCloseHint(int errCode) {
        CallCounter.increment();
        if (hasBackupCard()) {
            getDialogHelper().showReadErrorWithBackupDialog(
                    errCode,
                    new NotifyDialog.ClickListener() {
                        @Override
                        public void onClick() {
                            if (null != callback) {
                                callback.handleAction(ErrorCode.NFC_READ_ERROR);
                            }
                        }
                    },
                    null);
        } else {
            getDialogHelper().showReadErrorDialog(
                    errCode,
                    null,
                    null);
        }
    }
}
