/*
 * Downloads a zip over HTTP and unpacks it, reporting each stage to a DownloadCallback.
 * downloadZip marks the URL as in progress and fetches it with AsyncNetUtils. On success it writes
 * the bytes to a zipPkg folder through saveBytesToFile and passes that file to decompressZip. The
 * in-progress maps are per instance but guarded by a lock on the shared class object.
 */
package app.navigation2;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.FileHelper;
import com.didi.hawaii.utils.IOHelper;
import com.didi.hawaii.utils.UrlHelper;
import com.didi.hawaii.utils.ZipUtil;

import java.io.File;
import java.util.HashMap;

public class ZipDownloader {

    public final String logTag = "ZipDownLoader";

    /**
     * Keyed by zip file path and URL respectively; an entry holds true while that job runs and is
     * removed, never set false, when it ends.
     */
    public HashMap<String, Boolean> decompressingMap = new HashMap<String, Boolean>();
    public HashMap<String, Boolean> downloadingMap = new HashMap<String, Boolean>();

    public interface DownloadCallback {
        void onDecompressSuccess(String targetDir);
        void onDecompressFailed(Exception ex);
        void onDownloadSuccess();
        void onDownloadFailed();
    }

    public void downloadZip(String zipUrl, String zipFileCacheDir, final String zipPkgFileTargetDir, final DownloadCallback callback) {

        synchronized (getClass()) {
            // The null test comes first because get returns null for an unknown key and unboxing
            // null would throw; a URL already in flight returns without any callback.
            boolean isDownloading = downloadingMap.get(zipUrl) != null && downloadingMap.get(zipUrl);
            if (isDownloading) {
                HWLog.log(logTag,"file is downloading");
                return;
            }
            // Marked before the request starts; both onFailed and onSuccess remove the entry, so
            // the URL can be requested again.
            downloadingMap.put(zipUrl, true);
        }

        final String url = zipUrl;
        AsyncNetUtils.doGet(url, new AsyncNetUtils.Callback() {
            @Override
            public void onFailed(final int statusCode, final Exception ex) {

                synchronized (ZipDownloader.this.getClass()) {
                    downloadingMap.remove(url);
                }
                HWLog.log(logTag, "download onFailed" + url + ex);
                callback.onDownloadFailed();
            }
            @Override
            public void onSuccess(byte[] result) {
                synchronized (ZipDownloader.this.getClass()) {
                    downloadingMap.remove(url);
                }

                // Reported as soon as bytes arrive, before they are written, so a failed save
                // follows it with onDownloadFailed through onFailed.
                callback.onDownloadSuccess();

                final File file = saveBytesToFile(url, zipFileCacheDir + File.separator + "zipPkg", result);
                if (file == null) {
                    onFailed(0, new Exception("zip file is null !"));
                } else {
                    decompressZip(file.getAbsolutePath(), zipPkgFileTargetDir, true, callback);
                }
            }

        });
    }

    /**
     * Returns the written zip, or null when result is null, the folder cannot be created, or the
     * write reports zero or fewer bytes. Any exception is logged and becomes null. The folder is
     * deleted first, so it holds only the latest zip.
     */
    public final File saveBytesToFile(String url, final String zipFileDir, final byte[] result) {

        final File zipFileDirFile = new File(zipFileDir);
        FileHelper.deleteFile(zipFileDirFile);

        String fileName = UrlHelper.toFileName(url);
        String entireFileLocation = FileHelper.joinPath(zipFileDir, fileName);

        final File zipFile = new File(entireFileLocation);

        try {
            if (result == null) {
                throw new Exception("download result is null");
            }

            // create zipFileDir
            if (!zipFileDirFile.exists()) {
                final boolean mkdirsRet = zipFileDirFile.mkdirs();
                if (!mkdirsRet) {
                    throw new Exception("create zipFileDir failed");
                }
            }

            final int zipLength = IOHelper.writeBytesToFile(result, zipFile,
                    false);
            if (zipLength <= 0) {
                throw new Exception("zip file's length = " + zipLength);
            }
            HWLog.log(logTag, "download " + zipFile.getAbsolutePath()
                    + ", length = " + zipLength);
        } catch (final Exception e) {
            HWLog.log(logTag, "bytes2File(byte[] result) error = " + e.getMessage());
            return null;
        }
        return zipFile;
    }

    /**
     * Returns whether unzipping succeeded and reports every outcome to the callback on the calling
     * thread; a second call for a zip path already being unpacked fails at once.
     */
    public boolean decompressZip(final String zipFileLocation, final String textDoctorTestFileDir, final boolean deleteZipIfSuccessed, final DownloadCallback callback) {
        synchronized (getClass()) {
            boolean isDecompressing = decompressingMap.get(zipFileLocation) != null && decompressingMap.get(zipFileLocation);
            if (isDecompressing) {
                callback.onDecompressFailed(new Exception("decompressing"));
                HWLog.log(logTag, "decompress is doing");
                return false;
            }
            decompressingMap.put(zipFileLocation, true);
        }

        final File zipFileDirFile = new File(textDoctorTestFileDir);
        // The target is wiped before the zip is checked, so even a missing zip leaves no earlier
        // contents behind.
        FileHelper.deleteFile(zipFileDirFile);

        final File zipFile = new File(zipFileLocation);
        if (!zipFile.exists()) {
            callback.onDecompressFailed(new Exception("zip file doesn't exist !"));
            synchronized (getClass()) {
                decompressingMap.remove(zipFileLocation);
            }

            return false;
        }

        boolean unzipResult = ZipUtil.unzipFile(zipFileLocation, textDoctorTestFileDir + File.separator);

        if (unzipResult) {
            callback.onDecompressSuccess(textDoctorTestFileDir);
        } else {
            // delete zip
            FileHelper.deleteFile(new File(zipFileLocation));
            callback.onDecompressFailed(new Exception("decompress zip file failed !"));
        }

        // Runs after success and failure alike; after a failure the zip is already gone, so delete
        // just returns false.
        if (deleteZipIfSuccessed) {
            zipFile.delete();
        }

        // Clears the in-progress mark so the same zip path can be unpacked again.
        synchronized (getClass()) {
            decompressingMap.remove(zipFileLocation);
        }

        return unzipResult;
    }
}
