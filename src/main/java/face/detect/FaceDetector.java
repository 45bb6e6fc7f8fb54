/*
 * Loads and runs native detection models through one lazily created shared FaceDetector that wraps
 * AlphaOnesdkNative. setConfig stores the configuration and, unless usePath is set, runs
 * prepareModels. prepareModels picks a model file list and a matching digest list for the
 * configured type, then copies each file from the app assets into a private directory when it is
 * missing or its MD5 differs. init then checks the files and calls modelInitNew: directory mode
 * checks digests, path mode only checks that the files exist. modelInitialized records success
 * until release. The remaining methods forward image conversion and detection calls to the native
 * engine.
 */
package face.detect;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.didichuxing.alphaonesdk.AlphaOnesdkNative;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import iy.AppContextHolder;
import iy.ErrorListener;
import iy.IoUtils;
import iy.Logger2;
import iy.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FaceDetector {

    public static final String SDK_DIR_NAME = "alphaonesdk";
    /**
     * Passed to Context.getDir, which returns an app-private directory for this name and creates
     * it if needed; model assets are copied there and loaded from there in directory mode.
     */
    public static final String MODEL_DIR_NAME = "dfalpha_models";

    /**
     * Model type codes compared with config.getModelType() in prepareModels and checkModelFiles;
     * the values are distinct but not in declaration order, since TYPE_DOOR_V2 is 1.
     */
    public final static int TYPE_FACE = 0;
    public final static int TYPE_CAR_FACE = 2;
    public final static int TYPE_BANK_CARD = 3;
    public final static int TYPE_INTL = 4;
    public final static int TYPE_DOOR = 5;
    public final static int TYPE_DOOR_V2 = 1;
    public final static int TYPE_CAR_FACE_EXT = 6;

    /**
     * Each *_MODEL_FILES array pairs by index with a *_MD5S array: checkModelMd5 and prepareModels
     * read expectedMd5s[i] for modelFiles[i], so both arrays must keep the same order and length.
     * Each name is used both as the asset name and as the file name in the model directory.
     */
    public final static String[] DOOR_MODEL_FILES = new String[]{
            "door.detection.all.bin",// 车门检测
            "door.quality.all.bin",// 车门图片质量
            "door.screen.all.bin",// 车门屏幕识别
            "door.car_outlook.all.bin",// 车门车型外观识别
    };

    /**
     * Differs from DOOR_MODEL_FILES only at index 0, which is why DOOR_V2_MD5S and DOOR_MD5S share
     * their last three digests.
     */
    public final static String[] DOOR_V2_MODEL_FILES = new String[]{
            "door_detection_V2.all.bin",// 车门检测V2
            "door.quality.all.bin",// 车门图片质量
            "door.screen.all.bin",// 车门屏幕识别
            "door.car_outlook.all.bin",// 车门车型外观识别
    };

    public final static String[] DOOR_V2_MD5S = new String[]{
            "659b83a52626596802554154ce637fac",
            "1b0f9c8e3673b834170fff139a0989d8",
            "8b83194c523af1f29c4affaccad3c1bc",
            "72ecd1b42e2d13a0de195656ad6cb37f"
    };

    public final static String[] DOOR_MD5S = new String[]{
            "9e86f950c222c211eba1239b9380859a",
            "1b0f9c8e3673b834170fff139a0989d8",
            "8b83194c523af1f29c4affaccad3c1bc",
            "72ecd1b42e2d13a0de195656ad6cb37f"
    };

    public final static String[] FACE_MODEL_FILES = new String[]{
            "sequerence-mobile-model-int8.all.bin",
            "quality.all.bin",
            "landmark.all.bin",
            "eye.all.bin",
            "eye_v2.all.bin",
            "light_detect.all.bin"
    };

    /**
     * The lite list is the full face list without its first entry, and FACE_LITE_MD5S drops the
     * same first digest so the index pairing still holds.
     */
    public final static String[] FACE_LITE_MODEL_FILES = new String[]{
            "quality.all.bin",
            "landmark.all.bin",
            "eye.all.bin",
            "eye_v2.all.bin",
            "light_detect.all.bin"
    };

    public final static String[] FACE_MD5S = new String[]{
            "6a71acf144effa056528a1645297ee3c",
            "c930e506ee274fd4dac8b70bdf7d4d8c",
            "9e07fdba6c2511586955da69492d1ccb",
            "ee32287b708f6eda86c06031029826bc",
            "075859841cf0a1b50dad8e4911db4fbd",
            "93ee10c478658d949b621469e015a00e"
    };

    public final static String[] FACE_LITE_MD5S = new String[]{
            "c930e506ee274fd4dac8b70bdf7d4d8c",
            "9e07fdba6c2511586955da69492d1ccb",
            "ee32287b708f6eda86c06031029826bc",
            "075859841cf0a1b50dad8e4911db4fbd",
            "93ee10c478658d949b621469e015a00e"
    };

    public final static String[] CAR_FACE_MODEL_FILES = new String[]{
            "carface_detect_v2_fp16.all.bin",
            "carface_quality_v2_int8.all.bin",
            "carface_screen_v2_int8.all.bin",
    };

    public final static String[] CAR_FACE_MD5S = new String[]{
            "0ca13e234aa4dc5dbf2d3180ac2e330c",
            "3256e8dd51798c503e0bca36cb0bf1b3",
            "a95083e41cd97e86cf3ff0ef3a13f0ff",
    };

    /**
     * Extends CAR_FACE_MODEL_FILES with one more file at index 3; the first three digests match
     * CAR_FACE_MD5S.
     */
    public final static String[] CAR_FACE_EXT_MODEL_FILES = new String[]{
            "carface_detect_v2_fp16.all.bin",
            "carface_quality_v2_int8.all.bin",
            "carface_screen_v2_int8.all.bin",
            "model_0712.all.bin"
    };
    public final static String[] CAR_FACE_EXT_MD5S = new String[]{
            "0ca13e234aa4dc5dbf2d3180ac2e330c",
            "3256e8dd51798c503e0bca36cb0bf1b3",
            "a95083e41cd97e86cf3ff0ef3a13f0ff",
            "14ee86d13bf3f2317622b431f9ed0d4d"
    };

    public final static String[] BANK_CARD_MODEL_FILES = new String[]{
            "bank_card_detect_V1_1_fp16.all.bin",
    };

    public final static String[] BANK_CARD_MD5S = new String[]{
            "a4003f537bcfc574cf83750d502492f0",
    };

    public final static String[] INTL_MODEL_FILES = new String[]{
            "detect.all.bin",
            "intl_quality.all.bin"
    };

    public final static String[] INTL_MD5S = new String[]{
            "c926e7196486575a7650c8b9a3991110",
            "5d8e3e4d52c7ccda0c5e0adb22baef53"
    };

    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a
     * half-built object.
     */
    public static volatile FaceDetector instance;

    public AlphaOnesdkNative nativeEngine;

    /**
     * When true, setConfig skips asset copying and init loads from modelPath, checking only that
     * each file exists and is non-empty.
     */
    public boolean usePath = false;
    /**
     * Chooses the full or lite face file list for TYPE_FACE and is passed to modelInitNew as 1 or
     * 0. It must be set before setConfig, because prepareModels reads it there.
     */
    public boolean fullModel = true;

    /**
     * Stops init from loading twice and lets release call modelUnInit only after a successful
     * load.
     */
    public boolean modelInitialized;

    public FaceConfig config;

    /**
     * Set by prepareModels and checkModelFiles for the current type and then read by
     * checkModelMd5; an unknown type leaves the previous contents in place.
     */
    public String[] modelFiles;

    /**
     * Set only by prepareModels, so the directory-mode digest check depends on setConfig having
     * run prepareModels for the same type.
     */
    public String[] expectedMd5s;
    public String modelPath;
    public ErrorListener errorListener;

    public FaceDetector() {
        this.nativeEngine = new AlphaOnesdkNative();
    }

    public static FaceDetector getInstance() {
        if (instance == null) {
            synchronized (FaceDetector.class) {
                if (instance == null) {
                    instance = new FaceDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Example: with TYPE_CAR_FACE, each of the three files that is absent or has a different
     * digest is copied again from assets. A Throwable while copying is logged and ends the loop,
     * so later files are skipped and the digest check in initFromDir then reports failure.
     */
    public final void prepareModels() {
        if (config == null) {
            throw new RuntimeException("preInit must be called firstly!!!");
        }

        if (config.getModelType() == FaceDetector.TYPE_DOOR_V2) {
            modelFiles = DOOR_V2_MODEL_FILES;
            expectedMd5s = DOOR_V2_MD5S;
        } else if (config.getModelType() == FaceDetector.TYPE_CAR_FACE) {
            modelFiles = CAR_FACE_MODEL_FILES;
            expectedMd5s = CAR_FACE_MD5S;
        } else if (config.getModelType() == FaceDetector.TYPE_FACE) {
            if (fullModel) {
                modelFiles = FACE_MODEL_FILES;
                expectedMd5s = FACE_MD5S;
            } else {
                modelFiles = FACE_LITE_MODEL_FILES;
                expectedMd5s = FACE_LITE_MD5S;
            }
        } else if (config.getModelType() == FaceDetector.TYPE_BANK_CARD) {
            modelFiles = BANK_CARD_MODEL_FILES;
            expectedMd5s = BANK_CARD_MD5S;
        } else if (config.getModelType() == FaceDetector.TYPE_DOOR) {
            modelFiles = DOOR_MODEL_FILES;
            expectedMd5s = DOOR_MD5S;
        } else if (config.getModelType() == FaceDetector.TYPE_INTL) {
            modelFiles = INTL_MODEL_FILES;
            expectedMd5s = INTL_MD5S;
        } else if (config.getModelType() == FaceDetector.TYPE_CAR_FACE_EXT) {
            modelFiles = CAR_FACE_EXT_MODEL_FILES;
            expectedMd5s = CAR_FACE_EXT_MD5S;
        }
        else {
            Logger2.error("参数异常");
            return ;
        }

        // getDir already returns a File; wrapping its path gives the same directory.
        File toDir = new File(config.getContext().getDir(MODEL_DIR_NAME, Context.MODE_PRIVATE).getPath());

        try {
            for (int i = 0; i < modelFiles.length; i++){
                File src = new File(toDir, modelFiles[i]);
                if (needsRelease(src, expectedMd5s[i])){
                    Logger2.info("start release " + modelFiles[i] + " to " + toDir);
                    releaseAsset(config.getContext(), toDir, modelFiles[i]);
                    Logger2.info("release " + modelFiles[i] + " done.");
                }
            }
        } catch (Throwable t) {
            Logger2.error(t.getMessage());
        }

    }

    /**
     * Any Throwable from native code, including a missing library, is swallowed, so a failed call
     * returns silently.
     */
    public void setColorParams(boolean isDemo, float p1, float p2, float p3, float p4) {
        try {
            nativeEngine.setColorParams(isDemo, p1, p2, p3, p4);
        } catch (Throwable ignore) {
        }
    }

    public void setRandomParams(boolean isDemo, float p1, float p2, float p3) {
        try {
            nativeEngine.setRandomParams(isDemo, p1, p2, p3);
        } catch (Throwable ignore) {
        }
    }

    /**
     * onResult receives SUCCESS_CODE or FAILURE_CODE together with a short message; failure
     * messages tell a verify failure, a native load failure and an exception apart.
     */
    public interface ResultCallback {
        int SUCCESS_CODE = 100000;
        int FAILURE_CODE = 100001;

        void onResult(int code, String msg);
    }

    public void setUsePath(boolean usePath) {
        this.usePath = usePath;
    }

    public boolean isUsePath() {
        return usePath;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    public String getModelPath() {
        return this.modelPath;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public FaceConfig getConfig() {
        return config;
    }

    /**
     * Publishes the config's context to AppContextHolder and, in asset mode, runs prepareModels on
     * the calling thread, which hashes and may copy files. A null config fails on getContext
     * before anything is stored in the holder.
     */
    public void setConfig(FaceConfig config) {
        this.config = config;
        AppContextHolder.context = config.getContext();
        if (!this.usePath){
            prepareModels();
        }
    }

    public void setFullModel(boolean fullModel) {
        this.fullModel = fullModel;
    }

    /**
     * Prints the stack trace and then forwards the error to the listener if one is set; used by
     * the native wrappers that catch failures.
     */
    public void handleError(Throwable t) {
        t.printStackTrace();
        if (errorListener != null) {
            errorListener.onError(t);
        }
    }

    /**
     * Checks only that every file for the type is a regular file longer than zero bytes; digests
     * are not compared. It updates modelFiles but not expectedMd5s.
     */
    public final boolean checkModelFiles(File modelDir) {
        if (config.getModelType() == FaceDetector.TYPE_FACE) {
            if (fullModel) {
                modelFiles = FACE_MODEL_FILES;
            } else {
                modelFiles = FACE_LITE_MODEL_FILES;
            }
        } else if (config.getModelType() == FaceDetector.TYPE_DOOR_V2) {
            modelFiles = DOOR_V2_MODEL_FILES;
        } else if (config.getModelType()  == FaceDetector.TYPE_CAR_FACE) {
            modelFiles = CAR_FACE_MODEL_FILES;
        } else if (config.getModelType() == FaceDetector.TYPE_BANK_CARD) {
            modelFiles = BANK_CARD_MODEL_FILES;
        } else if (config.getModelType() == FaceDetector.TYPE_DOOR) {
            modelFiles = DOOR_MODEL_FILES;
        } else if (config.getModelType()  == FaceDetector.TYPE_INTL) {
            modelFiles = INTL_MODEL_FILES;
        } else if (config.getModelType()  == FaceDetector.TYPE_CAR_FACE_EXT) {
            modelFiles = CAR_FACE_EXT_MODEL_FILES;
        }

        for (String modelFile : modelFiles) {
            File model = new File(modelDir, modelFile);
            if (!model.isFile() || model.length() <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first mismatch and logs the actual and expected digests; this needs the
     * modelFiles and expectedMd5s pair that prepareModels set for the same type.
     */
    public final boolean checkModelMd5(File modelDir) {
        for (int i = 0; i < modelFiles.length; i++) {
            String modelFile = modelFiles[i];
            File model = new File(modelDir, modelFile);
            String realMd5 = Md5Utils.md5(model);
            String expectedMd5 = expectedMd5s[i];
            if (!expectedMd5.equals(realMd5)) {
                Logger2.error("martin " + modelFile + " failed, realMd5=" + realMd5 + ", expectedMd5=" + expectedMd5);
                return false;
            }
        }
        return true;
    }

    /**
     * Requires setConfig first. Once a load has succeeded, success is reported at once with an
     * empty message and the files are not checked again. useThreadNumber is passed straight to the
     * native loader.
     */
    public void init(FaceDetector.ResultCallback callback, int useThreadNumber) {
        if (config == null) {
            throw new RuntimeException("preInit must be called firstly!!!");
        }

        if (!this.modelInitialized) {
            if (usePath) {
                initFromPath(callback, useThreadNumber);
            } else {
                initFromDir(callback, useThreadNumber);
            }
        } else {
            callback.onResult(ResultCallback.SUCCESS_CODE, "");
        }
    }

    /**
     * Returns true for a missing file or any digest mismatch. For an existing file the digest is
     * computed twice, once for the debug log and once for the comparison.
     */
    public final boolean needsRelease(File src, String expectedMd5) {
        Logger2.debug("martin", "model  MD5 " + Md5Utils.md5(src));

        if (!src.exists()) {
            return true;
        }

        return !expectedMd5.equals(Md5Utils.md5(src));
    }

    /**
     * Every digest must match before the native loader runs; any Throwable on the way, such as one
     * from hashing, becomes FAILURE_CODE with the exception message.
     */
    public final void initFromDir(FaceDetector.ResultCallback callback, int useThreadNumber) {
        try {
            File modelDir = config.getContext().getDir(MODEL_DIR_NAME, Context.MODE_PRIVATE);
            Logger2.debug("martin", modelDir.getPath());
            if (!checkModelMd5(modelDir)) {
                notifyResult(callback, FaceDetector.ResultCallback.FAILURE_CODE, "model files verify failed");
                return;
            }
            // The native call takes the full/lite choice as an int, 1 for full and 0 for lite.
            boolean rst = nativeEngine.modelInitNew(modelDir.getPath(), useThreadNumber, this.fullModel ? 1 : 0);
            if (rst) {
                modelInitialized = true;
                notifyResult(callback, FaceDetector.ResultCallback.SUCCESS_CODE, "success");
            } else {
                notifyResult(callback, FaceDetector.ResultCallback.FAILURE_CODE, "failed with modelInit");
            }
        } catch (Throwable t) {
            notifyResult(callback, FaceDetector.ResultCallback.FAILURE_CODE, "failed with exception: " + t.getMessage());
        }
    }

    public final void initFromPath(FaceDetector.ResultCallback callback, int useThreadNumber) {
        try {
            // A null or empty modelPath fails here without touching the file system.
            if (TextUtils.isEmpty(this.modelPath) || !checkModelFiles(new File(this.modelPath))) {
                notifyResult(callback, FaceDetector.ResultCallback.FAILURE_CODE, "model files verify failed");
                return;
            }
            boolean rst = nativeEngine.modelInitNew(this.modelPath, useThreadNumber, this.fullModel ? 1 : 0);
            if (rst) {
                modelInitialized = true;
                notifyResult(callback, FaceDetector.ResultCallback.SUCCESS_CODE, "success");
            } else {
                notifyResult(callback, FaceDetector.ResultCallback.FAILURE_CODE, "failed with modelInit");
            }
        } catch (Throwable t) {
            notifyResult(callback, FaceDetector.ResultCallback.FAILURE_CODE, "failed with exception: " + t.getMessage());
        }
    }

    /**
     * Deletes any existing file, creates an empty one, then streams the asset of the same name
     * into it. It returns false if delete or create fails, or if the copy throws or IoUtils.copy
     * reports zero. A failed copy can leave an empty or partial file, which the next needsRelease
     * call will see as mismatched. prepareModels ignores the return value.
     */
    public final boolean releaseAsset(final Context context, File to, String filename) throws Throwable {
        File outFile = new File(to, filename);
        if (outFile.exists()) {
            if (!outFile.delete()) {
                return false;
            }
        }

        if (!outFile.createNewFile()) {
            return false;
        }

        InputStream is = null;
        OutputStream os = null;
        boolean succeed = false;
        try {
            is = context.getAssets().open(filename);
            os = new FileOutputStream(outFile);
            succeed = IoUtils.copy(is, os) > 0;
        } catch (Throwable e) {
            Logger2.error("copy from assets error, msg=" + e.getMessage());
        } finally {
            IoUtils.close(is);
            IoUtils.close(os);
        }

        return succeed;
    }

    /**
     * Lets the init paths accept a null callback.
     */
    public final void notifyResult(FaceDetector.ResultCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onResult(code, msg);
        }
    }

    public boolean isModelInitialized(){
        return modelInitialized;
    }

    /**
     * Unloads native models only if loaded, then clears config, so init throws until setConfig is
     * called again; the shared instance itself is kept.
     */
    public void release() {
        if (this.modelInitialized) {
            nativeEngine.modelUnInit();
            this.modelInitialized = false;
        }
        this.config = null;
    }

    /**
     * NV21转RGBA
     *
     * @param nv21  nv21
     * @param w     width
     * @param h     height
     * @param rgba  rgba
     * @param angle 0;90;180;270
     */
    public int yuv2Rgba(byte[] nv21, int w, int h, byte[] rgba, int angle, boolean mirror) {
        // Returns 0 when the native call throws, after handleError has reported it.
        int code = 0;
        try {
            code = nativeEngine.yuv2rgba(nv21, w, h, rgba, mirror, angle);
        } catch (Throwable t) {
            handleError(t);
        }
        return code;
    }

    /**
     * RGBA图像转NV21
     */
    public byte[] convertRgbaToNv21Bytes(byte[] rgba, int width, int height) {
        // Unlike yuv2Rgba, this and the other plain conversion wrappers do not catch, so native
        // errors reach the caller.
        return nativeEngine.convertRGBAtoNV21(rgba, width, height);
    }

    /**
     * RGBA图像转NV21
     */
    public void convertRgbaToNv21(byte[] rgba, int width, int height, byte[] nv21) {
        nativeEngine.rgbaToNV21(rgba, width, height, nv21);
    }

    /**
     * NV21 NV12转换
     */
    public void convertNv21ToNv12(byte[] src, int w, int h, byte[] dst) {
        nativeEngine.convertNV21ToNV12(src, w, h, dst);
    }

    /**
     * 活体预估
     */
    public int livenessProcess(int action, int idx, int faceIndex) {
        // Returns 0 if the native call throws, after the error is passed to handleError.
        int code = 0;
        try {
            code = nativeEngine.livenessProcess(action, idx, faceIndex);
        } catch (Throwable t) {
            handleError(t);
        }
        return code;
    }

    /**
     * Output is written into dst; the caller must size it for the rotated frame.
     */
    public void rotateNv21(byte[] src, int w, int h, byte[] dst, int angle) {
        nativeEngine.rotateNV21(src, w, h, dst, angle);
    }

    public void mirrorNv21(byte[] src, int w, int h, byte[] dst) {
        nativeEngine.mirrorNV21(src, w, h, dst);
    }

    /**
     * dst must hold an NV21 frame of dstW by dstH.
     */
    public void resizeNv21(byte[] src, int srcW, int srcH, byte[] dst, int dstW, int dstH) {
        nativeEngine.resizeNV21(src, srcW, srcH, dst, dstW, dstH);
    }

    public void rgbaToNv21RotatedScaled(byte[] src, int srcW, int srcH, byte[] dst, int dstW, int dstH, int angle) {
        nativeEngine.RGBAtoNV21AndRotateAndScale(src, srcW, srcH, dst, dstW, dstH, angle);
    }

    /**
     * RGBA转NV21并缩放
     *
     * @param src  rgba
     * @param srcW width
     * @param srcH height
     * @param dst  nv21
     * @param dstW width
     * @param dstH height
     */
    public void convertRgbaToNv21Scaled(byte[] src, int srcW, int srcH, byte[] dst, int dstW, int dstH) {
        nativeEngine.RGBAtoNV21AndScale(src, srcW, srcH, dst, dstW, dstH);
    }

    /**
     * 检测
     */
    public DetectResultBean detect(byte[] nv21, int width, int height, String[] modelFileIDs, int time) {
        try {
            // Whole-frame detection: the region bounds and rotation are passed as zero. It returns
            // null after handleError if native code throws.
            return nativeEngine.imageDetect(nv21, width, height, 0, 0, 0.0F, 0.0F, 0, modelFileIDs, time);
        } catch (Throwable t) {
            handleError(t);
        }
        return null;
    }

    public DetectResultBean detectInRect(byte[] nv21, int width, int height, Rect roi, int rotate, String[] modelFileIDs, int time) {
        // A null region returns null without calling native code.
        if (roi == null) {
            return null;
        }

        try {
            // The rect is passed in the order top, bottom, left, right, and left and right fill
            // the float slots that detect sets to 0.0F.
            return nativeEngine.imageDetect(nv21, width, height, roi.top, roi.bottom, roi.left, roi.right, rotate, modelFileIDs, time);
        } catch (Throwable t) {
            handleError(t);
        }
        return null;
    }

}
