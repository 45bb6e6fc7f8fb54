/*
 * File helpers for the upgrade flow. They manage an upgrade folder under the app's internal files
 * directory, write stream or text data to files and read it back, check a file against an expected
 * MD5, and hand an APK to the system installer through a FileProvider URI. A separate path samples
 * three 50 KB chunks of the app's own installed APK and hashes them. The methods share no state.
 * Most failures are caught and become null, "", false or a silent return rather than an exception.
 */
package upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.peltelin.driver.util.HashUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    public static final String TAG = "UpgradeSDK_FileUtils";

    /**
     * Name of the subfolder under Context.getFilesDir() that getUpgradeDir creates and createFile
     * places files in.
     */
    public static final String UPGRADE_DIR_NAME = "upgrade";

    public static final String UPGRADE_APK_NAME = "upgrade.apk";

    /**
     * 依次读取文件中三段各50KB的数据并拼接
     *
     * @param fileName 文件名
     */
    public static byte[] readSampleBytes(String fileName) {
        UpgradeLog.error(TAG, "readRandomByte");

        int iOffset = 0;
        int iTempContentLen = 0;
        int iTempContentBeginIndex = 0;
        // Length of each sample. The result holds three samples, so it is always 3 × 51200 =
        // 153600 bytes, whatever the file size.
        int iContentLen = 50 * 1024;

        byte[] b = null;
        // The buffers start zeroed. Any part a read does not fill stays zero in the result, and so
        // does every byte if the file can't be opened.
        byte bContent1[] = new byte[1024 * 50];
        byte bContent2[] = new byte[1024 * 50];
        byte bContent3[] = new byte[1024 * 50];

        FileInputStream is = null;
        BufferedInputStream bis = null;

        try {

            is = new FileInputStream(fileName);

            // For a FileInputStream that was just opened, available() gives the bytes left from
            // the start, which is used here as the file size.
            int iFileSize = is.available();

            bis = new BufferedInputStream(is);
            // With iOffset 0 this is skip(-1), which skips nothing for a negative count, so the
            // first sample begins at byte 0.
            bis.skip(iOffset - 1);
            bis.read(bContent1, 0, iContentLen);

            // skip moves forward from where the previous read stopped, not from the start of the
            // file, so this sample begins iFileSize / 2 bytes after the end of the first one.
            bis.skip(iFileSize / 2);
            bis.read(bContent2, 0, iContentLen);

            // This skip is also relative to the current position; a read at or past end of file
            // returns -1 and leaves bContent3 zeroed instead of throwing.
            bis.skip(iFileSize - iContentLen);
            bis.read(bContent3, 0, iContentLen);

            bis.close();
            is.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        iTempContentBeginIndex = 0;
        iTempContentLen = iContentLen;

        b = new byte[3 * iTempContentLen];

        // The samples are copied back to back: bContent1 to indexes 0..51199, bContent2 to
        // 51200..102399, and bContent3 to 102400..153599.
        for (int i = 0; i < iTempContentLen; i++) {
            b[iTempContentBeginIndex + i] = bContent1[i];
        }

        iTempContentBeginIndex += iTempContentLen;
        for (int i = 0; i < iTempContentLen; i++) {
            b[iTempContentBeginIndex + i] = bContent2[i];
        }

        iTempContentBeginIndex += iTempContentLen;
        for (int i = 0; i < iTempContentLen; i++) {
            b[iTempContentBeginIndex + i] = bContent3[i];
        }

        return b;
    }

    /**
     * 根据应用安装包的采样数据计算hash值
     *
     * @param context 上下文
     */
    public static String getApkHash(Context context) {
        ApplicationInfo ai;
        String hash = "";
        try {
            // Looks up this app's own package, so the sampled file is the installed APK the app
            // runs from.
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            String source = ai.sourceDir;
            // An empty source path returns "" at once, and any exception below leaves hash at its
            // "" start value.
            if (TextUtils.isEmpty(source)) {
                return "";
            }
            // The full source path is kept, so the file is opened regardless of the process's
            // working directory.
            String filePath = source;
            byte[] b = FileUtils.readSampleBytes(filePath);
            // new String decodes the bytes with the platform default charset, so byte runs that
            // are invalid in that charset are replaced before HashUtils.hash sees them.
            hash = HashUtils.hash(new String(b));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * 判断文件的md5是否与指定的md5一致
     *
     * @param md5 指定的md5
     * @param updateFile 文件
     */
    public static boolean verifyMd5(String md5, File updateFile) {
        // A missing digest or file counts as a mismatch and returns false rather than throwing.
        if (TextUtils.isEmpty(md5) || updateFile == null) {
            UpgradeLog.error(TAG, "MD5Utils string empty or updateFile null");
            return false;
        }

        String calculatedDigest = computeMd5(updateFile);
        // null means MD5 was unavailable or the file could not be opened. A read error gives ""
        // instead, which can't equal a non-empty md5, so that case also ends in false.
        if (calculatedDigest == null) {
            UpgradeLog.error(TAG, "calculatedDigest null");
            return false;
        }

        UpgradeLog.debug(TAG, "Calculated digest: " + calculatedDigest);
        UpgradeLog.debug(TAG, "Provided digest: " + md5);

        // computeMd5 produces lowercase hex, so equalsIgnoreCase lets the expected digest be given
        // in either case.
        return calculatedDigest.equalsIgnoreCase(md5);
    }

    /**
     * Returns the file's MD5 as 32 lowercase hex digits. It returns null when MD5 or the file
     * can't be obtained, and "" if reading fails.
     */
    public static String computeMd5(File updateFile) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            UpgradeLog.error(TAG, "Exception while getting digest");
            return null;
        }

        InputStream is;
        try {
            is = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            UpgradeLog.error(TAG, "Exception while getting FileInputStream");
            return null;
        }

        byte[] buffer = new byte[8192];
        int read;
        try {
            // The loop ends when read returns -1 at end of file.
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            // Signum 1 keeps the number non-negative, so toString(16) never starts with '-'.
            // Leading zero bytes vanish, though: a digest starting 0x00 0x3a yields 30 digits
            // beginning "3a", and the padding below restores them as "003a…".
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);
            // Fill to 32 chars
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (Exception e) {

            return "";
        } finally {
            try {
                // This runs on every path after the stream was opened, whether the read succeeded
                // or failed.
                is.close();
            } catch (IOException e) {
                UpgradeLog.error(TAG, "Exception on closing MD5Utils input stream");
            }
        }
    }

    /**
     * 安装指定路径的apk
     *
     * @param context 上下文
     * @param filePath 文件的路径
     */
    public static void installApk(Context context, String filePath) {
        // A null context or empty path launches nothing and leaves only a debug log.
        if (context == null || TextUtils.isEmpty(filePath)) {
            UpgradeLog.debug(TAG, " file path is invalid.");
            return;
        }

        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces any flags and the addFlags calls then add to them. The URI grant lets
        // the installer read the file through the content URI, and NEW_TASK lets a non-Activity
        // context start the activity.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Uri apkUri = null;
        try {
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the file. Otherwise getUriForFile throws, and the method returns without starting
            // anything.
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".mas.upgrade.fileProvider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (apkUri == null) {
            return;
        }
        // The package-archive MIME type is what routes the intent to the system package installer.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        try {
            // A failure such as no activity able to handle the intent is only logged at debug
            // level.
            context.startActivity(intent);
            UpgradeLog.debug(TAG, "start to install.");
        } catch (Exception e) {
            UpgradeLog.debug(TAG, "start installed aty failed. e : " + e.getMessage());
        }
    }

    /**
     * 删除文件
     *
     * @param file 文件
     */
    public static boolean deleteFile(File file) {
        // Returns false for null or a missing file; otherwise it returns the result of
        // File.delete, which is false when the deletion fails, for example on a non-empty
        // directory.
        if ((file == null) || !file.exists()) {
            return false;
        }

        return file.delete();
    }

    /**
     * 将InputStream 写到指定的文件中
     *
     * @param fileName 文件名
     * @param is 数据源
     * @param append 是否是追加写，true为追加， false为覆盖之前的
     */
    public static void writeStream(String fileName, InputStream is, boolean append) {
        // An empty file name or null stream does nothing.
        if (TextUtils.isEmpty(fileName) || is == null) {
            return;
        }

        try {

            // append false truncates an existing file and true writes after its current end. A
            // missing file is created, but its parent folder must already exist.
            OutputStream os = new FileOutputStream(fileName, append);
            byte[] buff = new byte[1024];
            int len = -1;
            // Copies in 1 KB chunks until read gives -1 at end of stream.
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            // On success the caller's input stream is closed here, so it can't be reused after the
            // call.
            is.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将String写到指定的文件中
     *
     * @param fileName 文件名
     * @param content 字符串内容
     * @param append 是不是追加写，true为追加，false为覆盖之前的
     */
    public static void writeString(String fileName, String content, boolean append) {
        // Empty content returns without touching the file, so an empty string never creates or
        // truncates it.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
        // UTF-8 decoding in readString.
        InputStream is = new ByteArrayInputStream(content.getBytes());

        writeStream(fileName, is, append);
    }

    /**
     * 读取指定路径的文件
     *
     * @param path 文件的路径
     */
    public static String readString(String path) {

        // null stands both for an empty path and for any read failure, such as a missing file.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        try {
            InputStream inputStream = new FileInputStream(file);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            inputStream.close();
            os.flush();
            os.close();
            // The whole file is buffered in memory before it is decoded as UTF-8.
            return os.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取升级的APP的放置目录
     *
     * @param context 上下文
     */
    public static File getUpgradeDir(Context context) {
        // Created on first use, together with any missing parent folders.
        File file = new File(context.getFilesDir(), UPGRADE_DIR_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * 创建指定路径的文件
     *
     * @param context 上下文
     */
    public static File createFile(Context context, String apkName) {
        // Returns null for a null context, an empty name, or when createNewFile throws.
        if ((context == null) || TextUtils.isEmpty(apkName)) {
            return null;
        }

        File file = getUpgradeDir(context);
        file = new File(file, apkName);

        // An existing file of that name is returned as it is, with its content kept, so a caller
        // wanting an empty file must clear it itself.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return file;
    }

    /**
     * 获取apk对应的路径
     */
    public static String getApkSourceDir(Context context, String packageName) {
        // Returns the installed APK path of any package by name, or null when the name is empty or
        // the package is not installed.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            return applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }
}
