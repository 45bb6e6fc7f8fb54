/*
 * Drives the on-screen prompts of a liveness check made of a sequence of head, eye or mouth
 * actions. initActions turns detection type ids into DetectionType values and adds one hint image
 * per action to a ViewFlipper. onActionDetected then advances the flipper and shows the given
 * type's text in the title and round mask. updateWarning swaps the title between that text and a
 * warning, and reset returns to the first page. release clears the context, so later calls that
 * check it do nothing.
 */
package app.face;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.didi.security.diface.R;
import com.didi.security.diface.RoundMask;
import com.didi.security.diface.bioassay.DiFaceGuideResponseResult;
import com.megvii.livenessdetection.Detector.DetectionType;

import java.util.ArrayList;

import imageloader.ImageLoader;
import voice.VoiceHelper;

public class FaceActionView {

    public ViewFlipper actionFlipper;
    public TextView titleView;
    public TextView tipView;
    public TextView voiceView;

    public Context context;

    public DiFaceGuideResponseResult.GifResource gifResource;

    public String currentTip;

    public int currentIndex = 0;
    public ArrayList<DetectionType> actions;

    public RoundMask maskView;

    /**
     * rootLayout must contain these ids, because reset and onActionDetected use the views without
     * null checks.
     */
    public FaceActionView(Context context, View rootLayout, DiFaceGuideResponseResult.GifResource gifResource) {
        this.context = context;
        this.gifResource = gifResource;

        actionFlipper = (ViewFlipper) rootLayout.findViewById(R.id_2.jalnovel_face_action_container);
        titleView = (TextView) rootLayout.findViewById(R.id_2.jalnovel_face_title);
        voiceView = (TextView) rootLayout.findViewById(R.id_2.jalnovel_face_voice);
        maskView = (RoundMask) rootLayout.findViewById(R.id_2.jalnovel_face_mask_view);
    }

    /**
     * Catching Throwable rather than Exception also turns errors, such as a class that fails to
     * load, into a false result.
     */
    public final boolean isVoiceAvailable() {
        try {
            return VoiceHelper.isAvailable();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 更新 {@link #titleView} 状态。注意：调用此方法时应保证已经调用了{@link #onActionDetected(DetectionType, long)}
     *
     * @param warning true，需要展示警告样式，false，需要展示普通样式
     */
    public void updateWarning(boolean warning) {
        if (context == null) {
            return;
        }
        if (currentTip == null || titleView == null) {
            return;
        }
        // The title is compared with the warning string, so setText runs only on a change. A title
        // showing any other text is left alone when warning is false.
        if (warning && !titleView.getText().toString().equals(
                context.getString(R.string.safety_fpp_too_large))) {
            titleView.setText(R.string.safety_fpp_too_large);
        }
        if (!warning && titleView.getText().toString().equals(
                context.getString(R.string.safety_fpp_too_large))) {
            titleView.setText(currentTip);
        }
    }

    /**
     * Shows the first hint image again and hides voiceView until onActionDetected makes it
     * visible.
     */
    public void reset() {
        currentIndex = 0;
        voiceView.setVisibility(View.INVISIBLE);
        actionFlipper.setDisplayedChild(currentIndex);
        titleView.setText(R.string.safety_fpp_detect_start);
    }

    public final String getGifUrl(DetectionType detectionType) {
        String gifUrl = "";
        boolean isVoiceAvailable = isVoiceAvailable();
        // Bundled asset GIFs are used when voice is available; otherwise the GifResource URLs are
        // used. Any other type keeps the empty string, which initActions shows as the default
        // drawable.
        switch (detectionType) {
            case POS_YAW_LEFT:
            case POS_YAW_RIGHT:
            case POS_YAW:
                gifUrl = isVoiceAvailable ? "file:///android_asset/liveness_head_yaw.gif"
                        : gifResource.shakeHead;
                break;
            case POS_PITCH:
            case POS_PITCH_UP:
            case POS_PITCH_DOWN:
                gifUrl = isVoiceAvailable ? "file:///android_asset/liveness_head_pitch.gif"
                        : gifResource.nod;
                break;
            case BLINK:
                gifUrl = isVoiceAvailable ? "file:///android_asset/liveness_eye_open_closed.gif"
                        : gifResource.blink;
                break;
            case MOUTH:
                gifUrl = isVoiceAvailable ? "file:///android_asset/liveness_mouth_open_closed.gif"
                        : gifResource.openMouth;
                break;
        }
        return gifUrl;
    }

    public void initActions(int[] detectionTypeIds) {
        // A null or empty id array falls back to a single action with id 3.
        if (detectionTypeIds == null || detectionTypeIds.length == 0) {
            detectionTypeIds = new int[]{
                    3,
            };
        }
        actions = new ArrayList<DetectionType>(detectionTypeIds.length);
        for (int detectionTypeId : detectionTypeIds) {
            // Each id is an ordinal into DetectionType.values(), so an id outside the enum's range
            // throws ArrayIndexOutOfBoundsException. Example: ids {1, 2} give two actions, and two
            // child views are appended to the flipper in that order.
            DetectionType detectionType = DetectionType.values()[detectionTypeId];
            actions.add(detectionType);
            ImageView imageView = new ImageView(context);
            String tip = getGifUrl(detectionType);
            // An empty URL sets the default drawable directly. Otherwise the same drawable serves
            // as placeholder and error image while loading.
            if (TextUtils.isEmpty(tip)) {
                imageView.setImageResource(R.drawable.jalnovel_face_action_tip_default);
            } else {
                ImageLoader.with(context)
                        .load(tip)
                        .placeholder(R.drawable.jalnovel_face_action_tip_default)
                        .error(R.drawable.jalnovel_face_action_tip_default)
                        .into(imageView);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            actionFlipper.addView(imageView, params);
        }
        // These animations are set once here and apply to each later showNext.
        Animation rightIn = AnimationUtils.loadAnimation(context,
                R.anim.jalnovel_face_liveness_rightin);
        Animation leftOut = AnimationUtils.loadAnimation(context,
                R.anim.jalnovel_face_liveness_leftout);
        actionFlipper.setInAnimation(rightIn);
        actionFlipper.setOutAnimation(leftOut);
    }


    public final String getActionText(DetectionType detectionType) {
        if (context == null) {
            return "";
        }
        String tip;
        // Types not listed, including POS_PITCH_UP and POS_PITCH_DOWN, return null, while a
        // released view returns an empty string.
        switch (detectionType) {
            case BLINK:
                tip = context.getString(R.string.safety_face_blink_eye_s);
                break;
            case MOUTH:
                tip = context.getString(R.string.safety_face_open_mouth_s);
                break;
            case POS_YAW:
                tip = context.getString(R.string.safety_face_shake_head_s);
                break;
            case POS_PITCH:
                tip = context.getString(R.string.safety_face_nod_s);
                break;
            case POS_YAW_LEFT:
                tip = context.getString(R.string.safety_fpp_pos_yaw_left);
                break;
            case POS_YAW_RIGHT:
                tip = context.getString(R.string.safety_fpp_pos_yaw_right);
                break;
            default:
                tip = null;
                break;
        }
        return tip;
    }

    public void release() {
        context = null;
    }

    public void onActionDetected(DetectionType detectionType, long distance) {
        if (context == null) {
            return;
        }
        voiceView.setVisibility(View.VISIBLE);
        // Starting from reset's 0, the first detected action moves to page 1 and sets currentIndex
        // to 1. ViewFlipper wraps to the first child after the last one, but currentIndex keeps
        // counting.
        actionFlipper.showNext();
        currentIndex++;

        // updateWarning later restores the title from this saved text.
        currentTip = getActionText(detectionType);

        titleView.setText(currentTip);
        maskView.setHintMessage("请" + currentTip);
    }
}
