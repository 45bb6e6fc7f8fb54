/*
 * Turns each frame's detection, quality, screen and outlook results into one shared state code
 * that later calls read. handleResult runs evaluate on complete results, which sets state and
 * raises the fail, blur or reflect counter; getMovement, getTipText and isDetectOk then read that
 * state, so they always reflect the last evaluate. updateCandidates keeps the two frames with the
 * highest screen score and tracks the peak license score. collectBestResult takes frames in groups
 * of three and hands the one with the highest car quality probability to the controller. Behaviour
 * branches on the configured algoType, grouped by isCardAlgo, isCarAlgo and isTaxiAlgo.
 */
package strategy;

import android.graphics.Bitmap;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.doorgod.DoorGodResultBean;
import com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner.DoorGodDetectBean;
import com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner.DoorGodOutLookBean;
import com.didichuxing.security.ocr.R;
import com.didichuxing.security.ocr.VersionUtil;
import com.didichuxing.security.ocr.DetectController;
import com.didichuxing.security.ocr.DetectController.Candidate;

import text.ResourceUtil;

import image.ImageUtil;

public class DoorGodStrategy extends VersionUtil {

    /**
     * State codes written by evaluate; since state is an int field it starts as stateNone (0)
     * until the first evaluate.
     */
    public final int stateNone = 0;
    public final int stateOk = 1;
    public final int stateWrongCard = 2;
    public final int stateWrongPosition = 3;
    public final int stateTooFar = 4;
    public final int stateTooClose = 5;
    public final int stateBlur = 6;
    public final int stateReflect = 7;
    public final int stateDark = 8;
    public final int stateNoCarNoDoor = 9;

    /**
     * Distance score from the last frame that passed every quality check, compared with toFarScore
     * and toCloseScore.
     */
    public float lastScore ;
    /**
     * Counters are reset only in onRecognizeStart; getFailMessage compares them to choose the
     * failure text.
     */
    public int reflectCount;
    public int blurCount;
    public int failCount;
    /**
     * Reset in onDetectStart and raised in updateCandidates, including frames that fall below the
     * license threshold.
     */
    public float maxScreenScore;
    public int state;
    /**
     * Frame slots used by collectBestResult; each result is paired with the image in the same
     * position (previousBest with previousImage, bestResult with currentImage).
     */
    public DetectResultBean previousBest;
    public DetectResultBean bestResult;
    public byte[] previousImage;
    public byte[] currentImage;

    public DoorGodStrategy(DetectController callback) {
        super(callback);
    }

    @Override
    public boolean needScreenModel(int type) {
        // The screen model runs only for type 0 or 1 (type < 2), and only when the config switch
        // is on.
        return 2 > type && controller.getBusiness().getConfig().screenModelSwitch;
    }

    @Override
    public int getMovement(DetectResultBean result, int type, int count) {
        // Maps the last state to a movement code; the arguments are ignored, and stateOk and
        // stateNone both fall to the default 10.
        switch (state) {
            case stateTooClose:
                return 2;
            case stateTooFar:
                return 3;
            case stateWrongCard:
                return 1;
            case stateWrongPosition:
                return 5;
            case stateBlur:
                return 8;
            case stateReflect:
                return 9;
            case stateDark:
                return 12;
            case stateNoCarNoDoor:
                return 11;
            default:
                return 10;
        }
    }

    @Override
    public boolean handleResult(DetectResultBean result, int algoModelCount, int screenModelCount, boolean notAngleOk) {
        // Returns false once evaluate has run; if any of the three sub-results is missing it
        // returns true and state keeps its value from the earlier frame.
        if (result != null
                && result.doorGodResultBean != null
                && result.doorGodResultBean.detection_result != null
                && result.doorGodResultBean.quality_result != null
                && result.doorGodResultBean.screen_result != null) {
            evaluate(result, algoModelCount, screenModelCount, notAngleOk);
            return false;
        }
        return true;
    }


    @Override
    public boolean collectBestResult(boolean finish, DetectResultBean best, byte[] bigImg) {
        // A call with finish false discards any partly collected group, so the next group starts
        // from empty.
        if (!finish) {
            previousBest = null;
            bestResult = null;
            previousImage = null;
            currentImage = null;
            return false;
        }
        // The first frame of a group is stored, and true asks for another frame.
        if (bestResult == null) {
            bestResult = best;
            currentImage = bigImg;
            return true;
        }
        // The second frame shifts the first into the previous slots.
        if (previousBest == null) {
            previousBest = bestResult;
            previousImage = currentImage;
            bestResult = best;
            currentImage = bigImg;
            return true;
        }
        // On the third frame, the one whose prob_qualityCar is strictly above both others is
        // selected. For previousBest 0.6, bestResult 0.8 and best 0.7, bestResult wins; for 0.8,
        // 0.8 and 0.5 no branch matches and nothing is selected.
        if (isLowerQuality(best, bestResult) && isLowerQuality(previousBest, bestResult)) {
            controller.onResultSelected(bestResult, currentImage);
        } else if (isLowerQuality(best, previousBest) && isLowerQuality(bestResult, previousBest)) {
            controller.onResultSelected(previousBest, previousImage);
        } else if (isLowerQuality(bestResult, best) && isLowerQuality(previousBest, best)) {
            controller.onResultSelected(best, bigImg);
        }
        // Slots are cleared after every third frame, whether or not a result was selected.
        previousBest = null;
        bestResult = null;
        previousImage = null;
        currentImage = null;
        return false;
    }

    @Override
    public int getStrategyType() {
        return 1;
    }

    @Override
    public boolean isLowerQuality(DetectResultBean result1, DetectResultBean result2) {
        // A result with no quality data is never ranked above anything: if result2 lacks it the
        // answer is false, otherwise a result1 lacking it counts as lower. When both lack it the
        // answer is false.
        if (result2 == null
                || result2.doorGodResultBean == null
                || result2.doorGodResultBean.quality_result == null) {
            return false;
        }
        if (result1 == null
                || result1.doorGodResultBean == null
                || result1.doorGodResultBean.quality_result == null) {
            return true;
        }

        return result1.doorGodResultBean.quality_result.prob_qualityCar < result2.doorGodResultBean.quality_result.prob_qualityCar;
    }

    @Override
    public void onDetectStart() {
        // The peak screen score is tracked per detection run.
        maxScreenScore = 0;
        if (isCarAlgo()){
            controller.getBusiness().showTip(ResourceUtil.getLocalizedText(R.string.safety_jalnovel_please_place_car_in_detect_rect), 0);
        }else if (isTaxiAlgo()){
            controller.getBusiness().showTip(ResourceUtil.getLocalizedText(R.string.safety_god_taxi_capture_require), 0);
            controller.getBusiness().playSound("safe_god_sound_collectpg_focus.mp3");
        }else {
            controller.getBusiness().showTip(ResourceUtil.getLocalizedText(R.string.safety_jalnovel_ocr_detect_please) +
                            controller.getBusiness().getConfig().cardImgDesc + ResourceUtil.getLocalizedText(R.string.safety_jalnovel_ocr_detect_tip),
                    0);
            controller.getBusiness().playSound("safety_god_sound_pos_not_centered.mp3");
        }
    }

    @Override
    public void onUploadStart() {
        // Types 8 and 88 are the car types, so they are tested before the taxi check.
        int algoType = controller.getBusiness().getConfig().algoType;
        if (8 == algoType){
            controller.getBusiness().playSound("safety_god_sound_step_upload_c1.mp3");
        }else if (88 == algoType){
            controller.getBusiness().playSound("safety_god_sound_step_upload_c2.mp3");
        }else if (isTaxiAlgo()){
            controller.getBusiness().playSound("safe_god_sound_uploadpg.mp3");
        }else {
            controller.getBusiness().playSound("safety_god_sound_step_upload.mp3");
        }
    }

    @Override
    public void onRecognizeStart() {
        // Starting recognition clears the counters that getFailMessage compares.
        reflectCount = 0;
        blurCount = 0;
        failCount = 0;
        controller.getBusiness().playSound("safety_god_sound_step_recognize.mp3");
    }

    @Override
    public Candidate[] updateCandidates(Candidate[] candidates, DetectResultBean result, byte[] source) {
        if (source == null || result == null || result.doorGodResultBean == null) {
            return candidates;
        }
        if (result.doorGodResultBean.screen_result == null) {
            return candidates;
        }
        float score = result.doorGodResultBean.screen_result.license_score;
        // The peak is recorded before the license threshold check, so frames that are not kept
        // still raise it.
        if (score > maxScreenScore) {
            maxScreenScore = score;

        }
        // Frames below the configured screenLicenseScore are not kept as candidates.
        if (score < controller.getBusiness().getConfig().screenLicenseScore) {
            return candidates;
        }
        // A null array becomes a two-slot array with slot 1 empty.
        if (candidates == null) {
            return new Candidate[]{new Candidate(result, source), null};
        }
        if (candidates[0] == null) {
            candidates[0] = new Candidate(result, source);
            return candidates;
        }

        // Slot 0 holds the highest screen_score and slot 1 the next. With 0.9 and 0.5 stored, 0.7
        // replaces slot 1, while 0.95 moves 0.9 down and drops 0.5. A score equal to slot 0 pushes
        // it down, but one equal to slot 1 does not replace it.
        float currentScreenScore = result.doorGodResultBean.screen_result.screen_score;
        // Frames stored by this method always carry a screen_result, because frames without one
        // return early.
        float candidate0Score = candidates[0].result.doorGodResultBean.screen_result.screen_score;
        if (currentScreenScore >= candidate0Score) {
            candidates[1] = candidates[0];
            candidates[0] = new Candidate(result, source);
        }else {
            if (candidates[1] == null) {
                candidates[1] = new Candidate(result, source);
            }else {
                float candidate1Score = candidates[1].result.doorGodResultBean.screen_result.screen_score;
                if (currentScreenScore > candidate1Score) {
                    candidates[1] = new Candidate(result, source);
                }
            }
        }
        return candidates;
    }


    @Override
    public float getMaxScreenScore() {
        return maxScreenScore;
    }

    @Override
    public String getFailMessage() {
        // Car types get one fixed message whatever the counters hold.
        if (isCarAlgo()) {
            return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_car_fail_dialog_msg);
        }
        // Ties favour blur: with every counter at zero the blur text is shown, and reflect must
        // strictly exceed blur. For blur 2, reflect 3 and fail 3, the reflect text is shown.
        if (blurCount >= reflectCount && blurCount >= failCount) {
            return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_message_blur);
        } else if (reflectCount > blurCount && reflectCount >= failCount) {
            return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_message_reflect);
        } else {
            return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_message_not_match);
        }
    }

    @Override
    public Bitmap cropResult(Bitmap rawImg, Bitmap rawImg2, DetectResultBean bestResult) {
        // Crops rawImg to the first detection box; without detection data it returns the second
        // bitmap uncropped.
        if (bestResult != null && bestResult.doorGodResultBean != null
                && bestResult.doorGodResultBean.detection_result != null) {
            DoorGodDetectBean detect = bestResult.doorGodResultBean.detection_result[0];
            return ImageUtil.cropImage(rawImg, detect.x1, detect.y1, detect.x2, detect.y2);
        }
        return rawImg2;
    }

    @Override
    public int getReflectCount() {
        return reflectCount;
    }

    @Override
    public int getBlurCount() {
        return blurCount;
    }

    @Override
    public boolean isDetectOk(DetectResultBean bestResult, int algoModelCount, int screenModelCount) {
        // Only stateOk counts as success; the arguments are ignored.
        if (stateOk == state) {
            return true;
        }
        return false;
    }

    @Override
    public String getTipText(DetectResultBean bestResult, int algoModelCount, int screenModelCount) {
        // Several cases play a sound as a side effect, so each call can replay it for the same
        // state.
        switch (state) {
            case stateOk:
                return null;
            case stateNone:
                if (isCarAlgo()){
                    return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_please_place_car_in_detect_rect);
                }else {
                    return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_please_adjust_card);
                }
            case stateWrongCard:
                // Only algoType 3 and 5 get a wrong-label sound; other types show the text without
                // one.
                if (3 == controller.getBusiness().getConfig().algoType) {
                    controller.getBusiness().playSound("safety_god_sound_wrong_label_x1.mp3");
                } else if (5 == controller.getBusiness().getConfig().algoType) {
                    controller.getBusiness().playSound("safety_god_sound_wrong_label_x2.mp3");
                }
                return isCarAlgo() ? ResourceUtil.getLocalizedText(R.string.safety_jalnovel_detection_error_msg_car) : ResourceUtil.getLocalizedText(R.string.safety_jalnovel_detection_wrong_card);
            case stateWrongPosition:
                if (isCarAlgo()){
                    return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_confirm_car_in_detect_rect);
                }else {
                    return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_please_adjust_card);
                }
            case stateTooClose:
                controller.getBusiness().playSound("safety_god_sound_too_close.mp3");
                return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_too_close);
            case stateBlur:
                controller.getBusiness().playSound("safety_god_sound_no_good_quality_b.mp3");
                return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_image_too_blur);
            case stateReflect:
                controller.getBusiness().playSound("safety_god_sound_no_good_quality_r.mp3");
                return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_image_reflect_light);
            case stateDark:
                controller.getBusiness().playSound("safety_god_sound_no_good_quality_c1_toodark.mp3");
                return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_please_place_in_bright);
            case stateTooFar:
                controller.getBusiness().playSound("safety_god_sound_too_far.mp3");
                return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_too_far);
            case stateNoCarNoDoor:
                controller.getBusiness().playSound("safety_god_sound_no_good_quality_c1_nocarnodoor.mp3");
                return ResourceUtil.getLocalizedText(R.string.safety_jalnovel_please_opendoor);
            default:
                return null;
        }
    }

    @Override
    public int getFailCount() {
        return failCount;
    }

    @Override
    public boolean isAlgoModelDisabled() {
        // The algo model is reported disabled when the config switch is off.
        return !controller.getBusiness().getConfig().algoModelSwitch;
    }

    public final void evaluate(DetectResultBean result, int algoModelCount, int screenModelCount, boolean notAngleOk) {
        // Checks run in a fixed order and the first one that fails sets state and returns. Missing
        // detection data gives stateNone without raising failCount.
        if (result == null
                || result.doorGodResultBean == null
                || result.doorGodResultBean.detection_result == null
                || result.doorGodResultBean.detection_result.length <= 0) {
            state= stateNone;
            return ;
        }
        // The label is read as a float and compared with the int algoType, so it must match
        // exactly; a negative label means nothing was recognised.
        float type = result.doorGodResultBean.detection_result[0].label;
        if (type < 0) {
            state = stateNone;
            failCount++;
            return;
        } else if (type != controller.getBusiness().getConfig().algoType) {
            state = stateWrongCard;
            failCount++;
            return;
        }
        // Car types only: a closed-door probability above 0.99 is reported before the dark check,
        // so a frame that is both closed and dark shows the door tip.
        if (isCarAlgo()){
            DoorGodOutLookBean outLookResultBean =  result.doorGodResultBean.outLook_result;
            if (outLookResultBean!=null && outLookResultBean.prob_closedoor > 0.99){
                state = stateNoCarNoDoor;
                failCount++;
                return;
            }
        }
        if (isCarAlgo()){
            DoorGodOutLookBean outLookResultBean =  result.doorGodResultBean.outLook_result;
            if (outLookResultBean!=null && outLookResultBean.prob_dark > 0.99){
                state = stateDark;
                failCount++;
                return;
            }
        }

        // A true result from checkDetection means the detection is rejected as too weak.
        if (checkDetection(result.doorGodResultBean, notAngleOk)) {
            state= stateNone;
            failCount++;
            return;
        }

        //在矩形框里
        if (!controller.getBusiness().isInRect(algoModelCount, screenModelCount,
                result.doorGodResultBean.detection_result[0].x1,
                result.doorGodResultBean.detection_result[0].y1,
                result.doorGodResultBean.detection_result[0].x2,
                result.doorGodResultBean.detection_result[0].y2)) {
            state = stateWrongPosition;
            failCount++;
            return;
        }
        //模糊检测
        if (isBlurred(result.doorGodResultBean)) {
            state = stateBlur;
            blurCount++;
            return;
        }
        //反光检测
        if (isReflective(result.doorGodResultBean)) {
            state = stateReflect;
            reflectCount++;
            return;
        }

        // The frame passed every check, so its box is scored for distance.
        lastScore = controller.getBusiness().calcScore(algoModelCount, screenModelCount,
                result.doorGodResultBean.detection_result[0].x1,
                result.doorGodResultBean.detection_result[0].y1,
                result.doorGodResultBean.detection_result[0].x2,
                result.doorGodResultBean.detection_result[0].y2);
        // With toFarScore 0.3 and toCloseScore 0.8, a score of 0.5 gives stateOk, 0.3 gives too
        // far and 0.8 gives too close, because both bounds are inclusive.
        if (lastScore <= controller.getBusiness().getConfig().toFarScore) {
            state = stateTooFar;
            failCount++;
        } else if (lastScore >= controller.getBusiness().getConfig().toCloseScore) {
            state = stateTooClose;
            failCount++;
        } else {
            state = stateOk;
        }
    }

    /**
     * A confidence of 0.2 or less is always rejected, and one of at least dectConf always passes.
     * In between, the frame passes only when angleNotOk is true, the type is a card type and
     * prob_qualityCar exceeds 0.99. With prob 0.5, dectConf 0.6 and quality 0.995 it passes only
     * when angleNotOk is set. quality_result is read without a null check; handleResult guarantees
     * it.
     */
    public final boolean checkDetection(DoorGodResultBean doorGodResultBean, boolean angleNotOk) {
        if (doorGodResultBean.detection_result[0].prob <= 0.2){
            return true;
        }
        if (doorGodResultBean.detection_result[0].prob < controller.getBusiness().getConfig().dectConf) {
            if (angleNotOk) {
                return !(isCardAlgo() && doorGodResultBean.quality_result.prob_qualityCar > 0.99);
            }
            return true;
        }
        return false;
    }

    /**
     * Applies to card types only. A frame counts as blurred when prob_blurCar exceeds
     * blurThreshold, or when quality is below 0.05 and blur outweighs reflection. Blur 0.3,
     * reflect 0.2 and quality 0.03 with a threshold of 0.5 counts as blurred.
     */
    public final boolean isBlurred(DoorGodResultBean doorGodResultBean) {
        if (doorGodResultBean.quality_result == null) {
            return false;
        }
        if (isCardAlgo()){
            return (doorGodResultBean.quality_result.prob_blurCar > controller.getBusiness().getConfig().blurThreshold)
                    || (doorGodResultBean.quality_result.prob_qualityCar < 0.05 && doorGodResultBean.quality_result.prob_blurCar > doorGodResultBean.quality_result.prob_reflectiveCar);
        }
        return false;
    }

    /**
     * Mirrors isBlurred using reflectiveScore. Under low quality with equal blur and reflect
     * probabilities, neither second clause holds, so only the thresholds can flag the frame.
     */
    public final boolean isReflective(DoorGodResultBean doorGodResultBean) {
        if (doorGodResultBean.quality_result == null) {
            return false;
        }
        if (isCardAlgo()){
            return (doorGodResultBean.quality_result.prob_reflectiveCar > controller.getBusiness().getConfig().reflectiveScore)
                    || (doorGodResultBean.quality_result.prob_qualityCar < 0.05 && doorGodResultBean.quality_result.prob_reflectiveCar > doorGodResultBean.quality_result.prob_blurCar);
        }
        return false;
    }

    /**
     * Card types are 1 to 4, 6 and 7; only these get the blur and reflection checks and the
     * high-quality exception in checkDetection.
     */
    public final boolean isCardAlgo(){
        int algoType = controller.getBusiness().getConfig().algoType;
        return (6 == algoType
                || 7 == algoType
                || 1 == algoType
                || 2 == algoType
                || 3 == algoType
                || 4 == algoType);
    }

    /**
     * Car types get the closed-door and dark checks, their own tips and sounds, and a fixed
     * failure message.
     */
    public final boolean isCarAlgo(){
        int algoType = controller.getBusiness().getConfig().algoType;
        return (8 == algoType || 88 == algoType);
    }

    /**
     * Taxi types change only the start tip and sound and the upload sound.
     */
    public final boolean isTaxiAlgo(){
        int algoType = controller.getBusiness().getConfig().algoType;
        return (11 == algoType || 10 == algoType);
    }
}
