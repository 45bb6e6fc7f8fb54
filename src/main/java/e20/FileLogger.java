/*
 * Writes timestamped log lines to text files on external storage and rotates them, all on one
 * background thread. A LogAction carries an action code and a parameter map inside an Intent, and
 * sendIntent hands that Intent to a single-thread executor without sending it anywhere else.
 * processIntent then picks the work by action code: ACTION_LOG and ACTION_WRITE append a line, and
 * ACTION_ROTATE copies one log into another and empties the source. appendToFile writes each line
 * either as a length-prefixed AES record in a "logback-" file or as plain UTF-8 text, depending on
 * isApkInDebug() and the line length. Since one thread runs every task in submission order, writes
 * and rotations never interleave.
 */
package e20;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.didichuxing.pkg.download.debug.DebugProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FileLogger {

    public static final int MAX_MESSAGE_LENGTH = 10 * 1024;
    public static final int BLOCK_SIZE = 16;
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String DAY_PATTERN = "yyyyMMdd";
    public static final String LOG_DIR_NAME = ".WL";
    /**
     * The executor has one worker thread, so queued log tasks run one at a time in the order they
     * were sent.
     */
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static final int BYTE_MASK = 0xff;
    public static final int ZERO = 0;
    public static final int BITS_PER_BYTE = 8;
    public static final double TIMESTAMP_THRESHOLD = 1e11;
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int HOURS_PER_DAY = 24;

    /**
     * AES加密
     */
    public static final class AesCipher {
        public final static int KEY_LENGTH = 16;
        public final IvParameterSpec ivSpec;
        public final SecretKeySpec keySpec;

        /**
         * The key bytes are cut or zero-padded to 16 for the AES key. A 10-byte key, for example,
         * gives those 10 bytes plus 6 zeros. The IV is built from the key's bytes as they are
         * given.
         */
        public AesCipher(String key) {
            byte[] bytes = key.getBytes();
            byte[] ivSpecData = new byte[KEY_LENGTH];
            System.arraycopy(bytes, 0,
                    ivSpecData, 0, Math.min(bytes.length, KEY_LENGTH));
            keySpec = new SecretKeySpec(ivSpecData,"AES");
            ivSpec = new IvParameterSpec(bytes);
        }

        /**
         * A new CBC cipher is set up on every call. Any exception from it is swallowed and the
         * input array is returned as it is.
         */
        public byte[] encrypt(byte[] source) {
            byte[] encryptedData = source;
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
                encryptedData = cipher.doFinal(source);
            } catch (Exception ignored) {
            }
            return encryptedData;
        }

        public byte[] decrypt(byte[] source) {
            byte[] decryptData = source;
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
                decryptData = cipher.doFinal(source);
            } catch (Exception ignored) {
            }
            return decryptData;
        }
    }

    /**
     * Builds one queued request. The action code picks the branch in processIntent, and params
     * holds the string-valued options that branch reads.
     */
    public static final class LogAction {
        public static final int ACTION_ROTATE = 4;
        public static final int ACTION_LOG = 2;
        public static final int ACTION_WRITE = 3;
        public final int action;
        public final HashMap<String, Object> params;

        public LogAction(int action) {
            this.action = action;
            this.params = new HashMap<>();
        }

        /**
         * HashMap is Serializable, so the map travels as a single extra and processIntent reads it
         * back with getSerializableExtra.
         */
        public void send() {
            Intent intent = new Intent();
            intent.putExtra("action", action);
            intent.putExtra("params", params);
            sendIntent(intent);
        }

        /**
         * Returns this so calls can be chained. The constructor always creates params, so the null
         * test never skips the put.
         */
        public LogAction putParam(String key, Object value) {
            if (null != params) {
                params.put(key, value);
            }
            return this;
        }
    }

    /**
     * Readings below TIMESTAMP_THRESHOLD are multiplied by 1000, and others pass through
     * unchanged. For example, 5e10 becomes 5e13, while 2e11 stays 2e11. formatTime treats the
     * result as milliseconds.
     */
    public static long currentTimeMicros() {
        long ct = System.currentTimeMillis();
        return (ct < TIMESTAMP_THRESHOLD ? ct * 1000 : ct);
    }

    /**
     * An empty or null pattern gives "" without touching the date. A new formatter is built on
     * each call in the default locale.
     */
    public static String formatTime(long time, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return "";
        }
        Date date = new Date(time);
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatNow(String pattern) {
        return formatTime(currentTimeMicros(), pattern);
    }

    public static void sendIntent(Intent intent) {
        handleIntent(intent);
    }

    /**
     * Any Throwable from processing is printed and dropped, so one bad request doesn't stop the
     * executor from running later tasks.
     */
    public static void handleIntent(final Intent intent) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    processIntent(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * If the "params" extra is missing, containsKey throws, and handleIntent's catch absorbs it.
     * Each option is read through toString, and an empty "folder" falls back to getLogDir().
     */
    @SuppressWarnings("unchecked")
    public static void processIntent(Intent intent) {
        HashMap<String, Object> params =
                (HashMap<String, Object>) intent.getSerializableExtra("params");
        // A missing action reads as 0, which matches no case, so nothing is done.
        int action = intent.getIntExtra("action", 0);
        switch (action) {
            case LogAction.ACTION_LOG: {
                String folder = null;
                if (params.containsKey("folder")) {
                    folder = params.get("folder").toString();
                }
                if (TextUtils.isEmpty(folder)) {
                    folder = getLogDir().getAbsolutePath();
                }
                String fileName = null;
                if (params.containsKey("fileName")) {
                    fileName = params.get("fileName").toString();
                }
                String log = null;
                if (params.containsKey("log")) {
                    log = params.get("log").toString();
                }

                // The file name becomes "pkgdownload" or "pkgdownload_" plus the name, and
                // writeDailyLog adds the day. With fileName "net", that gives pkgdownload_net_
                // followed by the yyyyMMdd day and ".txt".
                if (TextUtils.isEmpty(fileName)) {
                    writeDailyLog(folder, "pkgdownload", log);
                } else {
                    writeDailyLog(folder, "pkgdownload_" + fileName, log);
                }
            }
            break;
            case LogAction.ACTION_WRITE:
                processParams(params);
                break;
            case LogAction.ACTION_ROTATE:
                String pathFolder = null;
                if (params.containsKey("folder")) {
                    pathFolder = params.get("folder").toString();
                }
                if (TextUtils.isEmpty(pathFolder)) {
                    pathFolder = getLogDir().getAbsolutePath();
                }
                String oName = null;
                if (params.containsKey("originalFileName")) {
                    oName = params.get("originalFileName").toString();
                }
                String curName = null;
                if (params.containsKey("newFileName")) {
                    curName = params.get("newFileName").toString();
                }
                // The copy must come first, because clearLogFile truncates the source; reversing
                // the order would lose its contents.
                copyLogFile(pathFolder, oName, curName);
                clearLogFile(pathFolder, oName);
                break;
        }
    }

    /**
     * Builds the same folder, name and text as the ACTION_LOG branch, but writes to fileName.txt
     * with no prefix or day suffix.
     */
    public static void processParams(HashMap<String, Object> params) {
        String folder = null;
        if (params.containsKey("folder")) {
            folder = params.get("folder").toString();
        }
        if (TextUtils.isEmpty(folder)) {
            folder = getLogDir().getAbsolutePath();
        }
        String fileName = null;
        if (params.containsKey("fileName")) {
            fileName = params.get("fileName").toString();
        }
        String log = null;
        if (params.containsKey("log")) {
            log = params.get("log").toString();
        }
        writeLogFile(folder, fileName, log);
    }


    /**
     * Gives up on unmounted storage or an empty path or name. A null log is still written, because
     * concatenation turns it into the text "null" after the timestamp and "||".
     */
    public static void writeDailyLog(String path, String fileName, String log) {
        if (!isStorageMounted()) {
            return;
        }
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return;
        }
        if (!path.endsWith(
                File.separator)) {
            path += File.separator;
        }
        String dayBasedFileName = fileName + "_"
                + formatTime(currentTimeMicros(), "yyyyMMdd");
        log = formatNow(TIME_PATTERN) + "||" + log;
        appendToFile(path, dayBasedFileName + ".txt", log);
    }

    /**
     * Appends to cFile, writing a newline before each line read. The appended block therefore
     * starts with a line break and ends without one. Errors are printed, and cFile keeps whatever
     * was written before the failure.
     */
    public static void copyFile(File oFile, File cFile) {
        Writer writer = null;
        try {
            writer = new FileWriter(cFile, true);
            BufferedReader bfr = new BufferedReader(new InputStreamReader(new
                    FileInputStream(oFile), "utf-8"));
            String line;
            while ((line = bfr.readLine()) != null) {
                writer.write("\n");
                writer.write(line);
                writer.flush();
            }
            bfr.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Empties fName.txt and, when isApkInDebug() is false, its "logback-" twin. Opening a
     * FileOutputStream without append truncates the file to zero bytes. A missing plain file is
     * created empty.
     */
    public static void clearLogFile(String pName, String fName) {
        if (!isStorageMounted()) {
            return;
        }
        if (TextUtils.isEmpty(pName) || TextUtils.isEmpty(fName)) {
            return;
        }
        if (!pName.endsWith(File.separator)) {
            pName += File.separator;
        }
        File xorFile = new File(pName + "logback-" + fName + ".txt");
        if (!DebugProperties.INSTANCE.isApkInDebug() && xorFile.exists()) {
            try {
                new FileOutputStream(xorFile).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File cFile = new File(pName + fName
                + ".txt");
        Writer writer = null;
        try {
            if (!cFile.exists()) {
                cFile.createNewFile();
            }

            writer = new FileWriter(cFile);
            writer.write("");
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Equal source and target names are rejected, since copying a file onto itself would append it
     * to itself. The plain .txt is copied line by line.
     */
    public static void copyLogFile(String pName, String oName, String cName) {
        if (!isStorageMounted()) {
            return;
        }
        if (TextUtils.isEmpty(pName) || TextUtils.isEmpty(oName)
                || TextUtils.isEmpty(cName) || oName.equals(cName)) {
            return;
        }
        if (!pName.endsWith(
                File.separator)) {
            pName += File.separator;
        }
        File oFile = new File(pName + oName
                + ".txt");
        File cFile = new File(pName + cName
                + ".txt");
        copyFile(oFile, cFile);
        // The "logback-" file holds binary records, so it is appended byte for byte rather than
        // through a line reader.
        if (!DebugProperties.INSTANCE.isApkInDebug()) {
            copyRawFile(new File(pName + "logback-" + oName + ".txt"),
                    new File(pName + "logback-" + cName + ".txt"));
        }
    }

    private static void copyRawFile(File oFile, File cFile) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(oFile);
            out = new FileOutputStream(cFile, true);
            // MAX_MESSAGE_LENGTH doubles here as a 10240-byte chunk size. The target is opened in
            // append mode, so repeated rotations into the same name accumulate.
            byte[] buffer = new byte[MAX_MESSAGE_LENGTH];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }


    /**
     * Same steps as writeDailyLog, but the name is used as given with ".txt" added, so all lines
     * land in one file.
     */
    public static void writeLogFile(String path, String fileName, String log) {
        if (!isStorageMounted()) {
            return;
        }
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return;
        }
        if (!path.endsWith(
                File.separator)) {
            path += File.separator;
        }
        log = formatNow(TIME_PATTERN) + "||" + log;
        appendToFile(path, fileName + ".txt", log);
    }


    /**
     * Read-only and checking states also count as mounted. A later write can still fail there, and
     * appendToFile catches and prints that failure. Any Throwable from the query yields false.
     */
    public static boolean isStorageMounted() {
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)
                    || Environment.MEDIA_CHECKING.equalsIgnoreCase(state)
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state)) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The encrypted branch runs only when isApkInDebug() is false and log is non-empty and at most
     * 10240 chars, counting the timestamp prefix. Otherwise the text goes to the plain file under
     * fileName. This also covers a non-debug line that is too long.
     */
    public static void appendToFile(String path, String fileName, String log) {
        OutputStream os = null;
        try {
            if (!DebugProperties.INSTANCE.isApkInDebug() && !TextUtils.isEmpty(log)
                    && log.length() <= MAX_MESSAGE_LENGTH) {
                String xorFileName = "logback-" + fileName;
                os = new LogbackFileOutputStream(new File(path + xorFileName),
                        true);
                AesCipher encryptor = new AesCipher("KEY_PLACEHOLDER_");
                byte[] bytes = toBytes(log + "\n");
                // A null from toBytes means the conversion ran out of memory, and then nothing is
                // written.
                if (null != bytes && bytes.length != ZERO) {
                    // Each record is a 4-byte big-endian length followed by the ciphertext. With
                    // PKCS5 padding a 30-byte line becomes 32 bytes, and a 32-byte line becomes
                    // 48, so a reader can split the file by those prefixes.
                    byte[] enBytes =
                            encryptor.encrypt(bytes);
                    if (null != enBytes && enBytes.length != ZERO) {
                        // each record is prefixed with its length
                        writeIntBigEndian(os, enBytes.length);
                        os.write(enBytes);
                        os.flush();
                    }
                }
            } else {
                os = new FileOutputStream(new File(path + fileName), true);
                OutputStreamWriter writer = new OutputStreamWriter(os,
                        "utf-8");
                writer.write(log);
                writer.write("\n");
                writer.flush();
                writer.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != os) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Encodes with the platform default charset. It returns null instead of throwing when memory
     * runs out.
     */
    public static byte[] toBytes(String log) {
        byte[] bytes = null;
        try {
            bytes = log.getBytes();
        } catch (OutOfMemoryError e) {
        }
        return bytes;
    }

    /**
     * Writes the most significant byte first. For example, 48 is written as 0x00, 0x00, 0x00,
     * 0x30.
     */
    public static final void writeIntBigEndian(OutputStream out, int v) throws IOException {
        out.write((v >>> (BITS_PER_BYTE * 3)) & BYTE_MASK);
        out.write((v >>> (BITS_PER_BYTE * 2)) & BYTE_MASK);
        out.write((v >>> BITS_PER_BYTE) & BYTE_MASK);
        out.write(v & BYTE_MASK);
    }


    /**
     * The folder ".WL" sits under the external storage root. It is created when missing, and the
     * result of mkdirs is not checked.
     */
    public static File getLogDir() {
        File logDir = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                ".WL");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return logDir;
    }
}
