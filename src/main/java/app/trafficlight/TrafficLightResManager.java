/*
 * Downloads a zipped traffic-light resource bundle over HTTP, unpacks it under the app's files
 * folder, copies the result into one native resource folder and records in SharedPreferences that
 * the key is cached and where the files are. init must run first: before it, the cache checks
 * return false, path getters return an empty string and downloads fail. downloadAsync runs each
 * download on WorkExecutor, uses downloadingIds to skip an id already in flight and holds the
 * manager lock while it sets the shared URL and downloads. getResPath then picks between the
 * native folder and the stored path.
 */
package app.trafficlight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.ZipUtil;
import com.didi.hawaii.utils.FileHelper;
import com.didi.hawaii.utils.IOHelper;

import app.logging.WorkExecutor;

import java.io.File;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TrafficLightResManager {
    @SuppressLint({"StaticFieldLeak"})
    public static TrafficLightResManager instance;
    public static final String NEW_RES_DIR = "/hwcf/trafficlight_new_res/";
    public static final String PREF_NAME_V2 = "didi-map-trafficlightV2";
    public static final String RES_PATH_KEY = "res_path";
    public static final String TAG = "TrafficLightResManager";
    public static final String UNZIP2_DIR = "/hwcf/trafficlight_unzip2/";
    public static final String ZIP_DIR = "/hwcf/trafficlight_zip/";
    public static final String ZIP_SUFFIX = ".zip";
    public Context context;
    /**
     * Ids whose download task is running, checked by downloadAsync so a second request for the
     * same id returns early.
     */
    public final IdSet<Long> downloadingIds = new IdSet<>();
    /**
     * Read by downloadAndUnzip as the address to fetch; downloadAsync sets it before each
     * download.
     */
    public String downloadUrl;
    public final String resSuffix = "res";
    public TrafficLightResValue resValue;
    public String resDir = "/hwcf/trafficlight_res/";
    public SharedPreferences prefs;
    public String prefName = "didi-map-trafficlight";
    public String unzipDir = "/hwcf/trafficlight_unzip/";
    public boolean v2 = false;
    public String zipDir = "/hwcf/trafficlight_zip/";

    /** Concurrent set of the resource ids currently being downloaded. */
    public static class IdSet<T> extends AbstractSet<T> {
        /**
         * Members are the map keys and every value is TRUE, so threads can add, remove and check
         * ids without an outer lock.
         */
        public final ConcurrentMap<T, Boolean> map = new ConcurrentHashMap<>();

        public IdSet() {
        }

        @Override
        public boolean add(T t) {
            // put returns the previous value, so this is true only when the id was not yet
            // present, as Set.add requires.
            return this.map.put(t, Boolean.TRUE) == null;
        }

        @Override
        public Iterator<T> iterator() {
            return this.map.keySet().iterator();
        }

        @Override
        public boolean remove(Object obj) {
            // True only when the id was present and has now been removed.
            return this.map.remove(obj) != null;
        }

        @Override
        public int size() {
            return this.map.size();
        }
    }

    /**
     * Static accessors through which the anonymous task in downloadAsync reaches this manager's
     * members.
     */
    public static boolean downloadResFor(TrafficLightResManager trafficLightResManager, long id) {
        return trafficLightResManager.downloadRes(id);
    }

    public static IdSet getDownloadingIds(TrafficLightResManager trafficLightResManager) {
        return trafficLightResManager.downloadingIds;
    }

    public static String getResSuffix(TrafficLightResManager trafficLightResManager) {
        return trafficLightResManager.resSuffix;
    }

    public static TrafficLightResManager getInstance() {
        if (instance == null) {
            instance = new TrafficLightResManager(false);
        }
        return instance;
    }

    public static TrafficLightResManager getV2Instance() {
        if (instance == null) {
            instance = new TrafficLightResManager(true);
        }
        return instance;
    }

    /**
     * v2 switches the preference file and the unzip and resource folders; the zip folder keeps the
     * same path in both modes.
     */
    public TrafficLightResManager(boolean v2) {
        this.v2 = v2;
        if (v2) {
            String str = PREF_NAME_V2;
            this.prefName = str;
            this.unzipDir = UNZIP2_DIR;
            this.resDir = NEW_RES_DIR;
            this.zipDir = ZIP_DIR;
        }
    }

    /**
     * For id 42 this checks the flag stored under key "42_res".
     */
    public boolean isResCached(long id) {
        return isMarkedCached(buildKey(id, this.resSuffix));
    }

    public final boolean downloadRes(long id) {
        return downloadAndUnzip(buildKey(id, this.resSuffix));
    }

    /**
     * Returns false until init has set prefs, so nothing counts as cached before then.
     */
    public final boolean isMarkedCached(String key) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return false;
        }
        return sharedPreferences.getBoolean(key, false);
    }

    public void init(Context context, TrafficLightResValue resValue) {
        this.context = context;
        this.prefs = context.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
        this.resValue = resValue;
    }

    /**
     * Joins id and suffix with an underscore, giving for example "42_res".
     */
    public final String buildKey(long id, String suffix) {
        return id + "_" + suffix;
    }

    /**
     * Sets this key's flag and the single shared res_path together; apply writes asynchronously,
     * and because res_path is not per key, the latest successful download overwrites it.
     */
    public final void markCached(String key, String resPath) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean(key, true);
            edit.putString(RES_PATH_KEY, resPath);
            edit.apply();
        }
    }

    /**
     * For key "42_res" in v1 mode this gives "<filesDir>/hwcf/trafficlight_unzip/42_res/" with a
     * trailing separator; empty before init.
     */
    public final String getUnzipPath(String key) {
        if (this.context == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.context.getFilesDir().getAbsolutePath());
        sb.append(this.unzipDir);
        sb.append(key);
        sb.append(File.separator);
        return sb.toString();
    }

    /**
     * The path holds no key, so every download shares this one folder, which is emptied and
     * refilled on each successful download.
     */
    public final String getNativeResPath() {
        if (this.context == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.context.getFilesDir().getAbsolutePath());
        sb.append(this.resDir);
        return sb.toString();
    }

    /**
     * Returns the native folder only when the current resValue's key is marked cached; with no
     * resValue or no flag it falls back to the stored res_path, or an empty string when none is
     * stored or init has not run.
     */
    public String getResPath() {
        String str = "";
        if (this.resValue == null) {
            SharedPreferences sharedPreferences = this.prefs;
            if (sharedPreferences != null) {
                return sharedPreferences.getString(RES_PATH_KEY, str);
            }
            return str;
        } else if (isMarkedCached(buildKey(this.resValue.id, this.resSuffix))) {
            return getNativeResPath();
        } else {
            SharedPreferences sharedPreferences2 = this.prefs;
            return sharedPreferences2 != null ? sharedPreferences2.getString(RES_PATH_KEY, str) : str;
        }
    }

    public final boolean downloadAndUnzip(String key) {
        if (this.context == null) {
            HWLog.i(TAG, "traffic res context empty");
            return false;
        }
        // An already cached key returns true without any network request.
        if (isMarkedCached(key)) {
            HWLog.i(TAG, key + " has cached return");
            return true;
        }
        String url = this.downloadUrl;
        String zipPath = this.context.getFilesDir().getAbsolutePath() + this.zipDir;
        String unzipPath = getUnzipPath(key);
        File zipFolder = new File(zipPath);
        try {
            // Any exception from the request or the file steps is caught below, logged and turned
            // into false.
            NetUtil.NetResponse response = NetUtil.doGet(url);
            if (response == null) {
                return false;
            }
            byte[] bytResponse = response.bytResponse;
            if (bytResponse == null) {
                return false;
            }
            // Old zip and unzip folders are cleared only once a non-null body has arrived, so a
            // failed request leaves earlier files untouched.
            FileHelper.deleteFile(zipFolder);
            FileHelper.deleteFile(new File(unzipPath));
            if (!zipFolder.exists() && !zipFolder.mkdirs()) {
                return false;
            }
            String zipFilePath = zipPath + key + ZIP_SUFFIX;
            File zipFolderAgain = new File(zipPath);
            if (!zipFolderAgain.exists() && !zipFolderAgain.mkdir()) {
                return false;
            }
            int length = IOHelper.writeBytesToFile(bytResponse, zipFilePath, false);
            HWLog.i(TAG, "download " + zipFilePath + ", length=" + length);
            // A zero-length write skips unpacking and falls through to return false.
            if (length != 0) {
                boolean unzip = ZipUtil.unzip(zipFilePath, unzipPath);
                if (unzip) {
                    String nativeResPath = getNativeResPath();
                    File nativeResFolder = new File(nativeResPath);
                    // Emptied before the copy so the folder holds only this bundle's files.
                    FileHelper.deleteFile(nativeResFolder);
                    if (!nativeResFolder.exists() && !nativeResFolder.mkdirs()) {
                        return false;
                    }
                    File unzipFolder = new File(unzipPath);
                    HWLog.i(TAG, "copy file to res native path:" + nativeResPath);
                    FileHelper.copyFolder(unzipPath, nativeResPath, nativeResPath);
                    FileHelper.deleteFile(unzipFolder);
                    FileHelper.deleteFile(zipFolderAgain);
                    // Marked only after copy and cleanup, so any earlier failure leaves the key
                    // unmarked and a later call downloads again.
                    markCached(key, nativeResPath);
                    HWLog.i(TAG, "unzip res suc");
                }
                return unzip;
            }
        } catch (Exception e) {
            HWLog.i(TAG, "download error = " + e);
        }
        return false;
    }

    /**
     * downloadUrl is a shared field, so each task sets it to its own URL and downloads while
     * holding the manager lock.
     */
    public void downloadAsync(final long id, final String url) {
        this.downloadUrl = url;
        WorkExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Another task for this id is already in flight, so this one only logs and ends.
                if (TrafficLightResManager.getDownloadingIds(TrafficLightResManager.this).contains(Long.valueOf(id))) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("id=");
                    sb.append(id);
                    sb.append(" is downloading");
                    HWLog.i(TrafficLightResManager.TAG, sb.toString());
                    return;
                }
                TrafficLightResManager.getDownloadingIds(TrafficLightResManager.this).add(Long.valueOf(id));
                boolean downloadRes;
                // Downloads run one at a time; while a task waits here its id stays in
                // downloadingIds, so repeat requests for that id arriving meanwhile are skipped.
                synchronized (TrafficLightResManager.this) {
                    TrafficLightResManager.this.downloadUrl = url;
                    downloadRes = TrafficLightResManager.downloadResFor(TrafficLightResManager.this, id);
                }
                // Removed whatever the result, so a failed id can be requested again.
                TrafficLightResManager.getDownloadingIds(TrafficLightResManager.this).remove(Long.valueOf(id));
                StringBuilder sb2 = new StringBuilder();
                sb2.append("id=");
                sb2.append(id);
                sb2.append("_");
                sb2.append(TrafficLightResManager.getResSuffix(TrafficLightResManager.this));
                sb2.append(" has downloaded in TrafficLightManager:");
                sb2.append(downloadRes);
                HWLog.i(TrafficLightResManager.TAG, sb2.toString());
            }
        });
    }
}
