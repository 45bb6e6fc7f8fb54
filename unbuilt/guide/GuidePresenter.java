/*
 * Drives a capture guide screen, from showing the card's settings to opening the camera or taking
 * an image from the album. bindView stores the view callback and fills it from config.card.
 * pickImage, onPhotoResult, onLinkClick, trackExit and toggleVoice all read detectCallback, so
 * bindView must run before any of them. A start click either asks the detect process to check the
 * camera first or goes straight to launchGuideFlow. An album result opens the camera, decodes the
 * image on the background handler and applies it on the main handler. Failures pass through
 * onFailure, which tracks the code, finishes the activity and reports the result through OneSdk.
 */
package guide;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.IGuidePresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.omega.sdk.Omega;

import app.codec.DrawableUtils;
import app.codec.ImageDecoder;
import app.codec.VoiceCache;
import app.codec.WindowUtils;
import app.common.DetectProcess;
import core.OneSdk;
import app.model2.TransitionConfig;
import thread.ThreadUtils;
import dz.FaqLauncher;
import helper.VoicePlayer;
import dialog.NotifyDialog;
import result.ResultCode;
import config.GuideConfig;
import ue.BooleanCallback;
import callback.ConfigListener;
import callback.ModelListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Many interface callbacks are left empty here, and the ones that return a value return null,
 * false or 0.
 */
public class GuidePresenter extends BaseGuidePresenter implements IGuidePresenter {

    /**
     * Holds the page and card settings; nearly every method reads config.card, so it must not be
     * null.
     */
    public GuideConfig config;
    public FragmentActivity activity;
    /**
     * Null until bindView runs.
     */
    public DetectCallback detectCallback;

    /**
     * Only stores its arguments; the view callback arrives later through bindView.
     */
    public GuidePresenter(FragmentActivity activity, GuideConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public BuryPoint getBuryPoint() {
        // Builds a new BuryPoint from config on every call, so events always carry the current
        // card values; pageId matches getPageName.
        BuryPoint.Builder builder = new BuryPoint.Builder();
        builder.pageName = config.pageName;
        builder.sourceTag = config.sourceTag;
        builder.entryType = config.entryType;
        builder.subSource = config.subSource;
        builder.cardName = config.card.cardName;
        builder.algoModelSwitch = config.card.algoModelSwitch ? 1 : 0;
        builder.alivePlan = config.card.alivePlan;
        builder.isRealTimeUpload = config.card.isRealTimeUpload;
        builder.pageId = "guidepg";
        return new BuryPoint(builder);
    }

    @Override
    public void onPermissionsDenied(String permissions[]) {
    }

    @Override
    public boolean isAlgoModelEnabled() {
        return config.card.algoModelSwitch;
    }

    @Override
    public Bitmap transformBitmap(Bitmap origin) {
        return null;
    }

    @Override
    public void pickImage(Activity a) {
        // Option code shared by the tracking calls: 0 when the view callback is disabled,
        // otherwise 1 with voice on and 2 with voice off. For example, enabled with voice off
        // gives 2.
        int opt = detectCallback.isEnabled() ? (isVoiceOn() ? 1 : 2) : 0;
        getBuryPoint().trackAlbumClick(opt);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooser = Intent.createChooser(intent, "Select Picture");

        // Starts the picker from the activity passed in, not from the stored activity field.
        a.startActivityForResult(chooser, 4);
    }

    @Override
    public void onPhotoResult(Uri uri, int resultCode) {
        // Without a detect process the page ends with STATE_ERROR before anything is tracked.
        if (OneSdk.getDetectProcess() == null) {
            finishWithResult(ResultCode.STATE_ERROR);
            return;
        }

        // Only a non-null uri together with RESULT_OK counts as success, tracked as 100000; a
        // cancel is tracked as 100002 and any other outcome as 100001, and those leave the page
        // open.
        if (uri != null && resultCode == Activity.RESULT_OK) {
            int opt = detectCallback.isEnabled() ? (isVoiceOn() ? 1 : 2) : 0;
            getBuryPoint().trackAlbumResult(opt, 100000);

            // The camera is opened before decoding starts; loadImage only posts work, so it
            // returns at once.
            openCameraWithDetect();

            loadImage(uri);
        } else {
            if (resultCode == Activity.RESULT_CANCELED) {
                int opt = detectCallback.isEnabled() ? (isVoiceOn() ? 1 : 2) : 0;
                getBuryPoint().trackAlbumResult(opt, 100002);
            } else {
                int opt = detectCallback.isEnabled() ? (isVoiceOn() ? 1 : 2) : 0;
                getBuryPoint().trackAlbumResult(opt, 100001);
            }
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onToast(String info) {
    }

    @Override
    public void onAlbumPicked(Uri uri) {
    }

    @Override
    public void onAlbumSwitch() {
    }

    @Override
    public TransitionConfig getTransitionConfig() {
        return null;
    }

    @Override
    public void attachFragment(Fragment fragment) {
    }

    @Override
    public void checkPermission(BooleanCallback callback) {
    }

    @Override
    public void onCloseClick() {
        // Closing only asks for confirmation; the page ends if the user confirms in
        // showCancelDialog.
        getBuryPoint().trackCloseClick();
        showCancelDialog();
    }

    @Override
    public void onLinkClick() {
        int opt = detectCallback.isEnabled() ? (isVoiceOn() ? 1 : 2) : 0;
        getBuryPoint().trackLinkClick(opt);
        String link = config.card.linkAddress;
        // getCard returns config.card, so the link that is checked is the same one that is opened.
        if (!TextUtils.isEmpty(link)) {
            FaqLauncher.open(activity, this.getCard().linkAddress);
        }
    }

    @Override
    public void onStartClick() {
        // Records the start click with the same 0/1/2 option code used by the other tracking
        // calls.
        trackExit();

        {
            Map<String, Object> params = new HashMap<>();
            // ocr_type is added only for OCR business; the event is sent on every start click,
            // whether or not the guide check runs.
            if (config.bizType == BIZ_TYPE.TYPE_OCR) params.put("ocr_type", config.card.cardName);
            Omega.trackEvent("pub_sstg_jalnovel_guide_ck", OneSdk.buildTrackParams(params));
        }

        // When needsGuide is set, the detect process must report success before launchGuideFlow
        // runs; otherwise the camera opens at once.
        if (config.needsGuide) {
            if (OneSdk.getDetectProcess() == null) {
                finishWithResult(ResultCode.STATE_ERROR);
                return;
            }
            OneSdk.getDetectProcess()
                    .detectWithCallback(getGuideType(), new DetectProcess.StartCallback() {
                        @Override
                        public void onStatus(int status, String message) {
                            // Status 0 is tracked as success, 1 as CAMERA_ERROR, 2 as
                            // CAMERA_PERMISSION_DENIED, and 3 as -1 with the message; other
                            // statuses are not tracked.
                            if (0 == status) {
                                getBuryPoint().trackCameraStatus(0, null);
                            } else if (1 == status) {
                                getBuryPoint().trackCameraStatus(ResultCode.CAMERA_ERROR.code, null);
                            } else if (2 == status) {
                                getBuryPoint().trackCameraStatus(ResultCode.CAMERA_PERMISSION_DENIED.code, null);
                            } else if (3 == status) {
                                getBuryPoint().trackCameraStatus(-1, message);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            launchGuideFlow();
                        }

                        @Override
                        public void onError(ResultCode code) {
                            // A denied camera permission is only tracked and the page stays open;
                            // any other error ends the page with that code.
                            if (ResultCode.CAMERA_PERMISSION_DENIED.code == code.code) {
                                getBuryPoint().trackResultCode(code.code);
                            } else {
                                finishWithResult(code);
                            }
                        }
                    });
        } else {
            launchGuideFlow();
        }
    }

    @Override
    public void onModelChanged(ModelListener listener) {
    }

    @Override
    public void onConfigLoaded(ConfigListener listener) {
        //非此页面处理
    }

    @Override
    public void onFlagChanged(boolean albumEnabled) {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void onPageLoaded() {
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public void onShow() {

    }

    @Override
    public boolean dispatchTouch(int action, int width, float canvasX, float canvasY, float screenX, float screenY) {
        return false;
    }

    @Override
    public float getScale(int width, int height, float actualW, float actualH, float viewW, float viewH) {
        return 0;
    }

    @Override
    public Bitmap decodeBytes(byte[] bytes, int size, int rotation, int scale) {
        return null;
    }

    @Override
    public void playVoiceDefault(String key) {
        playVoice(key, null);
    }

    @Override
    public void playVoice(String key, MediaPlayer.OnCompletionListener listener) {
        // Playback needs both the card's broadcast switch and the stored voice flag. A built-in
        // resource index of 0 or more is played first; otherwise a downloaded file is played only
        // if it exists. If neither is available nothing plays and the listener is never attached.
        if (config.card.voicebroadcastSwitch && isVoiceOn()) {
            int resId = VoiceCache.indexOf(config.bizType, key);
            if (resId >= 0) {
                //内置资源播放
                VoicePlayer.getInstance().playIndex(resId);
                if (listener != null) {
                    VoicePlayer.getInstance().setCompletionListener(listener);
                }
            } else {
                String path = VoiceCache.getPath(config.bizType, key);
                if (!TextUtils.isEmpty(path)) {
                    boolean exists = false;
                    try {
                        // An exception while checking the file is swallowed, so exists stays false
                        // and the clip is skipped.
                        exists = new File(path).exists();
                    } catch (Throwable ignore) {
                    }
                    if (exists) {
                        //已下载播放
                        VoicePlayer.getInstance().playPath(path);
                        if (listener != null) {
                            VoicePlayer.getInstance().setCompletionListener(listener);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // getPendingVoiceKey returns null in this class, so the key passed here is null unless a
        // subclass overrides it.
        playVoiceDefault(getPendingVoiceKey());
    }

    @Override
    public void onPause() {
        // Resetting the shared player stops any clip when the page is paused.
        VoicePlayer.getInstance().reset();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void startAnimation(Animator.AnimatorListener listener) {

    }

    @Override
    public void onDownloadProgress(String bizType, int percent) {
    }

    public String getPendingVoiceKey() {
        return null;
    }

    private void finishWithResult(ResultCode code) {
        // Always passes a null merge object to onFailure.
        onFailure(code, null);
    }

    @Override
    public void onFailure(ResultCode result, JSONObject merge) {
        // Tracks the result and the finish, closes the page, and only then reports the result
        // through OneSdk.
        getBuryPoint().trackResultCode(result.code);
        getBuryPoint().trackFinish(result.code);
        closeGuide();
        OneSdk.reportResult(result, merge);
    }

    @Override
    public void onSettingChanged(boolean success) {
    }

    @Override
    public void toggleVoice() {
        // Flips the stored flag, saves it, pushes it to the view and stops any playing clip when
        // voice is turned off.
        boolean newFlag = !isVoiceOn();
        saveVoiceState(newFlag);
        detectCallback.setVoiceOn(newFlag);
        if (!newFlag) VoicePlayer.getInstance().reset();
        getBuryPoint().trackVoiceSwitch();
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public int getGuideType() {
        return config.guideType;
    }

    @Override
    public String getPageName() {
        return "guidepg";
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return config.card;
    }

    @Override
    public IGuidePresenter asPresenter() {
        return this;
    }

    @Override
    public void onMessage(String id) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void bindView(DetectCallback detectCallback) {
        // Stored before anything else so later calls that read detectCallback can use it.
        this.detectCallback = detectCallback;
        getBuryPoint().trackGuideShow();
        detectCallback.setViewColor(config.card.viewColor);
        detectCallback.setVoiceOn(isVoiceOn());
        detectCallback.setVoiceBroadcast(config.card.voicebroadcastSwitch);
        detectCallback.setCardImgDesc(config.card.cardImgDesc);
        detectCallback.setHintWritingTitle(config.card.hintWritingTitle);
        detectCallback.setHintWriting(config.card.hintWriting);
        detectCallback.setPreviewUrl(config.card.previewUrl);
        detectCallback.setGuidePageFrameUrl(config.card.guidePageFrameUrl);
        detectCallback.setCardDesc(config.card.cardImgDesc);
        detectCallback.setLinkWriting(config.card.linkWriting);
        detectCallback.setZendaViaEnabled(config.card.zendaViaSwitch);
        detectCallback.setRedirectWriting(config.card.guideRedirectWriting);

        // The album-show option is based on the card's broadcast switch, not on
        // detectCallback.isEnabled: broadcast off gives 0, otherwise 1 with voice on and 2 with
        // voice off.
        if (config.card.zendaViaSwitch) {
            int option;
            if (config.card.voicebroadcastSwitch) {
                option = isVoiceOn() ? 1 : 2;
            } else {
                option = 0;
            }
            getBuryPoint().trackAlbumShow(option);
        }
    }

    @Override
    public void onDestroy() {

    }

    public void trackExit() {
        int opt = detectCallback.isEnabled() ? (isVoiceOn() ? 1 : 2) : 0;
        getBuryPoint().trackStartClick(opt);
    }

    public void showCancelDialog() {
        // Only the confirm button is given a listener, and it ends the page with USER_CANCELLED;
        // the cancel button has none.
        showDialog(null, new NotifyDialog.ButtonListener() {
            @Override
            public void onClick() {
                finishWithResult(ResultCode.USER_CANCELLED);
            }
        });
    }

    @Override
    public void setStatusBarColor(int color) {
        // Skips the status bar when no activity is set.
        if (activity != null) {
            WindowUtils.setStatusBarColor(activity.getWindow(), color);
        }
    }

    public void openCameraWithDetect() {
        // Has no null check on the detect process; its caller onPhotoResult checks it first.
        // Passes true here, while launchGuideFlow passes false.
        OneSdk.getDetectProcess()
                .openCamera(config.guideType, activity, true);
    }

    @Override
    public com.didi.safety.onesdk.business.ConfirmDialog createDialogBuilder() {
        // Uses the same fields as getBuryPoint except isRealTimeUpload.
        BuryPoint.Builder builder = new BuryPoint.Builder();
        builder.pageName = config.pageName;
        builder.sourceTag = config.sourceTag;
        builder.entryType = config.entryType;
        builder.subSource = config.subSource;
        builder.cardName = config.card.cardName;
        builder.algoModelSwitch = config.card.algoModelSwitch ? 1 : 0;
        builder.alivePlan = config.card.alivePlan;
        builder.pageId = getPageName();

        // If the card's theme color cannot be parsed, df_theme_color from resources is used
        // instead.
        return new com.didi.safety.onesdk.business.ConfirmDialog(activity).setBuryPoint(builder)
                .setThemeColor(DrawableUtils.parseColorOrDefault(config.card.viewColor.themeColor,
                        activity.getResources().getColor(R.color.df_theme_color)));
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public DiSafetyLoading createLoadingDialog() {
        DiSafetyLoading loading = new DiSafetyLoading(activity);
        return loading.setLoadingDrawable(R.drawable.safety_jalnovel_loading);
    }

    private String buildVoiceKey() {
        // Gives each business type its own stored voice flag.
        return "voiceOn_" + config.bizType.toString();
    }

    public void showDialog(NotifyDialog.ButtonListener cancel, NotifyDialog.ButtonListener ok) {
        com.didi.safety.onesdk.business.ConfirmDialog b = createDialogBuilder();
        b.show(cancel, ok);
    }

    public void saveVoiceState(boolean newFlag) {
        OneSdk.getStore().putBoolean(buildVoiceKey(), newFlag).apply();
    }

    @Override
    public boolean isVoiceOn() {
        if (config.bizType == BIZ_TYPE.TYPE_CAR_FACE) {
            // Car-face and both OCR types default to voice on, and every other type defaults to
            // off; the cast assumes the store returns a Boolean.
            return (boolean) OneSdk.getStore().getValue(buildVoiceKey(), true);
        } else if (config.bizType == BIZ_TYPE.TYPE_OCR) {
            //默认语音开启
            boolean newFlag = (boolean) OneSdk.getStore().getValue(buildVoiceKey(), true);
            // The OCR branches write back the value they read, so the first read stores the
            // default of true.
            saveVoiceState(newFlag);
            return newFlag;
        } else if (config.bizType == BIZ_TYPE.TYPE_GLOBAL_OCR) {
            //默认语音开启
            boolean newFlag = (boolean) OneSdk.getStore().getValue(buildVoiceKey(), true);
            saveVoiceState(newFlag);
            return newFlag;
        } else {
            return (boolean) OneSdk.getStore().getValue(buildVoiceKey(), false);
        }
    }

    public final void launchGuideFlow() {
        // Same STATE_ERROR guard as onPhotoResult, because the detect process may be absent when
        // this runs from the start callback.
        if (OneSdk.getDetectProcess() == null) {
            finishWithResult(ResultCode.STATE_ERROR);
            return;
        }
        OneSdk.getDetectProcess()
                .openCamera(config.guideType, activity, false);
    }

    public final void loadImage(final Uri uri) {
        // Decoding runs on the background handler. zendaViaImgLength and zendaViaImgSize
        // from the card are passed to the decoder.
        ThreadUtils.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                // A null uri leaves rotation at 0 and the bitmap null, which onImageReady treats
                // as a failure.
                int rotation = 0;
                Bitmap bmp = null;
                if (uri != null) {
                    ImageDecoder decoder = new ImageDecoder(activity, config.card.zendaViaImgLength, config.card.zendaViaImgSize);
                    try {
                        bmp = decoder.decode(uri);
                    } catch (Throwable e) {
                        // A decode error is printed and leaves bmp null; the rotation is still
                        // read from the decoder afterwards.
                        e.printStackTrace();
                    }
                    rotation = decoder.getRotation();
                }
                onImageReady(uri, bmp, rotation);
            }
        });
    }

    public final void onImageReady(final Uri uri, final Bitmap bmp, final int rotation) {
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main handler. A null bitmap is tracked as a decode failure and the
                // page stays open; otherwise the image is applied and the page closes through
                // onUploadComplete.
                if (bmp == null) {
                    onImageFailed();
                    getBuryPoint().trackImageDecodeFailed();
                    return;
                }
                applyImage(uri, bmp, rotation);
                onUploadComplete();
            }
        });
    }

    public void onUploadComplete() {
        closeGuide();
    }

    @Override
    public void closeGuide() {
        // Both onFailure and onUploadComplete end the page here by finishing the stored activity.
        activity.finish();
    }
}
