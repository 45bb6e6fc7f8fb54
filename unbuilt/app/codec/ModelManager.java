/*
 * Manages per-type algorithm model files under the app's files directory at
 * accessAlgoModels/type<N>/model, together with their cached metadata in the access_algo_models_sp
 * store. getModelType maps a business type to a model-type number. clearModelIfIncomplete checks
 * that type's expected files with isModelComplete, and if any is missing, clearModelCache drops
 * six metadata keys and deletes the type directory. buildModelReport gathers MD5s of the model
 * .bin files and all stored entries into JSON, while the readiness checks wrap other registries
 * and turn any Throwable into a fixed answer.
 */
package app.codec;

import android.content.Context;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didichuxing.security.modelassist.ModelAssist;

import app.safety.SafetySoundRegistry;
import assist.ModelAssistRegistry;
import dz.SpStore;
import face.detect.FaceDetector;
import liveness.LivenessRegistry;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class ModelManager {
    public static String getModelDir(Context context, int i) {
        return getModelTypeDir(context, i) + "/model";
    }

    /**
     * Returns true for null or absent paths. Children are deleted before their directory, since a
     * non-empty directory cannot be deleted; the first failing child stops the walk with false,
     * leaving the rest in place.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isFile() && file.delete()) {
            return true;
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null || listFiles.length <= 0) {
            if (file.delete()) {
                return true;
            }
            return false;
        }
        for (File file2 : listFiles) {
            if (file2.isFile()) {
                if (!file2.delete()) {
                    return false;
                }
            } else if (file2.isDirectory() && !deleteRecursively(file2)) {
                return false;
            }
        }
        if (file.delete()) {
            return true;
        }
        return false;
    }

    public static String getModelTypeDir(Context context, int i) {
        return context.getFilesDir().getAbsolutePath() + "/accessAlgoModels/type" + i;
    }

    // Audio shares the face models; car face uses model type 4.
    public static int getModelType(BIZ_TYPE biz_type) {
        BIZ_TYPE biz_type2 = BIZ_TYPE.TYPE_AUDIO;
        if (biz_type2 == biz_type) {
            return BIZ_TYPE.TYPE_FACE.ordinal();
        }
        if (BIZ_TYPE.TYPE_CAR_FACE == biz_type) {
            return 4;
        }
        // Other types use their enum ordinal, so the number, and with it the directory and the
        // metadata keys, depends on BIZ_TYPE declaration order.
        return biz_type.ordinal();
    }

    public static void clearModelCache(Context context, BIZ_TYPE biz_type) {
        try {
            int modelType = getModelType(biz_type);
            SpStore spStore = new SpStore(context, "access_algo_models_sp");
            // Each key carries the model-type number as a suffix, so type 4 removes
            // config_model_md5_type4 and its siblings; apply is called once per removal.
            spStore.remove("config_model_md5_type" + modelType).apply();
            spStore.remove("config_model_url_type" + modelType).apply();
            spStore.remove("config_sdk_version_type" + modelType).apply();
            spStore.remove("request_config_time_type" + modelType).apply();
            spStore.remove("model_zip_md5_type" + modelType).apply();
            spStore.remove("model_zip_url_type" + modelType).apply();
            // Deletes the whole type directory, including its model subdirectory; any failure here
            // or above is swallowed.
            deleteRecursively(new File(getModelTypeDir(context, modelType)));
        } catch (Throwable unused) {
        }
    }

    public static boolean isSafetySoundReady() {
        try {
            return SafetySoundRegistry.isReady();
        } catch (Throwable unused) {
            return false;
        }
    }

    public static boolean isLivenessModelReady() {
        try {
            return LivenessRegistry.isReady();
        } catch (Throwable unused) {
            return false;
        }
    }

    public static void putConfigInfo(Context context, JSONObject jSONObject) throws Throwable {
        Map<String, ?> all;
        SpStore spStore = new SpStore(context, "access_algo_models_sp");
        if ((all = spStore.getAll()) != null) {
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                jSONObject.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static void putModelInfo(JSONObject jSONObject, File file, int i) throws Throwable {
        // Entries whose names start with "__" are skipped along with their contents. A file adds
        // its name mapped to its MD5 only when it ends in .bin, and a directory adds a nested
        // object under its own name, even when that object is empty.
        if (file != null && file.exists() && !file.getName().startsWith("__")) {
            if (file.isFile()) {
                if (file.getName().endsWith(".bin")) {
                    jSONObject.put(file.getName(), Md5Utils.md5OfFile(file));
                }
            } else {
                JSONObject jSONObject2 = new JSONObject();
                for (File file2 : file.listFiles()) {
                    putModelInfo(jSONObject2, file2, i);
                    i++;
                }
                jSONObject.put(file.getName(), jSONObject2);
            }
        }
    }

    public static String buildModelReport(Context context, int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            // For i = 2 and str "ok" this stores "2,ok".
            jSONObject.put("downloadInfo", i + "," + str);
            JSONObject jSONObject2 = new JSONObject();
            // Starting at the root makes the root's own name the top key, so a file at
            // type0/model/a.bin yields {"accessAlgoModels":{"type0":{"model":{"a.bin":md5}}}}.
            putModelInfo(jSONObject2, new File(context.getFilesDir().getAbsolutePath() + "/accessAlgoModels"), 0);
            jSONObject.put("modelInfo", jSONObject2);
            JSONObject jSONObject3 = new JSONObject();
            putConfigInfo(context, jSONObject3);
            jSONObject.put("configInfo", jSONObject3);
            return jSONObject.toString();
        } catch (Throwable unused) {
            // A failure in file listing, hashing or JSON building makes the whole report null.
            return null;
        }
    }

    public static void clearModelIfIncomplete(Context context, BIZ_TYPE biz_type) {
        if (isModelComplete(context, getModelType(biz_type))) {
            return;
        }
        clearModelCache(context, biz_type);
    }

    public static boolean isFaceAttackModelLoaded() {
        try {
            return ModelAssist.isLoadFaceAttackModel();
        } catch (Throwable unused) {
            // Unlike the other readiness checks, a failure here reports true.
            return true;
        }
    }

    // Every expected model file of the type must exist and be non-empty.
    public static boolean isModelComplete(Context context, int i) {
        String[] strArr;
        try {
            if (i != 0) {
                // Types 0, 1, 2 and 4 have expected file lists, with 2 and 4 sharing the car-face
                // list; any other type, or an empty list, counts as complete. Files are read from
                // getModelDir, so type 4 checks filesDir/accessAlgoModels/type4/model/<name>.
                if (i == 4 || i == 2) {
                    strArr = FaceDetector.CAR_FACE_MODEL_FILES;
                } else if (i == 1) {
                    strArr = FaceDetector.GENERAL_MODEL_FILES;
                } else {
                    strArr = null;
                }
            } else {
                strArr = FaceDetector.FACE_MODEL_FILES;
            }
            if (strArr != null && strArr.length > 0) {
                File file = new File(getModelDir(context, i));
                for (int i2 = 0; i2 < strArr.length; i2++) {
                    File file2 = new File(file, strArr[i2]);
                    if (!file2.isFile() || file2.length() <= 0) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Throwable unused) {
            // A thrown error counts as incomplete, which makes clearModelIfIncomplete clear that
            // type's cache.
            return false;
        }
    }

    public static boolean isModelAssistReady() {
        try {
            return ModelAssistRegistry.isReady();
        } catch (Throwable unused) {
            return false;
        }
    }
}
