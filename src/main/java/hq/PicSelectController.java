/*
 * Drives taking a photo, or picking one from the gallery, inside a FragmentActivity, compresses
 * the result, and lets the user confirm it in a preview screen. Each entry point (takeShot,
 * selectPhoto, displayPic, requestCameraPermission) registers a one-off launcher on the activity's
 * result registry, and the matching on...Result handler unregisters it. Both capture paths end in
 * compressImage, which queues a CompressTask on a single-thread executor. PostCompressTask then
 * runs on the main handler, deletes the source temp files, stores compressFile and reports through
 * Callback.onCompressed. A confirmed preview deletes the temp files and calls onPicConfirmed, and
 * release drops the callback so later results are not reported.
 */
package hq;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.supply.SupplyTextVoicePicView;
import com.didi.sdk.keyreport.supply.pic.PicDisplayActivity;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.PermissionUtil;

import permission.PermissionTipHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import deviceinfo.DeviceInfo;

import app.poi.Logger2;

import prefs.FetchConfigPrefs;

/**
 * 选图控制器
 */
public class PicSelectController {

    /**
     * 临时文件名前缀
     */
    public static final String TMP_PREFIX = "supply_tmp_";

    /**
     * 图片子目录
     */
    public static final String REPORT_DIR = "didi_report/";
    public static final String TAG = "PicSelectController";

    /**
     * Host activity; it stays null when the constructor gets a null owner, and then takeShot,
     * selectPhoto and displayPic return at once.
     */
    public FragmentActivity activity;

    /**
     * The compression limits passed to CommonUtil.compressImage stay 0 until setLimits is called.
     */
    public long maxSize;

    public int maxWidth;

    public int maxHeight;

    /**
     * 控制器回调接口
     */
    public Callback callback;

    /**
     * 为 true 时 FileProvider authority 以 .fileprovider 结尾
     */
    public boolean useDefaultProvider = true;

    /**
     * Content uri the camera writes the shot into; it is cleared when the shot fails, when
     * compression finishes, or when the temp files are deleted.
     */
    public Uri takeShotUri;

    /**
     * Camera output file; it is deleted after compression, in deleteTmpFiles, or on release.
     */
    public File takeShotTmpFile;

    /**
     * Temp file passed to CommonUtil.getRealPath when a gallery photo is chosen; it is deleted at
     * the same points as takeShotTmpFile.
     */
    public File selectPhotoTmpFile;

    /**
     * Latest compressed output, set on the main thread by PostCompressTask; deleteTmpFiles does
     * not remove it.
     */
    public File compressFile;

    /**
     * One worker thread, so compressions run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Carries compression results back to the main thread, where the callback is invoked.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * The callback is stored only together with a non-null owner, so a null owner leaves callback
     * null as well.
     */
    public PicSelectController(@NonNull FragmentActivity owner, Callback cb) {

        if (owner != null) {
            activity = owner;
            callback = cb;
        }
        log("Create  SDK_INT: " + Build.VERSION.SDK_INT + ", owner: " + owner);
    }

    public interface Callback {

        /**
         * 压缩完毕回调
         *
         * @param file 文件
         * @param uri  uri
         */
        void onCompressed(@Nullable File file, @Nullable Uri uri);

        /**
         * 预览页确认后回调
         */
        void onPicConfirmed();
    }

    // 供 CompressTask / PostCompressTask 访问
    public static long getMaxSize(PicSelectController controller) {
        return controller.maxSize;
    }

    public static Handler getMainHandler(PicSelectController controller) {
        return controller.mainHandler;
    }

    public static Callback getCallback(PicSelectController controller) {
        return controller.callback;
    }

    public static File createTmpFileFor(PicSelectController controller, String suffix) {
        return controller.createTmpFile(suffix);
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static Uri setTakeShotUri(PicSelectController controller, Uri takeShotUri) {
        controller.takeShotUri = takeShotUri;
        return takeShotUri;
    }

    public static File getTakeShotTmpFile(PicSelectController controller) {
        return controller.takeShotTmpFile;
    }

    public static int getMaxHeight(PicSelectController controller) {
        return controller.maxHeight;
    }

    public static String getFileProviderAuthority(PicSelectController controller) {
        return controller.getAuthority();
    }

    public static void logFor(PicSelectController controller, String msg) {
        controller.log(msg);
    }

    public static File getSelectPhotoTmpFile(PicSelectController controller) {
        return controller.selectPhotoTmpFile;
    }

    public static File setCompressFile(PicSelectController controller, File compressFile) {
        controller.compressFile = compressFile;
        return compressFile;
    }

    public static int getMaxWidth(PicSelectController controller) {
        return controller.maxWidth;
    }


    /**
     * @param maxSize    最大值
     * @param widthLimit w
     * @param hLimit     h
     */
    public void setLimits(long maxSize, int widthLimit, int hLimit) {
        // Call this before compressImage, because CompressTask reads these fields when it runs.
        this.maxSize = maxSize;
        this.maxWidth = widthLimit;
        this.maxHeight = hLimit;
    }

    /**
     * 压缩图片
     *
     * @param context  上下文
     * @param filePath 图片文件地址，根据文件地址加载原图
     */
    public final void compressImage(final Context context, final String filePath) {
        // A null context or path returns without queuing anything, so no onCompressed call
        // follows.
        if (context == null) {
            return;
        }
        if (filePath == null) {
            return;
        }
        // The task, not this method, creates the output file, and this method returns immediately.
        executor.submit(new CompressTask(PicSelectController.this, filePath, context));
    }


    /**
     * launchers[0] is the TakePicture launcher registered in takeShot; unregistering it here keeps
     * each registration single-use.
     */
    public final void onTakeShotResult(final ActivityResultLauncher[] launchers, Boolean result) {
        if (launchers[0] != null) {
            launchers[0].unregister();
        }
        log("handleTakeShot  result: " + result + ", origin picture uri: " + takeShotUri);
        // On success the photo is already in takeShotTmpFile, because the camera wrote through
        // takeShotUri.
        if (result) {
            compressImage(activity, takeShotTmpFile != null ? takeShotTmpFile.getAbsolutePath() : null);
        } else {
            takeShotUri = null;
        }
    }


    /**
     * 检测相机权限
     *
     * @return true-已经授权，false-未授权
     */
    public final boolean checkCameraPermission() {
        // Any tip left over from an earlier request is hidden before the check.
        PermissionTipHelper.INSTANCE.dismiss();
        boolean hasPerm = CommonUtil.hasPermission(activity, Manifest.permission.CAMERA);
        if (hasPerm) {
            log("checkCameraPermission  is granted");
            return true;
        }
        // Every path below returns false, so takeShot stops; a grant that arrives through
        // requestCameraPermission re-enters takeShot through onCameraPermissionResult.
        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
        if (shouldShowRequestPermissionRationale) {
            log("checkCameraPermission  should showCameraPermissionRationale");
            requestCameraPermission();
            return false;
        } else {
            // With no rationale to show, a stored count of 0 leads to one request with the tip and
            // stores 1. Any later call goes to PermissionUtil.requestPermissions with a null third
            // argument, so nothing here resumes takeShot.
            long requestConut = FetchConfigPrefs.getCamPermRequestCount(activity);
            log("checkCameraPermission  requestCount: " + requestConut);
            if (requestConut == 0L) {
                requestCameraPermission();
                FetchConfigPrefs.setCamPermRequestCount(activity, requestConut + 1);
            } else {
                PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, null);
            }
        }
        return false;
    }


    /**
     * 创建tmp文件
     *
     * @param suffix 文件名标识
     * @return 文件
     */
    public final File createTmpFile(String suffix) {
        // The name joins TMP_PREFIX, a millisecond timestamp and the suffix; for example, suffix
        // "shot" gives supply_tmp_<timestamp>_shot.jpg.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddhhmmssSSS", Locale.getDefault());
        String date = fmt.format(new Date());
        String s = TMP_PREFIX + date + "_" + suffix + ".jpg";
        // Files live under the app-specific external "images" directory plus REPORT_DIR; missing
        // parent directories are created, but the file itself is not.
        File f = new File(activity.getExternalFilesDir("images"), REPORT_DIR + s);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        return f;
    }


    /**
     * FileProvider authority
     */
    public final String getAuthority() {
        // The first branch matches one fixed app name case-insensitively and builds on the package
        // name. Otherwise the app name from DeviceInfo gets one of two endings, chosen by
        // useDefaultProvider. Those two branches cover both values, so the empty default is never
        // returned. Example: app name a.b with useDefaultProvider true gives a.b.fileprovider. The
        // result must match a FileProvider declared in the manifest, or FileProvider.getUriForFile
        // throws.
        String authority = "";
        if ("com.didi.sdk.onekey_report".equalsIgnoreCase(DeviceInfo.getAppNameFor(activity))) {
            authority = activity.getPackageName() + ".com.didi.sdk.fileprovider";
        } else if (useDefaultProvider) {
            authority = DeviceInfo.getAppNameFor(activity) + ".fileprovider";
        } else if (!useDefaultProvider) {
            authority = DeviceInfo.getAppNameFor(activity) + ".com.didi.sdk.fileprovider";
        }
        return authority;
    }


    public final void requestCameraPermission() {
        // The explanatory tip stays up while the system dialog shows, and onCameraPermissionResult
        // dismisses it.
        PermissionTipHelper.INSTANCE.show(activity, activity.getString(R.string.map_permission_camera_title), activity.getString(R.string.report_supply_request_camera_desc));
        // A one-element array lets the callback, which is created before the launcher exists,
        // reach the launcher and unregister it later.
        final ActivityResultLauncher[] launchers = new ActivityResultLauncher[1];
        ActivityResultLauncher<String> launcher = activity.getActivityResultRegistry().register("PicSelectControllerCamPermission", new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(final Boolean isGranted) {
                onCameraPermissionResult(launchers, isGranted);
            }
        });
        launchers[0] = launcher;
        launcher.launch(Manifest.permission.CAMERA);
    }


    /**
     * 处理拍摄照片
     */
    public void takeShot(boolean perm) {
        if (activity == null) {
            return;
        }
        // perm=false skips the check; onCameraPermissionResult uses it after a grant so the check
        // is not repeated.
        if (perm && !checkCameraPermission()) {
            log("handleTakeShot  handle permission");
            return;
        }
        final ActivityResultLauncher[] launchers = new ActivityResultLauncher[1];
        // The TakePicture contract writes the image into the uri given to launch and reports only
        // success or failure.
        launchers[0] = activity.getActivityResultRegistry().register("PicSelectControllerTakeShot", new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean success) {
                onTakeShotResult(launchers, success);
            }
        });

        // This intent is built only to check that some camera app can handle it; the launch itself
        // goes through the TakePicture launcher.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                takeShotTmpFile = createTmpFile("shot");
                if (takeShotTmpFile.exists()) {
                    takeShotTmpFile.delete();
                } else {
                    takeShotTmpFile.createNewFile();
                }
                String authority = getAuthority();
                // The camera app gets a FileProvider content uri, not a file path, built with the
                // authority from getAuthority.
                takeShotUri = FileProvider.getUriForFile(activity.getApplicationContext(), authority, takeShotTmpFile);
            } catch (Exception ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                log("handleTakeShot  err: " + ex + ", mTakeShotTmpFile: " + takeShotTmpFile.getAbsolutePath());
                return;
            }
            // continue only if the File was successfully created
            log("handleTakeShot  to launch uri: " + takeShotUri + ", mTakeShotTmpFile: " + takeShotTmpFile.getAbsolutePath());
            launchers[0].launch(takeShotUri);
        } else {
            log("handleTakeShot  Err, resolve intent(ACTION_IMAGE_CAPTURE) as null");
        }
    }


    /**
     * 处理选择照片
     */
    public void selectPhoto() {
        if (activity == null) {
            return;
        }
        final ActivityResultLauncher[] launchers = new ActivityResultLauncher[1];
        ActivityResultLauncher<Intent> launcher = activity.getActivityResultRegistry().
                register("PicSelectControllerSelectPhoto", new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(final ActivityResult result) {
                        onSelectPhotoResult(launchers, result);
                    }
                });
        launchers[0] = launcher;
        // ACTION_PICK over the external images collection; the chosen item's uri comes back as the
        // result intent's data.
        launcher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }


    public final void onCameraPermissionResult(final ActivityResultLauncher[] launchers, Boolean isGranted) {
        log("showCameraPermissionRationale  isGranted: " + isGranted);
        PermissionTipHelper.INSTANCE.dismiss();
        // On a grant the shot starts at once with perm=false; on a denial the flow stops here.
        if (isGranted) {
            takeShot(false);
        }
        if (launchers[0] != null) {
            launchers[0].unregister();
        }
    }

    public final void onSelectPhotoResult(final ActivityResultLauncher[] launchers, final ActivityResult result) {
        if (launchers[0] != null) {
            launchers[0].unregister();
        }
        log("handleSelectPhoto  result: " + result);
        // Only RESULT_OK with a result intent goes on; any other result ends the flow with no
        // callback.
        if (result != null && result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Uri uri = result.getData().getData();
            try {
                selectPhotoTmpFile = createTmpFile("select");
                log("handleSelectPhoto  selected photo uri: " + uri + ", mSelectPhotoTmpFile: " + selectPhotoTmpFile.getAbsolutePath());
            } catch (Exception ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                log("handleSelectPhoto   newTmpFile, err: " + ex);
            }
            // The picked uri and the temp file go to CommonUtil.getRealPath, and the returned
            // path, not the uri, is what gets compressed.
            String realPath = CommonUtil.getRealPath(activity, uri, selectPhotoTmpFile);
            compressImage(activity, realPath);
        }
    }


    public final void deleteTmpFiles() {
        // Resets the shot uri and removes both source temp files but keeps compressFile, so
        // getCompressFilePath still works afterwards.
        takeShotUri = null;
        if (takeShotTmpFile != null && takeShotTmpFile.exists()) {
            takeShotTmpFile.delete();
        }
        if (selectPhotoTmpFile != null && selectPhotoTmpFile.exists()) {
            selectPhotoTmpFile.delete();
        }
    }

    /**
     * @param uri 图片原图，根据uri加载原图
     */
    public void displayPic(Uri uri) {
        if (activity == null) {
            return;
        }
        if (uri == null) {
            return;
        }
        final ActivityResultLauncher[] launchers = new ActivityResultLauncher[1];
        ActivityResultLauncher<Intent> launcher = activity.getActivityResultRegistry().
                register("PicSelectControllerDisplayPic", new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(final ActivityResult result) {
                        onDisplayPicResult(launchers, result);
                    }
                });
        launchers[0] = launcher;
        // PicDisplayActivity gets the uri under the key_image_url extra; onDisplayPicResult treats
        // its RESULT_OK as confirmation.
        Intent intent = new Intent(activity, PicDisplayActivity.class).putExtra("key_image_url", uri);
        launcher.launch(intent);
    }


    public void setUseDefaultProvider(boolean useDefaultProvider) {
        this.useDefaultProvider = useDefaultProvider;
    }


    public void release() {
        // Clearing callback first means compression results still pending on the executor or main
        // handler are dropped, because both task classes check for null before calling it.
        callback = null;
        deleteTmpFiles();
    }

    public String getCompressFilePath() {
        // Null until a compression has succeeded.
        return compressFile != null ? compressFile.getAbsolutePath() : null;
    }

    public final void onDisplayPicResult(final ActivityResultLauncher[] launchers, ActivityResult result) {
        if (launchers[0] != null) {
            launchers[0].unregister();
        }
        log("displayPic  result: " + result);
        // Any result other than RESULT_OK leaves the temp files in place and sends no callback.
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            deleteTmpFiles();
            if (callback != null) {
                callback.onPicConfirmed();
            }
        }
    }

    public final void log(String msg) {
        // Every message goes to Logger2 at debug level under TAG.
        Logger2.d(TAG, msg);

        if (SupplyTextVoicePicView.DEBUG) {
            StringBuilder builder = new StringBuilder(TAG);
            builder.append("  ");
            builder.append(msg);
        }
    }
}
