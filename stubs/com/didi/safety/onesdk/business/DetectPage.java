// Stand-in for the identity-check SDK's detect page contract: the calls its detect activity makes on a page.
package com.didi.safety.onesdk.business;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import org.json.JSONObject;

import app.listener.CallbackListener;
import app.model2.TransitionConfig;
import app.ui4.DetectView;
import re.ErrorCode;
import ue.BooleanCallback;
import ue.ResultListener;

public interface DetectPage {
    DetectPage getPage();
    boolean isAlgoModelEnabled();
    void setCallbackListener(CallbackListener callbackListener);
    boolean isInRegion(int width, int height, float left, float top, float right, float bottom);
    float getRegionRatio(int width, int height, float left, float top, float right, float bottom);
    Bitmap processBitmap(Bitmap bitmap);
    Bitmap decodeFrame(byte[] data, int width, int height, int rotation);
    int getGuideType();
    void bindView(DetectView view);
    void onStatusText(String text);
    BuryPoint getBuryPoint();
    void playAudio(String path, MediaPlayer.OnCompletionListener listener);
    void setTips(String[] tips);
    void onUriReceived(Uri uri);
    void exitWithResult(ErrorCode code, JSONObject data);
    void onCloseClicked();
    void onBackPressed();
    void popFragmentAndResume();
    void onFragmentClosed();
    void setStatusBarColor(int color);
    void onGuideShown();
    void playAnimation(Animator.AnimatorListener listener);
    void onGuideStop();
    void setResultListener(ResultListener listener);
    void onPrepare();
    void setGuideEnabled(boolean enabled);
    GuideResponseResult.Card getCard();
    void onHintText(String text);
    void onTipText(String text);
    void onStatusChanged(String text, int code);
    TransitionConfig getTransitionConfig();
    void setBooleanCallback(BooleanCallback callback);
    void showFragment(Fragment fragment);
    void setLoading(boolean isLoading);
    void finishPage();
    String getPageName();
    DiSafetyLoading createLoading();
    void setSwitchEnabled(boolean enable);
    void onGuideReset();
    DialogHelper getDialogHelper();
    void onResume();
    void onPause();
    void onDestroy();
    boolean isCameraRequired();
    void onGuideRefresh();
}
