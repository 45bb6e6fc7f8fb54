/*
 * Drives the Android camera preview for bank card scanning and feeds every frame it accepts to a
 * recognizer. openCamera builds the recognizer once and opens the camera at the activity's preview
 * size. startPreview registers one reusable callback buffer and the surface callbacks;
 * bindPreview, run once a surface exists, attaches the display and starts preview and autofocus.
 * Each accepted frame is cropped, rotated 90 degrees and shrunk to a short side of 350 for the
 * recognizer, then its buffer goes back to the camera and a refocus is scheduled. Results reach
 * the activity through a weak reference.
 */
package app.camera3;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import bankcard.scan.GlobalBankcardScanner;
import bankcard.scan.ScanConfig;

import com.didi.aoe.ocr.BankcardInfo;
import com.didi.aoe.vision.AoeVision;
import com.didi.cardscan.view.CardOcrScanActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class CameraScanner implements Camera.PreviewCallback, Camera.AutoFocusCallback, SurfaceHolder.Callback, GlobalBankcardScanner.OnResultListener {
    public Camera camera;
    public GlobalBankcardScanner recognizer;
    /**
     * The single buffer the camera fills per frame; it must be handed back with addCallbackBuffer
     * after each frame, or no further frames are delivered.
     */
    public byte[] previewBuffer;
    public boolean surfaceReady;
    /**
     * A focus request stays pending while lastFocusTime is older than this request time; see
     * isFocusPending.
     */
    public long lastFocusRequestTime;
    public long lastFocusTime;
    /**
     * Set for the length of one frame's handling; a frame arriving meanwhile is returned unused.
     */
    public boolean processing = false; // 正在处理
    /**
     * Weak so the scanner does not keep the activity reachable; the callbacks check get() for null
     * before calling into it.
     */
    public WeakReference<CardOcrScanActivity> activityRef;
    /**
     * Cleared by the first frame after openCamera or bindPreview, so the activity is told once per
     * preview start.
     */
    public boolean firstFrame = true;

    public CameraScanner(CardOcrScanActivity model) {
        activityRef = new WeakReference<>(model);
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        // Resetting both times to 0 makes isFocusPending false, so the next requestFocus is not
        // skipped.
        lastFocusRequestTime = 0;
        lastFocusTime = 0;
        firstFrame = true;
        // The recognizer outlives releaseCamera and is built only once, with this object as its
        // result listener and the default scan config.
        if (recognizer == null) {
            recognizer = new GlobalBankcardScanner(activityRef.get());
            recognizer.setResultListener(this);
            recognizer.setConfig(new ScanConfig.Builder().build());
        }
        // An already open camera is kept; only the focus times and first-frame flag above are
        // reset.
        if (camera != null) {
            return;
        }
        //调用系统方法，打开摄像头
        camera = Camera.open();
        // Camera.open() returns null when the device has no back-facing camera, leaving camera
        // null for callers.
        if (camera == null) {
            return;
        }
        //设置摄像头预览旋转角度
        setCameraDisplayOrientation(camera);
        Camera.Parameters parameters = camera.getParameters();
        //设置预览尺寸
        parameters.setPreviewSize(CardOcrScanActivity.previewWidth, CardOcrScanActivity.previewHeight);
        camera.setParameters(parameters);
    }

    /**
     * 计算原始视频的裁剪区域。
     */
    public final CropOption computeCropOption(int outputWidth, int outputHeight) {
        CropOption cropOption = new CropOption();
        // Landscape frames are cut to a centred full-height 3:4 strip, e.g. 1280x720 gives width
        // 540 at cropX (1280-540)/2 = 370, cropY 0; portrait or square frames are kept whole.
        if (outputWidth > outputHeight) {
            // 如果拍出来的图片视频宽大于高，按照高来切。
            cropOption.height = outputHeight;
            cropOption.width = outputHeight * 3 / 4;
            cropOption.cropX = (outputWidth - cropOption.width) / 2;
            // y就从0开始，即截取了部分宽。
            cropOption.cropY = 0;
        } else {
            // 按照宽来切。
            cropOption.height = outputHeight;
            cropOption.width = outputWidth;
            cropOption.cropX = 0;
            cropOption.cropY = 0;
        }
        return cropOption;
    }

    /**
     * 开启预览
     */
    public boolean startPreview(SurfaceHolder holder) {
        //如果摄像头为null，打开摄像头
        if (camera == null) {
            openCamera();
        }
        if (camera != null && recognizer != null) {
            recognizer.tryStartDetection();
            if (previewBuffer == null) {
                // Integer division applies per factor, e.g. a 12-bit format gives 12/8 = 1, so
                // 640x480 yields 640*480*1*3 = 921,600 bytes.
                int bufferSize = CardOcrScanActivity.previewWidth * CardOcrScanActivity.previewHeight *
                        (ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) / 8) * 3;
                previewBuffer = new byte[bufferSize];
                camera.addCallbackBuffer(previewBuffer);
            }
            // Binding is driven by surface events: surfaceCreated binds later if the surface is
            // not ready yet.
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            camera.setPreviewCallbackWithBuffer(this);
            // True only if surfaceCreated already ran while a camera was open.
            if (surfaceReady) {
                bindPreview(holder);
            }
            return true;
        }
        // False means the camera could not be opened or no recognizer exists, so no preview was
        // started.
        return false;
    }

    /**
     * This is to be called to release the camera.
     */
    public void releaseCamera() {
        if (camera == null) {
            return;
        }
        try {
            // An IOException from detaching the display is only logged, so the callback is cleared
            // and the camera released regardless.
            camera.stopPreview();
            camera.setPreviewDisplay(null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(null);
        camera.release();
        // Dropping the buffer makes the next startPreview allocate and register a fresh one.
        previewBuffer = null;
        camera = null;
    }

    public void requestFocus() {
        // The request time is stamped before the call, so isFocusPending turns true until
        // onAutoFocus reports back.
        if (!isFocusPending()) {
            lastFocusRequestTime = System.currentTimeMillis();
            try {
                camera.autoFocus(this);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定摄像头
     */
    public final void bindPreview(SurfaceHolder holder) {
        firstFrame = true;
        try {
            // If the display cannot be attached, preview is not started and the method returns
            // quietly.
            camera.setPreviewDisplay(holder);
        } catch (IOException exception) {
            return;
        }
        try {
            //开始预览
            camera.startPreview();
            // This autoFocus does not stamp lastFocusRequestTime, so isFocusPending does not track
            // it; onAutoFocus still records its completion.
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * camera.setDisplayOrientation()设置摄像头打开角度，除了preview其他的摄像头的数据不会进行旋转。
     */
    public final void setCameraDisplayOrientation(Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        // Adding 360 before the modulo keeps the angle in 0..359, e.g. 90 stays 90.
        camera.setDisplayOrientation((info.orientation + 360) % 360);
    }

    /**
     * 释放相机和识别器
     */
    public void release() {
        if (camera != null) {
            releaseCamera();
        }
        if (recognizer != null) {
            recognizer.release();
        }
        // Cleared even when no camera was open.
        previewBuffer = null;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Stamping completion ends the pending state whether or not focusing succeeded.
        lastFocusTime = System.currentTimeMillis();
    }

    /**
     * For a 1280x720 preview the crop is 540x720 at x 370; after the 90-degree rotation it is 720
     * wide and 540 high, which is why the crop height is passed as the resize width, and zoom
     * 540/350 ≈ 1.543 gives the recognizer a 466x350 image.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null) {
            return;
        }
        // A frame arriving while another is handled goes straight back to the camera so the buffer
        // keeps circulating.
        if (processing) {
            if (camera != null) {
                camera.addCallbackBuffer(data);
            }
            return;
        }
        processing = true;
        if (firstFrame && activityRef.get() != null) {
            firstFrame = false;
            activityRef.get().onFirstPreviewFrame();
        }
        //计算裁剪宽高
        CropOption cropOption = computeCropOption(CardOcrScanActivity.previewWidth, CardOcrScanActivity.previewHeight);
        //计算压缩宽高，避免large size
        ResizeOption resizeOption = computeResizeOption(cropOption.height, cropOption.width, 350);
        // 旋转90度并裁剪并压缩
        byte[] outputData = AoeVision.cropAndRotateThenResize(data, CardOcrScanActivity.previewWidth, CardOcrScanActivity.previewHeight, 90, cropOption.cropX, cropOption.cropY, cropOption.width, cropOption.height, resizeOption.width, resizeOption.height);
        // 通过结果回调接收银行卡数据
        recognizer.processFrame(outputData, resizeOption.width, resizeOption.height, 0);
        if (camera != null) {
            // Returned only after processFrame so the camera cannot overwrite data still being read.
            camera.addCallbackBuffer(data);
        }
        processing = false;
        // Each handled frame schedules a focus attempt 500 ms later; requestFocus drops it while
        // an earlier attempt is pending.
        if (activityRef.get() != null) {
            activityRef.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestFocus();
                }
            }, 500L);
        }
    }

    /**
     * 计算压缩宽高
     *
     * @param srcWidth      原始宽度
     * @param srcHeight     原始高度
     * @param maxTargetSize 缩放基准尺寸
     * @return 计算好的压缩高宽
     */
    public final ResizeOption computeResizeOption(int srcWidth, int srcHeight, int maxTargetSize) {
        ResizeOption resizeOption = new ResizeOption();
        resizeOption.width = srcWidth;
        resizeOption.height = srcHeight;
        // Scales only when both sides exceed the target, so 400x300 with 350 comes back unchanged;
        // otherwise the shorter side becomes the target and the longer is divided by the same zoom
        // and truncated.
        if (srcWidth > maxTargetSize && srcHeight > maxTargetSize) {
            // 较短边固定为maxTargetSize
            if (srcWidth > srcHeight) {
                // Zoom divides by maxTargetSize and the short side is set to maxTargetSize, so both
                // sides scale by the same factor.
                float zoom = (srcHeight * 1.0f / maxTargetSize);
                resizeOption.width = (int) (srcWidth / zoom);
                resizeOption.height = maxTargetSize;
            } else {
                resizeOption.width = maxTargetSize;
                float zoom = (srcWidth * 1.0f / maxTargetSize);
                resizeOption.height = (int) (srcHeight / zoom);
            }
        }
        return resizeOption;
    }

    /**
     * Target size produced by computeResizeOption, used for both the crop-and-resize call and the
     * recognizer.
     */
    public class ResizeOption {
        public int width;
        public int height;

        @Override
        public String toString() {
            return "ResizeOption{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * Crop rectangle in unrotated preview coordinates: origin cropX, cropY and size width by
     * height.
     */
    public class CropOption {
        public int width;
        public int height;
        public int cropX;
        public int cropY;

        @Override
        public String toString() {
            return "CropOption{" +
                    "width=" + width +
                    ", height=" + height +
                    ", x=" + cropX +
                    ", y=" + cropY +
                    '}';
        }
    }

    /**
     * True between requestFocus stamping a request and onAutoFocus stamping its completion, both
     * in System.currentTimeMillis milliseconds.
     */
    public final boolean isFocusPending() {
        return lastFocusTime < lastFocusRequestTime;
    }

    @Override
    public void onResult(@NonNull BankcardInfo bankcardInfo) {
        // The result is dropped if the activity has already been collected.
        if (activityRef.get() != null) {
            activityRef.get().onResult(bankcardInfo);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface is marked ready only while a camera is open.
        if (camera != null) {
            surfaceReady = true;
            bindPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Preview stops before the surface goes away; errors are logged and surfaceReady is
        // cleared either way.
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        surfaceReady = false;
    }
}
