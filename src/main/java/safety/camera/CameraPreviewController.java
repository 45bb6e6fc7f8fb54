/*
 * Runs a Camera1 preview through OpenGL ES 2 and records it. The camera writes into a
 * SurfaceTexture backed by an OES texture, and each available frame requests a render. The GL
 * thread draws that frame and, while recording is on, passes the texture transform to the
 * VideoRecorder until the time limit passes. Raw preview callbacks go to the SpeechListener, and
 * each requestCapture gets one converted, rotated frame through onFrame. The expected order is
 * construct, setListener, open a camera (which builds the recorder and resumes the view), then
 * start recording; recording, frameCount and startTime are shared across those threads.
 */
package safety.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.mediacodec.VideoRecorder;

import dz.CrashReporter;
import app.util.GlUtil;

import app.storage.CacheDirs;

import app.common.RecordingFile;
import app.common.SdkCore;

import app.codec.TextureDrawer;
import app.codec.YuvConverter;

import app.speech.SpeechListener;

import app.thread.ThreadUtils;

import app.camera.CameraManager;

import app.config.CameraSettings;

import app.stats.StatsReporter;

import java.io.File;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraPreviewController implements Camera.PreviewCallback,
        GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener,
        VideoRecorder.RecorderListener, CameraManager.CameraListener {

    public int textureId = 0;
    public SurfaceTexture surfaceTexture;
    public StatsReporter statsReporter;
    public TextureDrawer textureDrawer;
    /**
     * 相机管理器
     */
    public CameraManager cameraManager;

    public final float[] mvpMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    /**
     * 配置
     */
    public CameraSettings cameraConfig;
    /**
     * Passed as-is into RecordingFile in onRecordFinished; nothing shown here assigns it, so it is
     * null unless set from outside.
     */
    public byte[] recordHeader = null;
    /**
     * startTime is stamped on the first drawn frame after recording starts, recordDuration is the
     * limit in milliseconds measured from it, and frameCount counts frames drawn while recording.
     */
    public long startTime;
    public int frameCount;
    public int recordDuration;
    /**
     * Written by the recorder start thread and by stop paths, read on the GL thread, hence
     * volatile; it turns true only after recorder.start has returned.
     */
    public volatile boolean recording;
    public SpeechListener listener;
    /**
     * 录制参数
     */
    public VideoRecorder recorder;
    public File outputFile;
    public RecordingFile dataWriter;

    /**
     * 宽高
     */
    public int previewWidth;
    public int previewHeight;

    public Context context;
    /**
     * 定期捕获帧
     */
    public volatile boolean captureNextFrame;
    public GLSurfaceView glView;

    /**
     * 构造
     */
    public CameraPreviewController(Context context, GLSurfaceView glView, CameraSettings config,
                                   StatsReporter statsReporter) {
        // A null view returns at once, leaving the camera manager, config, reporter and context
        // unset.
        if (glView == null) {
            return;
        }
        this.glView = glView;
        this.context = context;
        this.cameraConfig = config;
        this.statsReporter = statsReporter;
        this.cameraManager = new CameraManager(config.getSize(), config.getFocusArea());
        this.cameraManager.setFocusArea(config.getFocusArea());
        this.cameraManager.setSize(config.getSize());
        this.cameraManager.setListener(this);
        this.glView.setVisibility(View.VISIBLE);
        // 设置opengl的版本
        this.glView.setEGLContextClientVersion(2);
        // 设置渲染器
        this.glView.setRenderer(this);
        // 设置渲染的模式
        this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Must be set before the GL surface is created, because bindPreview and the camera callbacks
     * call the listener without a null check.
     */
    public void setListener(SpeechListener listener) {
        this.listener = listener;
    }

    /**
     * 设置白平衡
     */
    public void setWhiteBalance(final String balance, final String firstAlternative, int reading, int time) {

        // Camera.Parameters from getParameters is a snapshot and only takes effect when handed
        // back through setParameters.
        if (this.cameraManager == null || this.cameraManager.getCamera() == null) {
            return;
        }
        final Camera.Parameters parameters = this.cameraManager.getCamera().getParameters();
        // The body runs only when auto white balance is not already locked.
        if (!parameters.getAutoWhiteBalanceLock()) {
            // The lock is set on the local snapshot only and reaches the camera with the first
            // delayed setParameters below.
            parameters.setAutoWhiteBalanceLock(true);
            List<String> list = parameters.getSupportedWhiteBalance();
            // Auto must be supported because it is the fallback for either requested mode the
            // camera does not list.
            if (list == null || (!list.contains(Camera.Parameters.WHITE_BALANCE_AUTO))) {
                return;
            }
            String temp1 = balance;
            String tem2 = firstAlternative;
            if (!list.contains(balance)) {
                temp1 = Camera.Parameters.WHITE_BALANCE_AUTO;
            }
            if (!list.contains(firstAlternative)) {
                tem2 = Camera.Parameters.WHITE_BALANCE_AUTO;
            }
            final String seBalance = temp1;
            final String seFirstAlternative = tem2;
            // new Handler() binds to the calling thread's Looper, so this needs a thread that has
            // one. Both runnables change the same parameters object, so the later one sets the
            // final mode. Example: reading 1500, time 200 applies balance at 200 ms and
            // firstAlternative at 500 ms; reading -1, time 800 applies balance at once and
            // firstAlternative at 800 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    parameters.setWhiteBalance(seBalance);
                    if (cameraManager != null && cameraManager.getCamera() != null) {
                        cameraManager.getCamera().setParameters(parameters);
                    }
                }
            }, reading < 0 ? 0 : time);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    parameters.setWhiteBalance(seFirstAlternative);
                    if (cameraManager != null && cameraManager.getCamera() != null) {
                        cameraManager.getCamera().setParameters(parameters);
                    }
                }
            }, reading > 1000 ? 500 : time);

        }


    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // 使用颜色背景 设置全黑
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        initGlResources();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // 设置OpenGL场景的大小
        GLES20.glViewport(0, 0, width, height);
        // Square frustum with near plane 3 and far plane 7; the eye set in onDrawFrame sits 3
        // units from the origin, so the origin lies on the near plane.
        float ratio = 1.0f;
        Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1, 1, 3, 7);
    }

    /**
     * Runs on the GL thread after the surface exists, since creating the OES texture needs a
     * current GL context; the SurfaceTexture must exist before bindPreview hands it to the camera.
     */
    public final void initGlResources() {
        textureId = GlUtil.createOesTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        // 使用纹理id创建TextureDrawer对象
        textureDrawer = new TextureDrawer(textureId);
        // 把surfaceTexture设置为相机的预览界面
        bindPreview();
    }

    /**
     * 绑定预览
     */
    public void bindPreview() {
        // Without a camera manager nothing is bound and onReady is never sent; a failure to attach
        // the texture or callback goes to onRecordError instead of onReady.
        if (cameraManager != null) {
            try {
                // 把surfaceTexture设置为相机的预览界面
                cameraManager.setPreviewTexture(surfaceTexture);
                cameraManager.setPreviewCallback(this);
                listener.onReady();
            } catch (Exception e) {
                listener.onRecordError(e);
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        try {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // 设置相机为视图矩阵
            Matrix.setLookAtM(viewMatrix, 0, 0, 0, -3, 0f, 0f, 0f, 0f, 1f, 0f);
            // 计算的最终矩阵
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
            // Latches the newest camera frame into the OES texture, so the transform matrix read
            // next matches the image being drawn.
            surfaceTexture.updateTexImage();
            // 获取纹理的矩阵
            float[] transformMatrix = new float[16];
            surfaceTexture.getTransformMatrix(transformMatrix);
            // 开始渲染纹理
            textureDrawer.draw(transformMatrix);
            surfaceTexture.updateTexImage();
            try {
                // The first frame after recording starts only stamps startTime and is not fed.
                // Example: recordDuration 3000 and startTime 10000 ms; frames drawn up to 13000
                // are fed, and the first later frame calls stopRecording, which clears recording
                // so no further frame is handled.
                synchronized (this) {
                    if (recording) {
                        if (frameCount == 0) {// 刚开始录制
                            startTime = System.currentTimeMillis();
                        } else if (System.currentTimeMillis() - startTime <= recordDuration) {
                            recorder.feedFrame(transformMatrix);
                        } else {// 录制超时
                            stopRecording();
                        }
                        frameCount++;
                    }
                }
            } catch (Exception e) {
                listener.onException(e);
            }
        } catch (Throwable throwable) {
            // Anything thrown while drawing, outside the recording block's own handler, goes to
            // CrashReporter instead of leaving the render thread.
            CrashReporter.report(throwable);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // With render-when-dirty mode this request is what triggers onDrawFrame, so drawing
        // follows the camera's frame rate.
        glView.requestRender();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Every callback is forwarded first, including null or empty buffers, before this class
        // decides whether to convert it.
        listener.onPreviewFrame(data, camera);
        if (data == null || data.length == 0) {
            return;
        }
        // Frames are processed when the config is inactive, or active and recordable; an active
        // config that is not recordable only forwards. Both branches fill the preview size lazily
        // once and encode one frame per requestCapture.
        if (!cameraConfig.isActive()) {
            if (previewHeight == 0 || previewWidth == 0) {
                updatePreviewSize(cameraConfig.getOrientation());
            }
            if (captureNextFrame) {
                // Clearing the flag before encoding makes each request yield at most one frame
                // while later callbacks keep arriving.
                captureNextFrame = false;
                encodeFrame(data, cameraConfig.getOrientation());
            }
        } else if (cameraConfig.isActive() && cameraConfig.isRecordable()) {
            if (previewHeight == 0 || previewWidth == 0) {
                updatePreviewSize(cameraConfig.getOrientation());
            }
            if (captureNextFrame) {
                captureNextFrame = false;
                encodeFrame(data, cameraConfig.getOrientation());
            }
        }
    }

    @Override
    public void onRecordFinished() {

        // Face business type shortens the hand-off delay from 1000 ms to 300 ms; a missing SDK
        // param keeps 1000.
        OneSdkParam param = SdkCore.getSdkParam();
        long delay = 1000;
        if (param != null && BIZ_TYPE.TYPE_FACE == param.bizType) {
            delay = 300;
        }


        // The file is wrapped right away; the main-thread post only delays telling the listener,
        // and nothing is sent if cameraConfig is null by then.
        dataWriter = new RecordingFile(outputFile, recordHeader);
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cameraConfig != null) {
                    listener.onResult(dataWriter, cameraConfig);
                }
            }
        }, delay);
    }


    public void startTimedRecording(int duration) {
        // Resetting frameCount makes the next recorded frame in onDrawFrame restart the clock;
        // duration is in milliseconds because it is compared with currentTimeMillis differences.
        recordDuration = duration;
        frameCount = 0;
        startRecording();
    }

    /**
     * 更新预览宽高，相机没有预览尺寸时取布局尺寸
     *
     * @param orientation 屏幕朝向
     */
    public final void updatePreviewSize(int orientation) {
        // Until the camera is ready both sizes stay zero, so onPreviewFrame retries on its next
        // callback.
        if (!cameraManager.isReady()) {
            return;
        }
        Camera.Size previewSize = cameraManager.getPreviewSize();
        // The camera's preview size wins; layout params for the orientation are the fallback, so
        // the sizes can be view dimensions rather than frame dimensions.
        if (previewSize == null) {
            ViewGroup.LayoutParams layoutParams = cameraManager.getLayoutParams(orientation);
            previewWidth = layoutParams.width;
            previewHeight = layoutParams.height;
        } else {
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
        }
    }

    /**
     * 编码
     */
    public final void encodeFrame(byte[] data, int orientation) {
        try {
            // Orientation 0 converts NV21, mirrored when the config asks, then rotates with height
            // and width swapped; any other orientation rotates the raw buffer as given. Example
            // for a 640x480 preview: orientation 0 calls rotate(bytes, 480, 640), otherwise
            // rotate(data, 640, 480).
            if (orientation == 0) {
                byte[] bytes = null;
                if (cameraConfig.isMirror()) {
                    bytes = YuvConverter.convertNv21Mirrored(data, previewWidth, previewHeight);
                } else {
                    bytes = YuvConverter.convertNv21(data, previewWidth, previewHeight);
                }

                data = YuvConverter.rotate(bytes, previewHeight, previewWidth);
            } else {
                data = YuvConverter.rotate(data, previewWidth, previewHeight);

            }
            listener.onFrame(data);
        } catch (Throwable throwable) {
            // Catching Throwable sends conversion errors, including Errors such as out-of-memory,
            // to onError instead of the preview callback thread.
            listener.onError(throwable);
        }
    }

    /**
     * 开始捕获
     */
    public void requestCapture() {
        // Volatile because the caller sets it and the preview callback thread reads and clears it.
        captureNextFrame = true;

    }


    /**
     * 开始录制
     */
    public void startRecording() {
        //创建一个文件
        try {
            // The path is fixed before the thread starts, so onRecordFinished later wraps this
            // same file.
            outputFile = createOutputFile(context);
            statsReporter.onFinish("Camera1", "0");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Smooth mode starts the recorder with a .log suffix, otherwise .mp4, on
                        // the same output path.
                        if (!cameraConfig.isSmooth()) {
                            //开始录制
                            recorder.start(context, textureId,
                                    outputFile.getAbsolutePath(),
                                    cameraConfig.getRatio(),
                                    ".mp4");
                        } else {
                            recorder.start(context, textureId,
                                    outputFile.getAbsolutePath(),
                                    cameraConfig.getRatio(),
                                    ".log");
                        }
                        listener.onStart();
                        // Set only after start and onStart succeed, so onDrawFrame never feeds an
                        // unstarted recorder; recorder is created only by the openCamera methods,
                        // so a camera must be opened first.
                        recording = true;
                    } catch (Exception e) {//video creation failed
                        listener.onException(e);

                    }
                }
            }).start();
        } catch (Exception e) {
            listener.onException(e);
        }


    }

    public File createOutputFile(Context context) {
        // The directory is AccessSecurityTempDir/<taskId> under CacheDirs. The name is the current
        // millis followed by a random 0 to 99 without padding, e.g. millis 1234567 and random 5
        // give 12345675.
        File file = CacheDirs.getDir(context, "AccessSecurityTempDir" + "/" + cameraConfig.getTaskId());
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, "" + System.currentTimeMillis() + new Random().nextInt(100));
    }

    /**
     * 停止录制.
     */
    public void stopRecording() {
        // Clearing recording first stops onDrawFrame from feeding frames; the null check lets this
        // run before any camera has been opened.
        statsReporter.onFinish("Camera1", "1");
        recording = false;
        if (recorder != null) {
            recorder.stop();
        }
    }

    @Override
    public void onStatus(String status) {
        if (this.listener != null) {
            this.listener.onStatus(status);
        }
    }

    public boolean isFocusing() {
        return this.cameraManager.isFocusing();
    }

    /**
     * 手动聚焦
     */
    public void autoFocus(Camera.AutoFocusCallback callBack) {
        cameraManager.autoFocus(callBack);
    }


    public void openDefaultCamera() throws Throwable {
        // The config's state value is passed on as the camera id argument of openCamera.
        int state = cameraConfig.getState();
        int orientation = cameraConfig.getOrientation();
        openCamera(orientation, state);
    }

    public void stopCapture() {

        stopRecording();
    }

    public int getDisplayRotation() {
        return this.cameraManager != null ? this.cameraManager.getDisplayRotation() : 0;
    }

    public boolean openCamera(int orientation, int state) throws Throwable {
        // Global face business type opens with the third openCamera argument true, all others with
        // false; the two paths are otherwise the same.
        if (BIZ_TYPE.TYPE_GLOBAL_FACE == SdkCore.getSdkParam().bizType) {
            return openCameraForFace(orientation, state);
        }
        return openCameraDefault(orientation, state);
    }

    public int getPreviewOrientation() {
        return this.cameraManager != null ? this.cameraManager.getOrientation() : 0;
    }

    /**
     * 是否后置摄像头
     */
    public boolean isBackCamera() {
        return this.cameraManager.getFacing() == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public int getCameraFacing() {
        return this.cameraManager != null ? this.cameraManager.getFacing() : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public int getCameraId() {
        return this.cameraManager.getCameraId();
    }

    /**
     * 停止预览
     */
    public void onStop() {
        // Zeroing the sizes makes a restarted preview recompute them before the GL view and camera
        // preview are paused.
        resetState();
        glView.onPause();
        if (this.cameraManager != null) {
            this.cameraManager.stopPreview();
        }
    }

    public void onPause() {
        if (this.glView != null) {
            this.glView.onPause();
        }
        if (this.cameraManager != null) {
            this.cameraManager.stopPreview();
        }
        // An active recording is stopped and reported to the listener as an exception with the
        // message record pause.
        if (this.recording) {
            this.recording = false;
            this.recorder.stop();
            this.listener.onException(new Exception("record pause"));
        }
    }

    public void releaseCamera() {
        this.cameraManager.release();
    }

    /**
     * frameCount 0 makes the next recording stamp a fresh startTime, and zero sizes trigger
     * updatePreviewSize again.
     */
    public final void resetState() {
        this.recording = false;
        this.frameCount = 0;
        this.previewWidth = 0;
        this.previewHeight = 0;
        outputFile = null;
    }

    /**
     * 打开摄像头
     *
     * @param orientation 屏幕朝向
     */
    public final boolean openCameraDefault(int orientation, int cameraId) throws Throwable {
        // Unless flip is set, the GL view takes layout params for the orientation. Frame size and
        // preview rotation are written into the shared config before the recorder is built from
        // it, orientation 1 builds it with true, and resuming the view last lets the GL thread run
        // bindPreview against the camera just opened.
        if (this.cameraManager.openCamera(this.context, cameraId, false) != null) {
            if (!cameraConfig.isFlip()) {
                ViewGroup.LayoutParams layoutPms = this.cameraManager.getLayoutParams(orientation);
                this.glView.setLayoutParams(layoutPms);
            }
            cameraConfig.setSize(this.cameraManager.getFrameSize());
            cameraConfig.setRotation(this.cameraManager.getPreviewRotation());
            if (orientation == 1) {
                recorder = new VideoRecorder(cameraConfig, glView, true);
            } else {
                recorder = new VideoRecorder(cameraConfig, glView, false);
            }
            recorder.setRecorderListener(this);
            // 渲染
            this.glView.onResume();
            statsReporter.onOpen("Camera1", "success");
            return true;
        }
        // A null open result is reported as fail and returns false; exceptions from openCamera
        // propagate to the caller.
        statsReporter.onOpen("Camera1", "fail");
        return false;
    }

    public final boolean openCameraForFace(int orientation, int cameraId) throws Throwable {
        // Same steps as openCameraDefault except the third openCamera argument is true.
        if (this.cameraManager.openCamera(this.context, cameraId, true) != null) {
            if (!cameraConfig.isFlip()) {
                ViewGroup.LayoutParams layoutPms = this.cameraManager.getLayoutParams(orientation);
                this.glView.setLayoutParams(layoutPms);
            }
            cameraConfig.setSize(this.cameraManager.getFrameSize());
            cameraConfig.setRotation(this.cameraManager.getPreviewRotation());
            if (orientation == 1) {
                recorder = new VideoRecorder(cameraConfig, glView, true);
            } else {
                recorder = new VideoRecorder(cameraConfig, glView, false);
            }
            recorder.setRecorderListener(this);
            // 渲染
            this.glView.onResume();
            statsReporter.onOpen("Camera1", "success");
            return true;
        }
        statsReporter.onOpen("Camera1", "fail");
        return false;
    }


    /**
     * 获取摄像头信息
     */
    public Camera.CameraInfo getCameraInfo() {
        if (this.cameraManager != null) {
            return this.cameraManager.getCameraInfo();
        }
        return null;
    }

    public void startPreviewCallback() {
        this.cameraManager.startPreview();
    }

    /**
     * A camera closed by the manager is handled as a full stop.
     */
    public void onCameraClosed() {
        this.onStop();
    }


    @Override
    public void onRecordError(Exception e) {
        // Recording is stopped and the stop is reported to stats before the error reaches the
        // listener.
        this.stopRecording();
        this.listener.onException(e);
    }

}
