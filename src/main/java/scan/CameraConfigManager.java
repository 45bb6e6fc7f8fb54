/*
 * Turns the display geometry and camera parameters into the sizes, rectangles and pixel buffers
 * needed to decode a scan from raw preview frames. The constructor captures the screen size and
 * display rotation, and initFromCameraParameters must run next. It picks a preview resolution from
 * the camera's advertised sizes and derives the rotation between sensor and display. The framing
 * rectangle is computed once in screen pixels, scaled once into preview coordinates, and both
 * results are cached in fields. Each frame given to buildLuminanceSource is cropped to that
 * rectangle and, for 90, 180 or 270 degrees, copied rotated into a buffer reused across frames.
 */
package scan;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.didi.sdk.foundation.qrscan.R;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.peltelin.driver.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Computes camera preview sizes, framing rectangles and rotated luminance sources for scanning.
 */
public final class CameraConfigManager {

    public static final String TAG = "hundredfortysixvfqscxo";
    public static final Pattern separatorPattern = Pattern.compile(",");

    public final Context context;
    /**
     * Display size in pixels at construction, in the orientation the display had then; it is not
     * updated afterwards, so a portrait display gives width < height.
     */
    public final CameraDevice.Resolution screenResolution;
    public CameraDevice.Resolution previewResolution;
    public Rect framingRect;
    public Rect previewFramingRect;
    /**
     * Degrees the sensor image must turn to match the display, reduced modulo 360 by
     * initFromCameraParameters; previewRotation gets the same value and is the angle
     * buildLuminanceSource applies.
     */
    public int cameraRotation;
    public int previewRotation;
    /**
     * Scratch output for the rotate methods: it starts empty and is reallocated only when the crop
     * area changes, so every rotated source built on it is overwritten by the next rotation.
     */
    public byte[] rotatedBuffer = {};
    public int displayRotation;

    public CameraConfigManager(Context context) {
        this.context = context;

        Display display = ((WindowManager) DeviceUtils.getSystemService(context, Context.WINDOW_SERVICE)).getDefaultDisplay();

        int width = display.getWidth();
        int height = display.getHeight();
        screenResolution = new CameraDevice.Resolution(width, height);
        displayRotation = display.getRotation();
    }

    /**
     * Picks the preview resolution and computes the preview rotation from the camera and display orientation.
     *
     * @param camera
     */
    public void initFromCameraParameters(CameraDevice camera) {
        Camera.Parameters parameters = camera.getCamera().getParameters();

        // Preview sizes are compared with the screen in landscape order, so a portrait screen's
        // dimensions are swapped first; 1080x1920 becomes a 1920x1080 target.
        if (screenResolution.width < screenResolution.height){
            previewResolution = getCameraResolution(parameters, new CameraDevice.Resolution(
                    screenResolution.height, screenResolution.width));
        }else{
            previewResolution = getCameraResolution(parameters, screenResolution);
        }

        int rotation;
        switch (displayRotation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            default:
                // Values other than the four Surface constants are accepted only as multiples of
                // 90 and normalized, e.g. -90 gives (360 - 90) % 360 = 270; anything else throws.
                if (displayRotation % 90 == 0) {
                    rotation = (360 + displayRotation) % 360;
                } else {
                    throw new IllegalArgumentException("Bad rotation: " + displayRotation);
                }
        }

        int cameraOrientation = camera.getCameraOrientation();
        // Adding 360 before the modulo keeps the result non-negative: sensor orientation 90 with
        // display rotation 0 gives 90, with 90 gives 0, and with 270 gives (90 - 270 + 360) % 360
        // = 180.
        cameraRotation = (cameraOrientation - rotation + 360) % 360;
        previewRotation = cameraRotation;
    }

    public CameraDevice.Resolution getScreenResolution() {
        return screenResolution;
    }

    public CameraDevice.Resolution getPreviewResolution() {
        return previewResolution;
    }

    public final CameraDevice.Resolution getCameraResolution(Camera.Parameters parameters, CameraDevice.Resolution screenResolution) {

        // The list key is tried first and the single-value key only as a fallback; if both are
        // absent or no listed size qualifies, the target size itself is used.
        String previewSizeValueString = parameters.get("preview-size-values");
        if (previewSizeValueString == null) {
            previewSizeValueString = parameters.get("preview-size-value");
        }

        CameraDevice.Resolution cameraResolution = null;
        if (previewSizeValueString != null) {
            cameraResolution = parseResolution(previewSizeValueString, screenResolution);
        }

        // Shifting right then left by 3 clears the low three bits, e.g. 1083x1917 becomes
        // 1080x1912.
        if (cameraResolution == null) {
            // Ensure that the camera resolution is a multiple of 8.
            cameraResolution = new CameraDevice.Resolution((screenResolution.width >> 3) << 3, (screenResolution.height >> 3) << 3);
        }

        return cameraResolution;
    }

    /**
     * Picks the listed size with the smallest sum of width and height differences from the target,
     * skipping entries without an 'x', entries that fail to parse and areas outside
     * minPixels..maxPixels. An exact match stops the search, ties keep the earlier entry, and null
     * means nothing qualified. For target 1920x1080, "1280x720, 1920x1080" yields 1920x1080, while
     * 320x240 (area 76800) is skipped.
     */
    public static CameraDevice.Resolution parseResolution(CharSequence previewSizeValueString, CameraDevice.Resolution screenResolution) {
        String[] previewSizeValues = separatorPattern.split(previewSizeValueString);
        int bestX = 0;
        int bestY = 0;
        int diff = Integer.MAX_VALUE;
        for (String previewSize : previewSizeValues) {

            previewSize = previewSize.trim();
            int dimPosition = previewSize.indexOf('x');
            if (dimPosition < 0) {
                continue;
            }

            try {
                int newX = Integer.parseInt(previewSize.substring(0, dimPosition));
                int newY = Integer.parseInt(previewSize.substring(dimPosition + 1));
                int area = newX * newY;
                if (area < minPixels || area > maxPixels) {
                    continue;
                }
                int newDiff = Math.abs(newX - screenResolution.width) + Math.abs(newY - screenResolution.height);
                if (newDiff == 0) {
                    bestX = newX;
                    bestY = newY;
                    break;
                } else if (newDiff < diff) {
                    bestX = newX;
                    bestY = newY;
                    diff = newDiff;
                }
            } catch (NumberFormatException nfe) {
                continue;
            }
        }
        if (bestX > 0 && bestY > 0) {
            return new CameraDevice.Resolution(bestX, bestY);
        }
        return null;
    }

    /**
     * The cached square's side comes from a dimension resource but is at least minDimension; it is
     * centred horizontally at a top offset from another resource. On a 1080-wide screen with a
     * 580-pixel side, left is (1080 - 580) / 2 = 250 and right is 830.
     */
    public Rect getFramingRectInPreview() {
        CameraDevice.Resolution screenResolution = getScreenResolution();
        if (framingRect == null) {
            if (screenResolution == null) {
                return null;
            }
            int width = context.getResources().getDimensionPixelSize(R.dimen._290_dp);
            if (width < minDimension){
                width = minDimension;
            }
            int leftOffset = (screenResolution.width - width) / 2;
            int topOffset = context.getResources().getDimensionPixelOffset(R.dimen._80_dp);
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + width);
        }
        return framingRect;
    }

    /**
     * Like {@link #getFramingRectInPreview} but coordinates are in terms of the preview frame,
     * not UI / screen.
     */
    public Rect getFramingRect() {
        // Copies the cached screen rectangle so framingRect itself is not scaled.
        // initFromCameraParameters must have run, since previewResolution is dereferenced here.
        if (previewFramingRect == null) {
            Rect framingRect = new Rect(getFramingRectInPreview());
            CameraDevice.Resolution previewResolution = getPreviewResolution();
            CameraDevice.Resolution screenResolution = getScreenResolution();
            // Screen x is scaled by the preview height and screen y by the preview width because
            // the preview size is in landscape order; integer division truncates, so with a
            // 1080x1920 screen and 1280x720 preview, left 250 becomes 250 * 720 / 1080 = 166 and
            // top 240 becomes 240 * 1280 / 1920 = 160.
            int left = framingRect.left * previewResolution.height / screenResolution.width;
            framingRect.left = left;
            int right = framingRect.right * previewResolution.height / screenResolution.width;
            framingRect.right = right;
            int top = framingRect.top * previewResolution.width / screenResolution.height;
            framingRect.top = top;
            int bottom = framingRect.bottom * previewResolution.width / screenResolution.height;
            framingRect.bottom = bottom;
            previewFramingRect = framingRect;
        }
        return previewFramingRect;
    }

    public LuminanceSource buildLuminanceSource(byte[] data) {
        return buildRotatedLuminanceSource(data, previewRotation);
    }

    /**
     * Synchronized, like the rotate helpers, so only one frame at a time writes rotatedBuffer; any
     * angle other than 0, 90, 180 or 270 throws.
     */
    public synchronized LuminanceSource buildRotatedLuminanceSource(byte[] data, int angle) {

        Rect rect = getFramingRect();
        CameraDevice.Resolution previewResolution = getPreviewResolution();
        CameraDevice.Resolution screenResolution = getScreenResolution();

        if (rect == null || previewResolution == null || screenResolution == null) {
            return null;
        }

        int isScreenPortrait = screenResolution.width < screenResolution.height ? 1 : 0;
        int isPreviewPortrait = previewResolution.width < previewResolution.height ? 1 : 0;
        // equalRotation is true when a half-turn multiple meets matching screen and preview
        // orientations, or a quarter turn meets differing ones. For a 1080x1920 screen, 1920x1080
        // preview and angle 90, rotation is 0 and the orientations differ, so width is 1920 and
        // height 1080.
        int rotation = angle % 180 == 0 ? 1 : 0;
        boolean equalRotation = rotation == (isScreenPortrait == isPreviewPortrait ? 1 : 0);
        int width;
        if (equalRotation) {
            width = previewResolution.width;
        } else {
            width = previewResolution.height;
        }
        int height;

        if (equalRotation) {
            height = previewResolution.height;
        } else {
            height = previewResolution.width;
        }

        // For a quarter turn the rectangle's axes are swapped and its vertical edges flipped
        // against the buffer height; with height 1080, rect (250, 240, 830, 820) becomes (240,
        // 250, 820, 830).
        if (rotation == 0) {
            rect = new Rect(rect.top, height - rect.right, rect.bottom, height - rect.left);
        }

        switch (angle) {
            case 0:
                // At angle 0 nothing is rotated here; the frame size and crop bounds go to the
                // source as they are.
                return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                        rect.width(), rect.height(),
                        false);
            case 90:
                return rotateClockwise(data, width, rect);
            case 180:
                return rotate180(data, width, rect);
            case 270:
                return rotateCounterClockwise(data, width, rect);
            default:
                throw new IllegalArgumentException("Bad rotation: " + angle);
        }
    }

    /**
     * Reads each source column from right to left, top to bottom, so the output is framingHeight
     * wide and framingWidth tall; a crop with rows "abc" and "def" becomes rows "cf", "be", "ad".
     * data must hold the full frame with rows of length width.
     */
    public final synchronized PlanarYUVLuminanceSource rotateCounterClockwise(byte[] data, int width, Rect rect) {

        int framingHeight = rect.height();
        int framingWidth = rect.width();
        int dimen = framingHeight * framingWidth;
        if (rotatedBuffer.length != dimen) {
            rotatedBuffer = new byte[dimen];
        }
        // Rotate the Y luminance
        byte[] buffer = this.rotatedBuffer;
        int index = 0;
        // offset starts at the top pixel of the current column and moves down one row per output
        // pixel.
        for (int outputY = framingWidth - 1; outputY >= 0; outputY--) {
            int offset = rect.left + outputY + rect.top * width;
            for (int outputX = 0; outputX < framingHeight; outputX++) {
                buffer[index] = data[offset];
                offset += width;
                index++;
            }
        }
        return new PlanarYUVLuminanceSource(buffer, framingHeight, framingWidth,
                0, 0,
                framingHeight, framingWidth,
                false);
    }

    /**
     * Reads each source column from left to right, bottom row upward, a quarter turn the other
     * way; the crop "abc"/"def" becomes rows "da", "eb", "fc".
     */
    public final synchronized PlanarYUVLuminanceSource rotateClockwise(byte[] data, int width, Rect rect) {

        int framingHeight = rect.height();
        int framingWidth = rect.width();
        int dimen = framingHeight * framingWidth;
        if (rotatedBuffer.length != dimen) {
            rotatedBuffer = new byte[dimen];
        }
        // Rotate the Y luminance
        byte[] buffer = this.rotatedBuffer;
        int index = 0;
        for (int x = 0; x < framingWidth; x++) {
            // rect.bottom is exclusive, so reading starts at row rect.bottom - 1 and each step
            // subtracts one row length.
            int offset = ((rect.bottom - 1) * width) + rect.left + x;
            for (int y = framingHeight - 1; y >= 0; y--) {
                buffer[index] = data[offset];
                offset -= width;
                index++;
            }
        }
        return new PlanarYUVLuminanceSource(buffer, framingHeight, framingWidth,
                0, 0,
                framingHeight, framingWidth,
                false);
    }

    /**
     * Copies the crop from its last pixel back to its first, keeping its width and height;
     * "abc"/"def" becomes "fed"/"cba".
     */
    public final synchronized PlanarYUVLuminanceSource rotate180(byte[] data, int width, Rect rect) {
        int framingHeight = rect.height();
        int framingWidth = rect.width();
        int dimen = framingHeight * framingWidth;
        if (rotatedBuffer.length != dimen) {
            rotatedBuffer = new byte[dimen];
        }
        // Rotate the Y luminance
        byte[] buffer = this.rotatedBuffer;
        int index = 0;
        for (int outputY = framingHeight - 1; outputY >= 0; outputY--) {
            // offset points at the rightmost pixel of the current source row and walks left;
            // outputX only counts pixels.
            int offset = ((rect.top + outputY) * width) + rect.left + framingWidth - 1;
            for (int outputX = framingWidth - 1; outputX >= 0; outputX--) {
                buffer[index] = data[offset];
                offset--;
                index++;
            }
        }
        return new PlanarYUVLuminanceSource(buffer, framingWidth, framingHeight,
                0, 0,
                framingWidth, framingHeight,
                false);
    }

    /**
     * Parses the same comma-separated "WxH" list as parseResolution, keeping every parsable size
     * within minPixels..maxPixels, duplicates included, then defers to findClosestSize, which
     * returns null when none survive.
     */
    public CameraDevice.Resolution findClosestResolution(CharSequence previewSizeValueString,
            CameraDevice.Resolution target) {
        List<CameraDevice.Resolution> results = new ArrayList<>(listCapacity);
        String[] previewSizeValues = separatorPattern.split(previewSizeValueString);
        for (String previewSize : previewSizeValues) {
            previewSize = previewSize.trim();
            int dimPosition = previewSize.indexOf('x');
            if (dimPosition < 0) {
                continue;
            }
            try {
                int width = Integer.parseInt(previewSize.substring(0, dimPosition));
                int height = Integer.parseInt(previewSize.substring(dimPosition + 1));
                int area = width * height;
                if (area < minPixels || area > maxPixels) {
                    continue;
                }
                results.add(new CameraDevice.Resolution(width, height));
            } catch (NumberFormatException nfe) {
                continue;
            }
        }
        return findClosestSize(target.width, target.height, results);
    }

    /**
     * Find the closest supported size for the given width and height.
     *
     * @param width   width
     * @param height  height
     * @param schemes list of supported sizes
     * @return the closest size
     */
    public CameraDevice.Resolution findClosestSize(int width, int height, List<CameraDevice.Resolution> schemes) {

        int major, minor;

        // The larger target side becomes major and the smaller minor, so 1080x1920 and 1920x1080
        // are treated alike.
        if (height > width) {
            major = height;
            minor = width;
        } else {
            major = width;
            minor = height;
        }
        CameraDevice.Resolution result = null;
        if (schemes == null || schemes.size() == 0) {
            return null;
        }
        // An exact match, in landscape order only, is tried just when the smaller target side is
        // at most maxSmallSide; a 1080x1920 target skips it because 1080 exceeds 800.
        if (Math.min(width, height) <= maxSmallSide) {
            for (CameraDevice.Resolution resolution : schemes) {
                if (resolution.width == major && resolution.height == minor) {
                    result = resolution;
                    return result;
                }
            }
        }
        // Sorting reorders the caller's list; a size ranks above another only when it is at least
        // as large in both dimensions.
        Collections.sort(schemes, new Comparator<CameraDevice.Resolution>() {

            @Override
            public int compare(CameraDevice.Resolution o1, CameraDevice.Resolution o2) {
                return o1.height == o2.height && o1.width == o2.width ? 0 : o1.height >= o2.height && o1.width >= o2.width ? 1 : -1;
            }
        });
        float bestRatio = Float.MAX_VALUE;
        int size = schemes.size();
        float ratio = (float) major / (float) minor;
        // Scanning from the end visits larger sizes first; a later size replaces the choice only
        // with a strictly smaller aspect difference, and the scan stops once that difference is at
        // most 0.1. For target ratio 1920/1080 ≈ 1.778, 1280x720 differs by about 0 and ends the
        // scan, while 640x480 differs by about 0.444.
        for (int index = size - 1; index >= 0; index--) {
            CameraDevice.Resolution resolution = schemes.get(index);
            float currentRatio = Math.abs(ratio - (float) resolution.width / (float) resolution.height);
            if (currentRatio < bestRatio) {
                result = resolution;
                bestRatio = currentRatio;
            }
            if (bestRatio <= 0.1f) {
                break;
            }
        }
        return result;
    }

    /**
     * Both parsers ignore preview sizes whose pixel area falls outside minPixels..maxPixels;
     * maxPixels is 2073600.
     */
    public static final int minPixels = 150400;
    public static final int maxPixels = 1920 * 1080;
    public static final int listCapacity = 30;
    public static final int threeQuarterCircleDegrees = 270;
    public static final int fullCircleDegrees = 360;
    public static final int halfCircleDegrees = 180;
    public static final int quarterCircleDegrees = 90;
    /**
     * Lower bound in pixels for the framing square's side.
     */
    public static final int minDimension = 240;
    /**
     * Largest smaller target side for which findClosestSize looks for an exact size match.
     */
    public static final int maxSmallSide = 800;

}
