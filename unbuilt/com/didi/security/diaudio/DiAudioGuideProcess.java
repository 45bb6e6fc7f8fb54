/*
 * Runs a voiceprint recording verification flow on top of BusinessStrategy. It builds the guide
 * request, turns the guide response into a one-card GuideResponseResult, supplies custom guide and
 * detect views, and on compare builds an upload map of encrypted audio, video and images.
 * parseGuideResult stores guideResult, which bindPage, openAgreement and createPresenter later
 * read, so it must run first. createPresenter creates guidePresenter, which buildCompareParams and
 * the failure dialog need. canRecord is cleared in startCompare and set again on compare success
 * (after a one-second delay) or failure, and the detect view reads it through isRecordEnabled.
 */
package com.didi.security.diaudio;

import android.content.Context;
import android.text.SpannableString;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.PreviewCallbackStatus;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.BusinessCallback;
import com.didi.safety.onesdk.business.BusinessResponse;
import com.didi.safety.onesdk.business.BusinessStrategy;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.security.diaudio.model.AudioSynParam;
import com.didi.security.diaudio.model.AudioSynResult;
import com.didi.security.diaudio.model.DiAudioGuideParam;
import com.didi.security.diaudio.model.DiAudioGuideResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.omega.sdk.Omega;

import dz.BitmapRotator;
import dz.CrashReporter;
import dz.FaqLauncher;

import common.OneSdkHelper;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import app.codec.BitmapCacheUtil;

import org.json.JSONException;
import org.json.JSONObject;

import deviceinfo.DeviceInfo;

import re.PreviewCallbackHelper;
import core.ResultCode;

import detect.DetectController;
import detect.DetectModel;
import detect.DetectScreen;
import detect.DetectView;
import app.ui4.DetectorBase;

import guide.AbstractGuideView;
import guide.GuideContentView;
import guide.GuidePage;
import guide.GuideView;

import app.detect4.ResponseCallback;

import audioui.AudioGuidePage;
import audioui.GuideModel;
import camera.followLocation;
import dialog.NotifyDialog;
import app.valradex.FaceBehaviorTracker;
import gateway.GatewayCommon;
import http.Part;
import navigation.Navigator;
import app.voiceprint.VoiceprintSignClient;
import secure.SecureFileUtil;
import threads.ThreadUtils;

public class DiAudioGuideProcess extends BusinessStrategy<DiAudioGuideParam, DiAudioGuideResult> {
    public final Context context;
    /**
     * Floor for the card's video length in parseGuideResult; a longer server recordingDuration
     * replaces it. It is static and non-final, so one value is shared by every instance.
     */
    public static int defaultVideoLength = 5;
    /**
     * Null until parseGuideResult runs; the guide view, presenter creation and guide tracking all
     * read it.
     */
    public DiAudioGuideResult guideResult;
    public DiAudioGuidePresenter guidePresenter;
    public DetectController detectView;
    /**
     * Set by the detect view's onRecordStart and used on quit to work out how long the user spent.
     */
    public long recordStartTime;
    public GuideModel guideModel;

    /**
     * Returned by the detect view's isRecordEnabled. It is false from startCompare until the
     * compare result arrives.
     */
    public boolean canRecord = true;

    public DiAudioGuideProcess(OneSdkParam params) {
        super(params);
        context = OneSdkHelper.getAppContext();
    }

    /**
     * Builds a new BuryPoint on every call, copying ids from sdkParam only when it is non-null, so
     * no tracking state is kept between events.
     */
    public BuryPoint createBuryPoint() {
        BuryPoint.Builder builder = new BuryPoint.Builder();
        if (sdkParam != null) {
            builder.oneId = sdkParam.oneId;
            builder.token = sdkParam.token;
            builder.bizCode = sdkParam.bizCode;
            builder.cardArray = sdkParam.cardArray;
        }
        return new BuryPoint(builder);
    }

    @Override
    public String getCompareUrl() {
        return OneSdkHelper.buildUrl(GatewayCommon.gatewayPath + "/verification_voiceprint_compare");
    }

    @Override
    public String getGuideUrl() {
        return OneSdkHelper.buildUrl(GatewayCommon.gatewayPath + "/verification_voiceprint_guide");
    }

    @Override
    public DiAudioGuideParam buildGuideParam() {
        DiAudioGuideParam param = new DiAudioGuideParam();
        param.bizCode = sdkParam.bizCode;
        param.oneId = sdkParam.oneId;
        param.token = sdkParam.token;
        param.sdkVersion = OneSdkHelper.getSdkVersion();
        param.dataJson = getDeviceInfoJson();
        // The returned value is not kept here; buildCompareParams calls init again and keeps its
        // result as the file key.
        SecureFileUtil.init();
        return param;
    }

    @Override
    public GuideResponseResult parseGuideResult(DiAudioGuideResult result) {
        guideResult = result;
        GuideResponseResult responseResult = new GuideResponseResult();
        responseResult.cards = new LinkedList<>();
        GuideResponseResult.Card card = new GuideResponseResult.Card();
        card.algoModelSwitch = true;
        card.videoCompressRatio = 1.0f;
        card.voicebroadcastSwitch = true;
        // Worked example: with the default of 5, a recordingDuration of 8 gives 8; a value of 3,
        // or no recording block, leaves 5.
        card.videoLength = defaultVideoLength;
        DiAudioGuideResult.Recording recording = result.guideRecording;
        if (recording != null) {
            if (recording.recordingDuration > defaultVideoLength) {
                card.videoLength = recording.recordingDuration;
            }
        }
        card.flashlightSwitch = false;
        card.typesetting = 2;
        GuideResponseResult.ViewColor viewColor = new GuideResponseResult.ViewColor();
        card.viewColor = viewColor;
        DiAudioGuideResult.ViewColor guideViewColor = result.guideViewColor;
        // guideViewColor is read without a null check, so the response is expected to carry it.
        viewColor.themeColor = guideViewColor.themeColor;
        viewColor.gradientEndColor = guideViewColor.gradientEndColor;
        viewColor.gradientStartColor = guideViewColor.gradientStartColor;
        responseResult.cards.add(card);
        return responseResult;
    }

    @Override
    public void startCompare(int index) {
        // Cleared before the base compare starts so the detect view refuses a new recording while
        // this one is being compared.
        canRecord = false;
        super.startCompare(index);
    }

    public final String getDeviceInfoJson() {
        JSONObject object = new JSONObject();
        String appVersion = DeviceInfo.getAppVersionFor(context);
        // Produces, for example, "Android/<appId> <appName>/<version>".
        String deviceDesc = String.format("Android/%s %s/%s", DeviceInfo.getAppIdFor(context), DeviceInfo.getAppNameFor(context),
                appVersion);
        try {
            object.put("sdkVersion", OneSdkHelper.getSdkVersion());
            object.put("clientOS", "Android" + DeviceInfo.getOsVersion());
            object.put("q", OneSdkHelper.getEncodedInfo());
            object.put("channel", "1");
            object.put("appVersion", appVersion);
            object.put("userAgent", deviceDesc);
            object.put("model", DeviceInfo.getSecondaryIdentifier());
            object.put("recordTime", System.currentTimeMillis());
            object.put("ddfp", SystemUtil.getIMEI(context));
            object.put("lat", sdkParam.lat);
            object.put("lng", sdkParam.lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public DetectView createDetectView(FragmentActivity activity, Navigator navigator, DetectorBase detector) {
        // Most overrides only delegate to super. The custom ones stamp the record start time,
        // leave showTips empty so no tips appear, handle quit, force audio mode and tie recording
        // to canRecord.
        detectView = new DetectController(activity, navigator, detector, this) {
            @Override
            public void refresh() {
                super.refresh();
            }

            @Override
            public void onRecordStart() {
                super.onRecordStart();
                recordStartTime = System.currentTimeMillis();
            }

            @Override
            public void attach(DetectScreen screen) {
                super.attach(screen);
            }

            @Override
            public void showTips() {

            }

            @Override
            public void onQuit() {
                // The first listener resumes detection; the second ends the flow as cancelled.
                getDialogHelper().showQuitDialog(
                        new NotifyDialog.ClickListener() {
                            @Override
                            public void onClick() {
                                getView().onContinueClick();
                            }
                        }, new NotifyDialog.ClickListener() {
                            @Override
                            public void onClick() {
                                // Marks the preview callback status as last before leaving, ahead
                                // of the quit notification.
                                PreviewCallbackHelper.getInstance().setRecording(PreviewCallbackStatus.CALLBACK_LAST);
                                getView().onQuitClick();

                                Map<String, Object> props = new HashMap<>();
                                // Integer division gives whole seconds, for example 12,900 ms
                                // gives 12.
                                props.put("take_time", (System.currentTimeMillis() - recordStartTime) / 1000);
                                Omega.trackEvent("pub_sstg_jalnovel_detect_quit_ck", OneSdkHelper.encodeParams(props));

                                // Both branches finish with CANCELED. When a presenter exists, it
                                // first ends its "face_end" step.
                                if (guidePresenter != null) {
                                    guidePresenter.endStep("face_end");
                                    finishWithResult(ResultCode.CANCELED, null);
                                } else {
                                    finishWithResult(ResultCode.CANCELED, null);
                                }
                            }
                        });
            }

            @Override
            public boolean isAudioMode() {
                return true;
            }

            @Override
            public boolean isRecordEnabled() {
                return canRecord;
            }

            @Override
            public followLocation[] getSteps() {
                return super.getSteps();
            }

            @Override
            public int getOrientation() {
                return super.getOrientation();
            }
        };
        return detectView;
    }


    /**
     * Sends the agreement signing request without waiting for it. Success or failure is only
     * reported to tracking and never changes the flow. On success the code and message come from
     * responseBody.data.
     */
    public final void requestAudioSync() {
        VoiceprintSignClient client = new VoiceprintSignClient(OneSdkHelper.getAppContext());
        AudioSynParam audioSynParam = new AudioSynParam();
        audioSynParam.token = sdkParam.token;
        audioSynParam.bizCode = sdkParam.bizCode;
        audioSynParam.oneId = sdkParam.oneId;
        client.signAgreement(audioSynParam, new AbsHttpCallback<AudioSynResult>(){
            @Override
            public void onSuccess(AudioSynResult responseBody) {
                createBuryPoint().trackAudioSync(responseBody.data.code, responseBody.data.message);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                createBuryPoint().trackAudioSync(errorCode, msg);
            }
        });

    }

    @Override
    public AbstractGuideView createGuideView(FragmentActivity activity, Navigator navigator) {
        // Guide screen bound to the stored guideResult. It reports how the agreement checkbox and
        // next button are shown, and forwards clicks to tracking before acting.
        return new GuideView(activity, navigator) {
            @Override
            public void bindPage(GuideContentView page) {
                contentView = page;
                page.setViewColor(host.guideResult.viewColor);
                ((AudioGuidePage) page).bindGuideResult(DiAudioGuideProcess.this.guideResult);
                // The value is -1 when the response has no agreement block, otherwise 1 or 0 from
                // defaultChecked. btnNext is empty when there is no recording block.
                int agreementChecked = -1;
                String btnNext;
                DiAudioGuideResult.Agreement agreement = DiAudioGuideProcess.this.guideResult.guideAgreement;
                DiAudioGuideResult.Recording recording = DiAudioGuideProcess.this.guideResult.guideRecording;
                if (agreement != null) {
                    agreementChecked = (agreement.defaultChecked ? 1 : 0);
                }

                if (recording == null) {
                    btnNext = "";
                } else {
                    btnNext = recording.recordingGuideType;
                }

                getView().onGuideShown(btnNext, agreementChecked);
            }

            @Override
            public void handleAgreementClick() {
                // Reports 0 when the box is currently checked and 1 when it is not; handleNext
                // uses the same mapping.
                getView().onAgreementClick(contentView.isAgreementChecked() ? 0 : 1);
            }

            @Override
            public void handleNext() {
                getView().onNextClick(contentView.isAgreementChecked() ? 0 : 1);
                // The click is tracked before moving on, so the event carries the checkbox state
                // at the moment of leaving.
                goNext();
            }

            @Override
            public void openAgreement() {
                getView().onAgreementLinkClick();
                // Reads guideAgreement without a null check, so this is only reachable when the
                // response has an agreement.
                FaqLauncher.open(DiAudioGuideProcess.this.context,
                        DiAudioGuideProcess.this.guideResult.guideAgreement.agreementH5);
            }

            @Override
            public void showQuitConfirm(NotifyDialog.ClickListener clickListener, NotifyDialog.ClickListener clickListener2) {
                getDialogHelper().showQuitDialog(clickListener, clickListener2);
            }

            @Override
            public void onShow() {
                super.onShow();
                // Each time the guide is shown, a new sync request is sent.
                requestAudioSync();
            }
        };
    }

    @Override
    public void onCompareSuccess(JSONObject response) {
        // Shows a fixed toast, then after 1000 ms on the background handler re-enables recording
        // and passes SUCCESS with the server response.
        ToastHelper.showToast(OneSdkHelper.getAppContext(), "录制成功");
        ThreadUtils.getBackgroundHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canRecord = true;
                notifyResult(ResultCode.SUCCESS, response);
            }
        }, 1000);
    }

    @Override
    public void buildCompareParams(int index, BusinessStrategy.ParamsCallback callback) {
        // Needs guidePresenter, so createPresenter must have run. The best frame and media come
        // from the presenter's collected guide data.
        final DiAudioGuidePresenter.GuideData guideData = guidePresenter.getGuideData();
        FaceBehaviorTracker.BestFrame bestFrame = guideData.bestFrame;

        // recordResultMap is the request body handed to the callback. paramMap is only serialized
        // into its "dataJson" entry once the image upload succeeds.
        final Map<String, Object> recordResultMap = new HashMap<>();
        recordResultMap.put("oneId", sdkParam.oneId);
        recordResultMap.put("bizCode", sdkParam.bizCode);
        recordResultMap.put("token", sdkParam.token);
        recordResultMap.put("modelVersion", "1.0.0");
        recordResultMap.put("video1Timestamp", guideData.videoTimestamp);
        recordResultMap.put("audio1Timestamp", guideData.audioTimestamp);
        final Map<String, Object> paramMap = new HashMap<>();
        // key shared by the uploaded files and images of this request
        byte[] key = SecureFileUtil.init();
        // Only the signed form of the key is sent; the same key encrypts every file and image
        // below.
        paramMap.put("sc", SecureFileUtil.sign(key));
        paramMap.put("omega_oid", Omega.getOmegaId());
        paramMap.put("sdkVersion", OneSdkHelper.getSdkVersion());
        paramMap.put("clientOS", "Android" + DeviceInfo.getOsVersion());
        paramMap.put("channel", "1");
        // Falls back to getAppVersionNow when no context is available.
        paramMap.put("appVersion", context != null ? DeviceInfo.getAppVersionFor(context) : DeviceInfo.getAppVersionNow());
        paramMap.put("q", OneSdkHelper.getEncodedInfo());

        // Audio and video are encrypted to files with the shared key. These File objects are also
        // read for size tracking below.
        final File a = SecureFileUtil.encryptFile(guideData.audioData, key);
        recordResultMap.put("audio1", a);
        final File b = SecureFileUtil.encryptFile(guideData.videoData, key);
        recordResultMap.put("video1", b);


        // Converts the best preview frame to JPEG, passing width, frameHeight and a rotation
        // argument of 270.
        final byte[] bestBytes = BitmapCacheUtil.convertYuvToJpeg(bestFrame.data, bestFrame.width, bestFrame.frameHeight, 270);
        // The params are completed only inside this callback, so the callback's onParams fires
        // asynchronously after the upload. An upload failure goes straight to onFailed.
        OneSdkHelper.uploadImage(bestBytes, getGuideConfig().waterMarking, null, new ResponseCallback() {
            @Override
            public void onSuccess(ResponseCallback.Response2 response) {
                createBuryPoint().trackWatermarkDone(sdkParam.oneId, System.currentTimeMillis());
                // Both images get two layers: encryptImage with the oneId and a timestamp, then
                // encryptBytes with the shared key.
                byte[] encryMarkImg = encryptImage(DiAudioGuideProcess.this.context, response.body, sdkParam.oneId);
                recordResultMap.put("markImg", new Part.Entry(SecureFileUtil.encryptBytes(encryMarkImg, key), "markImg"));
                recordResultMap.put("mark", response.mark);
                byte[] encryBestImg = encryptImage(DiAudioGuideProcess.this.context, bestBytes, sdkParam.oneId);
                recordResultMap.put("bestImg1", new Part.Entry(SecureFileUtil.encryptBytes(encryBestImg, key), "bestImg1"));
                JSONObject object = new JSONObject();
                try {
                    // A Throwable while copying is reported, and dataJson keeps whatever keys were
                    // already copied.
                    for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                        object.put(entry.getKey(), entry.getValue());
                    }
                } catch (Throwable t) {
                    CrashReporter.report(t);
                }
                recordResultMap.put("dataJson", object.toString());
                callback.onParams(recordResultMap);
            }

            @Override
            public void onFailure(ResultCode err) {
                callback.onFailed(err);
            }
        });

        // Size tracking is posted to the main thread independently of the upload result, so it
        // runs even when the upload fails.
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                long audioCropSize = a.length();
                long videoCropSize = b.length();
                createBuryPoint().trackFileSize(audioCropSize, videoCropSize);
            }
        });
    }

    @Override
    public String getBuryPointUrl() {
        return OneSdkHelper.buildWebUrl("sec/risk-gateway/common/verification_voiceprint_burial_point?postKey=data");
    }

    /**
     * Returns null for null input. On any exception it returns the original bytes. Otherwise it
     * encrypts with a JSON carrying "si" (oneId) and "ts" (current millis).
     */
    public final byte[] encryptImage(final Context context, byte[] imageData, final String oneId) {
        if (imageData != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("si", oneId);
                object.put("ts", System.currentTimeMillis());
                return BitmapRotator.encrypt(context, imageData, object.toString());
            } catch (Throwable e) {
                // fall back to the unencrypted bytes
            }
        }
        return imageData;
    }

    @Override
    public Class<DiAudioGuideResult> getGuideResultClass() {
        return DiAudioGuideResult.class;
    }

    @Override
    public DetectModel getDetectModel(int type) {
        // Ignores type and returns the single guideModel, which is null until createPresenter
        // runs.
        return guideModel;
    }

    @Override
    public String getInstructionText(int currentPage) {
        return OneSdkHelper.getLocalizedText(R.string.jalnovel_camera_instruction);
    }

    @Override
    public boolean hasCustomDetect() {
        return true;
    }

    @Override
    public GuidePage createGuidePage(int type) {
        return new AudioGuidePage();
    }

    @Override
    public boolean needsCardCapture() {
        return false;
    }

    @Override
    public void onCompareFailed(int code, String msg, JSONObject flowDesc) {
        // Recording is re-enabled before the dialog. Retry resets this strategy and restarts the
        // presenter; give up finishes the presenter with the failing code and message.
        canRecord = true;
        createBuryPoint().trackCompareFail(code);
        createBuryPoint().trackResultCode(code);
        detectView.getDialogHelper().showErrorDialog(OneSdkHelper.getLocalizedText(R.string.audio_fail_dialog_title),
                new SpannableString(msg),
                OneSdkHelper.getLocalizedText(R.string.audio_fail_dialog_pos),
                new NotifyDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        createBuryPoint().trackRetryClick();
                        DiAudioGuideProcess.this.reset();
                        guidePresenter.retry();
                    }
                },
                OneSdkHelper.getLocalizedText(R.string.audio_fail_dialog_neg),
                new NotifyDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        createBuryPoint().trackGiveUpClick();
                        guidePresenter.finish(new ResultCode(code, msg));
                    }
                });
    }

    @Override
    public void trackGuideResponse(BuryPoint bp_guide, BusinessResponse body) {
        // A successful response with data is tracked here only when guideResult is already set;
        // otherwise nothing is tracked. Any other response falls back to the base tracking.
        if (
                ResultCode.SUCCESS.code == body.code &&
                        body.data != null) {
            if (guideResult != null) {
                createBuryPoint().trackGuideResult(body.message, body.extra, body.data);
            }
        } else {
            super.trackGuideResponse(bp_guide, body);
        }
    }

    @Override
    public DetectorBase createPresenter() {
        // The model is built once from guideResult's image2, image3 and image4 and then reused.
        // Its status changes are forwarded to the business callback when one is present.
        if (guideModel == null) {
            guideModel = new GuideModel();
            guideModel.setImages(guideResult.guideCopyWriting.image2, guideResult.guideCopyWriting.image3);
            guideModel.setExtraImage(guideResult.guideCopyWriting.image4);
            guideModel.setStatusListener(new GuideModel.StatusListener() {
                @Override
                public void onStatusChanged(int status) {
                    BusinessCallback process = getCallback();
                    if (process != null) {
                        process.updateStatus(status);
                    }
                }
            });
        }
        // A new presenter is created on every call and replaces guidePresenter, while the same
        // guideModel is shared.
        guidePresenter = new DiAudioGuidePresenter(this, guideResult, guideModel);
        return guidePresenter;
    }
}
