/*
 * Chooses the model configuration for a named model, between the config bundled in the app assets
 * and the newest downloaded copy on disk. loadModel reads the bundled config and returns it at
 * once if it is local-only and valid. Otherwise it finds the latest downloaded version folder,
 * checks its config and model file signature, and keeps the newer of the valid options. Outside
 * debug builds, the choice is reported through VersionUtils.
 */
package app.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.aoe.model.ModelOption;
import com.didi.sdk.logging.LoggerFactory;

import app.common.DebugUtils;
import app.common.FileUtils;
import app.common.JsonUtils;
import app.common.SignUtils;
import app.detect.Detector.DetectCallback;
import app.logging.Logger2;

import java.io.File;
import java.io.InputStream;

// 工具类，选择模型
public class ModelLoader {
    public final Logger2 logger = LoggerFactory.getLogger("ModelLoader");
    public static final String MODEL_CONFIG_FILE = "model.config";

    public static final ModelLoader INSTANCE = new ModelLoader();

    public static ModelLoader getInstance() {
        return INSTANCE;
    }

    /**
     * 是否是更旧的版本
     */
    public boolean isOlderVersion(@NonNull String newVersion, @NonNull String oldVersion) {
        // Only the sign of compareVersion is used; a negative result means newVersion orders
        // before oldVersion.
        int result = VersionUtils.getInstance().compareVersion(newVersion, oldVersion);
        return result < 0;
    }

    /**
     * 读取已下载模型的配置
     */
    public ModelOption getDownloadedModelOption(@NonNull Context context, @NonNull String modelName) {
        // modelName here is a version folder name, since loadModel passes the result of
        // getLatestModelVersion.
        String path = FileUtils.getModelConfigPath(context, modelName);
        ModelOption modelOption = null;
        if (FileUtils.isFileExists(path)) {
            String content = FileUtils.readFileContent(path);
            if (content != null) {
                modelOption = JsonUtils.fromJson(content, ModelOption.class);
            }
        }
        // Stays null when the file is absent or its content is null; otherwise it is what
        // JsonUtils.fromJson returns.
        return modelOption;
    }

    /**
     * 模型是否已经下载
     */
    public boolean isModelValid(@NonNull Context context, @NonNull ModelOption modelOption,
                                @NonNull String modelName) {
        String modelDir = FileUtils.getModelDirPath(context, modelName);
        File modelDirFile = new File(modelDir);
        boolean isModelValid = false;
        // 判断模型是否有效，满足以下条件
        if (modelDirFile.exists() && modelDirFile.isDirectory()) {
            File[] files = modelDirFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    // A file qualifies when its name starts with the configured model name and its
                    // signature equals the config's sign; the first match ends the scan, while no
                    // match, a missing folder or a null listing leaves false.
                    if (file.isFile() && file.getName().startsWith(modelOption.getModelName())) {
                        String fileSign = SignUtils.getFileSign(file.getAbsolutePath());
                        if (fileSign != null && fileSign.equals(modelOption.getSign())) {
                            isModelValid = true;
                            break;
                        }
                    }
                }
            }
        }
        return isModelValid;
    }

    /**
     * 获取本地已下载的最新版本号
     */
    public final String getLatestModelVersion(@NonNull Context context, @NonNull String modelName) {
        // Each downloaded version lives in its own subfolder of the model root, named with the
        // model name, a separator and the version.
        String modelRootPath = FileUtils.getModelRootPath(context);
        // 模型会有多个版本，所以根目录下会有多个子文件夹
        File rootFile = new File(modelRootPath);
        // Stays null when the root is missing, is not a directory, or holds no matching folder.
        String latestVersion = null;
        boolean isFileExists = rootFile.exists();
        if (isFileExists && rootFile.isDirectory()) {
            File[] files = rootFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getName();
                    // The name must be followed by a separator and a version digit, so folders of
                    // other models whose names start with this one ("face_quality_1.0" for "face")
                    // are not taken.
                    int len = modelName.length();
                    if (file.isDirectory() && name.startsWith(modelName) && name.length() > len + 1
                            && !Character.isLetterOrDigit(name.charAt(len))
                            && Character.isDigit(name.charAt(len + 1))) {
                        // Whole folder names are passed to compareVersion, and a folder replaces
                        // the current best only when the best compares lower, so on a tie the
                        // earlier listed folder is kept.
                        if (latestVersion == null
                                || VersionUtils.getInstance().compareVersion(latestVersion, name) < 0) {
                            latestVersion = name;
                        }
                    }
                }
            }
        }
        return latestVersion;
    }

    public boolean isModelAvailable(@NonNull Context context, @NonNull String latestVersion) {
        // Only the config file's presence is checked here; loadModel checks the model files
        // separately through isModelValid.
        String modelConfigPath = FileUtils.getModelConfigPath(context, latestVersion);
        return FileUtils.isFileExists(modelConfigPath);
    }

    /**
     * 读取assets下的模型配置文件
     */
    public final ModelOption readInternalConfig(@NonNull Context context, @NonNull String modelName) {
        String content = null;
        ModelOption option = null;
        try {
            // The asset path joins the model name, the file separator and model.config, e.g.
            // face/model.config for face.
            InputStream inputStream = context.getAssets().open(
                    modelName + File.separator + MODEL_CONFIG_FILE);
            content = FileUtils.readStreamContent(inputStream);
        } catch (Exception e) {
            // An open or read failure is logged and leaves content null, so null is returned
            // instead of an exception.
            logger.error("readInternalConfig failed:", e);
        }
        if (content != null) {
            option = JsonUtils.fromJson(content, ModelOption.class);
        }
        logger.info("readInternalConfig: " + modelName);

        if (option != null) {
            // An invalid config is still returned after the warning; loadModel demands validity
            // only on its local-only path.
            if (!option.valid()) {
                logger.warn("Some field of this config is empty: " + option.toString());
            }
        }
        return option;
    }

    /**
     * 选择最适合的模型
     *
     * @param context
     * @param modelName 模型名称
     */
    public ModelOption loadModel(@NonNull Context context, @NonNull String modelName, DetectCallback callback) {
        ModelOption internalModelOption = readInternalConfig(context, modelName);
        ModelOption downloadedModelOption = null;
        boolean isInternalModelValid = false;
        boolean isDownloadedModelValid = false;
        // 如果内置的模型为localOnly,且model有效，直接使用内置模型
        if (internalModelOption != null && internalModelOption.isLocalOnly()
                && internalModelOption.valid()) {
            // A valid local-only bundled config skips both the download lookup and the report.
            return internalModelOption;
        }
        // 判断内置的模型是否有效
        if (internalModelOption != null && internalModelOption.isContained()) {
            isInternalModelValid = true;
        }
        // 判断本地下载的模型是否有效
        String latestVersion = getLatestModelVersion(context, modelName);
        // The download counts only when its folder has a config file, that config parses, and a
        // model file's signature matches it.
        if (latestVersion != null && isModelAvailable(context, latestVersion)) {
            downloadedModelOption = getDownloadedModelOption(context, latestVersion);
            if (downloadedModelOption != null && isModelValid(
                    context, downloadedModelOption, latestVersion)) {
                isDownloadedModelValid = true;
            }
        }
        // With the bundled option as the default, when neither side is valid the bundled config is
        // still returned, possibly null.
        ModelOption modelOption = internalModelOption;
        // 如果内置和本地下载模型都无效，使用默认模型
        if (isInternalModelValid || isDownloadedModelValid) {
            if (isInternalModelValid && !isDownloadedModelValid) {
                // 使用内置模型
                modelOption = internalModelOption;
            } else if (!isInternalModelValid && isDownloadedModelValid) {
                // 使用下载的模型
                modelOption = downloadedModelOption;
            } else if (isInternalModelValid && isDownloadedModelValid) {
                // 如果两者都有效，选择更新的模型
                if (isOlderVersion(internalModelOption.getVersion(),
                        downloadedModelOption.getVersion())) {
                    // When both are valid, the download wins only if the bundled version orders
                    // lower; equal versions keep the bundled config.
                    modelOption = downloadedModelOption;
                } else {
                    modelOption = internalModelOption;
                }
            }
        }
        // The report runs only when DebugUtils.isDebug is false, and it passes the chosen option,
        // possibly null, together with the callback.
        if(!DebugUtils.isDebug()){
            reportSelection(context, modelOption, callback);
        }
        return modelOption;
    }

    public void reportSelection(Context context, ModelOption modelOption, DetectCallback callback) {
        VersionUtils.getInstance().reportModelSelection(context, modelOption,
                callback);
    }
}
