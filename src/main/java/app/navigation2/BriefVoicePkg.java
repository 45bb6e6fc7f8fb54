/*
 * Keeps a brief voice package on local storage. The constructor derives cache paths from
 * NaviDataHelper. ensureBriefPkg hashes any existing package file against the configured MD5 and
 * returns when it matches; otherwise it hands the URL to ZipDownloader. Download and unpacking run
 * asynchronously. The callback only logs, except that it deletes the unpacked directory when the
 * extracted file's hash does not match.
 */
package app.navigation2;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.FileHelper;
import com.didi.hawiinav.common.utils.NaviSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.codec.digest.DigestUtils;

import navi.car.host.NaviDataHelper;

public class BriefVoicePkg {
    public final String logTag = "BriefVoicePkgProc";
    public boolean pkgReady = false;
    public boolean pkgLoaded = false;

    public String pkgUrl = NaviSettings.resolveUrl("https://s.example/P1QOCO?suffix=.zip");
    public String pkgFileName = NaviSettings.resolveFileName("brief_pkg.dat");

    public String pkgMd5 = NaviSettings.resolveMd5("9ac33d190780d6fad98f9a2adaf4837a");
    /**
     * Static, so every instance shares it and each constructor call overwrites it; ensureBriefPkg
     * and the decompress callback read whichever path was set last.
     */
    public static String fullPkgPath;

    public String briefInfoDir;
    public String pkgDir;
    public final String pkgDirName = "pkgDat";
    public NaviDataHelper naviDataHelper;


    public BriefVoicePkg(Context mContext) {
        naviDataHelper = new NaviDataHelper();
        naviDataHelper.init(null, mContext.getApplicationContext());
        String tmpBriefDirName = "briefInfo";

        // With cache dir C and "/" as separator, this gives briefInfoDir C/briefInfo, pkgDir
        // C/briefInfo/pkgDat, and fullPkgPath C/briefInfo/pkgDat/ followed by pkgFileName.
        briefInfoDir = naviDataHelper.getCacheDir() + File.separator + tmpBriefDirName;
        pkgDir = briefInfoDir + File.separator + pkgDirName;
        fullPkgPath = pkgDir + File.separator + pkgFileName;
    }


    /**
     * Downloads and unpacks the brief voice package unless a copy with the expected MD5 is already present.
     */
    public void ensureBriefPkg() {
        File briefFile = new File(fullPkgPath);
        if (briefFile.exists()) {
            try (FileInputStream briefInput = new FileInputStream(briefFile)) {
                String md5 = DigestUtils.md5Hex(briefInput);
                if (md5.equals(pkgMd5)) {
                    HWLog.log(logTag, "briefVoicePkg exist");
                    return;
                } else {
                    HWLog.log(logTag, "downloadBriefVoicePkg md5 not equal start download");
                }
            } catch (IOException e) {
                // A read failure on an existing file ends the call without downloading.
                e.printStackTrace();
                return;
            }
        } else {
            HWLog.log(logTag, fullPkgPath + "briefVoicePkg not exist");
        }
        // A new downloader per call starts with empty in-progress maps, so its duplicate-download
        // check does not see downloads begun by earlier calls.
        ZipDownloader tool = new ZipDownloader();

        ZipDownloader.DownloadCallback callback = new ZipDownloader.DownloadCallback() {
            @Override
            public void onDecompressSuccess(String targetDir) {
                // The zip unpacks into pkgDir, so the file checked is the one inside it; a missing
                // file or a wrong hash removes the whole unpacked directory.
                if (!matchesPkgMd5(new File(fullPkgPath))) {
                    HWLog.log(logTag, "briefvocie md5 not equal after decompress");
                    FileHelper.deleteFile(new File(targetDir));
                    return;
                }
                HWLog.log(logTag, "briefvocie onDecompressSuccess");
            }

            @Override
            public void onDecompressFailed(Exception ex) {
                HWLog.log(logTag, "briefvocie onDecompress failed" + ex);
            }

            @Override
            public void onDownloadSuccess() {
                HWLog.log(logTag, "briefvocie downLoad success");
            }

            @Override
            public void onDownloadFailed() {
                HWLog.log(logTag, "briefvocie downLoad failed");
            }

        };
        // The downloaded zip is saved under briefInfoDir/zipPkg and unpacked into pkgDir, which
        // ZipDownloader clears before unzipping.
        tool.downloadZip(pkgUrl, briefInfoDir, pkgDir, callback);
    }

    /**
     * Returns false for a missing file or any read error instead of throwing.
     */
    private boolean matchesPkgMd5(File file) {
        if (!file.exists()) {
            return false;
        }
        try (FileInputStream input = new FileInputStream(file)) {
            return pkgMd5.equals(DigestUtils.md5Hex(input));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
