/*
 * Base for detector strategies attached to a BizDetector. Subclasses must implement onDetectStart
 * and onDetectComplete and may override the rest. The defaults describe a detector with no models,
 * no auto capture, no torch, no silent mode, a frame count of 0 and focus enabled. setBizDetector
 * must run before getPreviewSize or onDetectResult, since both dereference the stored detector.
 */
package app.ui4;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.didi.safety.onesdk.business.BizDetector;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.alphaonesdk.databean.DetectModel;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import org.json.JSONObject;

import result.ErrorCode;

public abstract class DetectorBase {
    public BizDetector bizDetector;
    public void setBizDetector(BizDetector bizDetector) {
        this.bizDetector = bizDetector;
    }
    public int getStatus() {
        return 0;
    }
    public abstract void onDetectStart();
    public DetectModel[] getModels() {
        return null;
    }
    public boolean isAutoCapture() {
        return false;
    }
    public int getCardType(GuideResponseResult.Card card) {
        return -1;
    }
    public int getFrameCount() {
        return 0;
    }
    public boolean isSilentMode() {
        return false;
    }
    public void onDetectReset() {}
    public boolean isRecognizing() {
        return false;
    }

    public void onFrameData(@NonNull DetectResultBean resultBean, byte[] nv21, int width, int height) {
    }

    public Bitmap getPreviewBitmap() {
        return null;
    }

    /**
     * getPreviewSize returns these arrays themselves rather than copies, so a caller that writes
     * into the result changes the size for every later call.
     */
    public int[] portraitSize = new int[]{640, 480}, landscapeSize = new int[]{1280, 720};
    public int[] getPreviewSize() {
        // A vertical request gets {640, 480}; any other request gets {1280, 720}.
        return bizDetector.getRequestParam().isVertical() ? portraitSize : landscapeSize;
    }
    public void onDetectStop() {}

    public BizDetector getBizDetector() {
        return bizDetector;
    }

    public void onDetectResult(ErrorCode errorCode, JSONObject extra) {
        // Results pass to the attached BizDetector unchanged, so calling this before
        // setBizDetector throws.
        bizDetector.onDetectResult(errorCode, extra);
    }

    public void onBitmapReady(Bitmap bitmap) {
    }

    public abstract void onDetectComplete();

    public boolean isFrameLocked() {
        return false;
    }

    public float getScaleRatio() {
        return 0;
    }

    public boolean isFocusEnabled() {
        return true;
    }

    public boolean isSupportTorch() {
        return false;
    }

    public Bitmap getGuideBitmap() {
        return null;
    }
}
