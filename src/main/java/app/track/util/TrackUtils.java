/*
 * Static helpers shared by the tracking code, and no mutable state is kept between calls. They
 * query device state through Android system services (audio routing, Bluetooth headset, screen,
 * keyguard), check time windows and prune queues of TimedRecord entries, compute small statistics
 * over double arrays, and handle bytes for zipping, stream reading and hex parsing. The audio
 * queries swallow exceptions and report false, so a failed lookup reads the same as "off". The
 * headset check depends on hasBluetoothPermission, which picks its permission set by SDK level.
 */
package app.track.util;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.component.http.ServerClock;
import com.didichuxing.tracklib.model.OmegaSensor;
import com.didichuxing.tracklib.model.SensorData;
import com.didichuxing.tracklib.model.TimedRecord;
import com.peltelin.driver.util.SystemServiceUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class TrackUtils {
    public static final String TAG = "Utils";

    public static final String[] DRIVER_PACKAGES = new String[]{
            "com.didichuxing.trackdemo",
            "com.sdu.didi.gsui",
            "com.huaxiaozhu.driver",
            "com.sdu.didi.psnger"
    };

    /**
     * Every driver preference goes to one private file named SP_DRIVER_NAME; the editor helper
     * returns a new editor each call, so changes need apply or commit on that same editor.
     */
    public static SharedPreferences getDriverPrefs(Context context) {
        return context.getSharedPreferences("SP_DRIVER_NAME", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getDriverPrefsEditor(Context context) {
        return getDriverPrefs(context).edit();
    }

    /**
     * A zero or negative timestamp counts as unset and is never old. The age uses server time, so
     * navTS 1000 becomes old once ServerClock reads 86,401,000 or more.
     */
    public static boolean isOlderThanOneDay(long navTS) {
        return navTS > 0 && ServerClock.getCurrentTime() - navTS >= TimeUnit.DAYS.toMillis(1);
    }

    /**
     * Each of these four gates returns true with no condition, so none of them stops upload,
     * collection, reporting or tracking.
     */
    public static boolean isUploadAllowed() {
        return true;
    }

    public static boolean isCollectAllowed() {
        return true;
    }

    public static boolean isReportAllowed() {
        return true;
    }

    public static boolean isTrackingAllowed() {
        return true;
    }

    @SuppressLint("MissingPermission")
    public static boolean isBluetoothHeadsetConnected(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no adapter, or a missing permission, reports not connected without
        // querying the profile state.
        if (adapter == null || !hasBluetoothPermission(context)) {
            return false;
        }

        // 检查蓝牙设备的连接状态
        int headsetState = adapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
        // Only a fully connected headset counts; a connecting or disconnecting state returns
        // false.
        return headsetState == BluetoothProfile.STATE_CONNECTED;
    }

    public static boolean isWiredHeadsetOn(Context context) {
        boolean isWiredHeadsetOn = false;
        // Any exception from the service lookup or the AudioManager call is dropped, and the false
        // default stands.
        try {
            AudioManager am = (AudioManager) SystemServiceUtil.getSystemService(context, Context.AUDIO_SERVICE);
            if (am != null) {
                isWiredHeadsetOn = am.isWiredHeadsetOn();
            }
        } catch (Exception e) {
        }
        return isWiredHeadsetOn;
    }

    public static boolean isSpeakerphoneOn(Context context) {
        boolean isSpeakerphoneOn = false;
        try {
            AudioManager am = (AudioManager) SystemServiceUtil.getSystemService(context, Context.AUDIO_SERVICE);
            if (am != null && am.isSpeakerphoneOn()) {
                isSpeakerphoneOn = true;
            }
        } catch (Exception e) {
        }
        return isSpeakerphoneOn;
    }

    public static boolean isBluetoothA2dpOn(Context context) {
        boolean isBluetoothA2dpOn = false;
        try {
            AudioManager am = (AudioManager) SystemServiceUtil.getSystemService(context, Context.AUDIO_SERVICE);
            if (am != null && am.isBluetoothA2dpOn()) {
                isBluetoothA2dpOn = true;
            }
        } catch (Exception e) {
        }
        return isBluetoothA2dpOn;
    }

    public static boolean isScreenOn(Context context) {
        // A null context reports the screen as off instead of failing.
        if (context == null) {
            return false;
        }
        PowerManager pm = (PowerManager) SystemServiceUtil.getSystemService(context, Context.POWER_SERVICE);
        if (pm != null) {
            return pm.isInteractive();
        }
        return false;
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) SystemServiceUtil.getSystemService(context, Context.KEYGUARD_SERVICE);
        return km.isKeyguardLocked();
    }

    /**
     * Tests a single bit of the function mask: functions 0x21 gives true, while 0x1F gives false
     * because the 0x20 bit is clear.
     */
    public static boolean isSensorFlagSet(@NonNull OmegaSensor omegaSensor) {
        return (omegaSensor.getFunctions() & 0x20) == 0x20;
    }

    public static boolean isCollectionNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isMapNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * The cast truncates toward zero, so 1.2345 s gives 1234 ms and -0.0009 s gives 0.
     */
    public static long secondsToMillis(double var) {
        return (long) (var * 1000.0);
    }

    public static boolean isInfinite(double var) {
        return var == Double.NEGATIVE_INFINITY || var == Double.POSITIVE_INFINITY;
    }

    public static boolean isTimeoutReached(long previousTimeMillis, long timeoutMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        // A timeout of zero or less always counts as reached. This check uses the device clock,
        // unlike the server clock in isOlderThanOneDay.
        if (timeoutMillis <= 0 || currentTimeMillis - previousTimeMillis >= timeoutMillis) {
            return true;
        }
        return false;
    }

    /**
     * A null record never counts as expired; a record stamped 5000 with a 1000 ms window expires
     * once the device clock reaches 6000.
     */
    public static boolean isCacheExpired(TimedRecord record, long timeInMillis) {
        return record != null
                && System.currentTimeMillis() - record.getTimeStamp() >= timeInMillis;
    }

    public static boolean hasBluetoothPermission(Context context) {
        // From Android S onward only BLUETOOTH_CONNECT is checked. Earlier levels need both coarse
        // location and the legacy BLUETOOTH permission, and a null context fails either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return context != null
                    && context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return context != null
                && context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(android.Manifest.permission.BLUETOOTH)
                == PackageManager.PERMISSION_GRANTED;
    }

    /***
     * 记录过期方法
     */
    public static void removeExpired(Queue<? extends TimedRecord> records, long millis) {
        // Pruning assumes the records are ordered oldest first. It stops at the first head that
        // has not expired, so an expired record behind a fresh one stays in the queue.
        if (isCollectionNullOrEmpty(records)) return;
        while (true) {
            TimedRecord ts = records.peek();
            if (ts == null) return;
            if (ts.isExpire(millis)) {
                records.poll();
            } else {
                return;
            }
        }

    }

    public static byte[] compressZip(byte[] data, @NonNull String fileName) {
        if (data == null) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zipOutput = new ZipOutputStream(new BufferedOutputStream(baos));
        InputStream input = new ByteArrayInputStream(data);
        try {
            // The output holds one entry named fileName, and that entry holds all of data.
            zipOutput.putNextEntry(new ZipEntry(fileName));
            // Copies the input in 1024-byte chunks.
            byte[] buffer = new byte[16 * 64];
            int read = -1;
            while ((read = input.read(buffer)) != -1) {
                zipOutput.write(buffer, 0, read);
            }
            // Closing zipOutput flushes the buffered stream and writes the zip trailer into baos,
            // so it must come before toByteArray or the archive is cut short.
            zipOutput.closeEntry();
            zipOutput.close();
        } catch (IOException e) {
        }
        // If an IOException occurred, the result holds only the bytes that reached baos before the
        // failure.
        byte[] compressedByteData = baos.toByteArray();
        SecurityLog.logWarning(TAG, "[compressZip] original size: " + data.length + " compressed size: " + compressedByteData.length);
        return compressedByteData;
    }

    /**
     * Null or empty input gives 0 rather than NaN. For example, {1, 2, 6} sums to 9 and gives 3.
     */
    public static double mean(double[] values) {
        double sum = 0;
        if (values != null && values.length > 0) {
            for (double v : values) {
                sum += v;
            }
            sum /= values.length;
        }
        return sum;
    }

    public static double max(double[] values) {
        double max = 0;
        if (values != null && values.length > 0) {
            // Starting from the first element rather than 0 keeps the result correct for
            // all-negative input: {-3, -1} gives -1.
            max = values[0];
            for (double v : values) {
                max = Math.max(max, v);
            }
        }
        return max;
    }

    public static double min(double[] values) {
        double min = 0;
        if (values != null && values.length > 0) {
            // Starting from the first element keeps the result correct for all-positive input: {4,
            // 7} gives 4, not 0.
            min = values[0];
            for (double v : values) {
                min = Math.min(min, v);
            }
        }
        return min;
    }

    /**
     * Interleaves the first two components of each sample, so samples (a0,a1) and (b0,b1) become
     * [a0,a1,b0,b1]. A null or empty list gives null. Each getData() must have at least two
     * values.
     */
    public static double[] toInterleavedArray(List<SensorData> sensorDataList) {
        if (!isCollectionNullOrEmpty(sensorDataList)) {
            double result[] = new double[sensorDataList.size() * 2];
            for (int i = 0; i < sensorDataList.size(); i++) {
                SensorData sensorData = sensorDataList.get(i);
                result[i * 2] = sensorData.getData()[0];
                result[i * 2 + 1] = sensorData.getData()[1];
            }
            return result;
        }
        return null;
    }

    /**
     * A null argument does nothing, and a failure while closing is ignored.
     */
    public static void closeQuietly(Closeable strem) {
        if (strem != null) {
            try {
                strem.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reads in chunks the size of the caller's buffer until end of stream, then closes the stream.
     * If read throws, the exception propagates before the close is reached.
     */
    public static byte[] readStream(InputStream in, @NonNull final byte[] buf) throws IOException {
        if (in == null) return null;
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] temp = buf;
        int readLenth;
        while ((readLenth = in.read(temp)) != -1) {
            result.write(temp, 0, readLenth);
        }
        closeQuietly(in);
        return result.toByteArray();
    }

    /**
     * Turns each pair of hex digits into one byte, high nibble first: "1f" gives (1 << 4) + 15 =
     * 31. Null or empty input gives null, and the input is read in pairs, so its length is
     * expected to be even.
     */
    public static byte[] hexToBytes(String hex) {
        if (!TextUtils.isEmpty(hex)) {
            int len = hex.length();
            byte[] data = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character
                        .digit(hex.charAt(i + 1), 16));
            }
            return data;
        }
        return null;
    }

    /**
     * Returns the largest absolute difference between neighbouring values: {1, 4, 2} gives max(3,
     * 2) = 3. Fewer than two values give 0.
     */
    public static double maxStepChange(double[] timeSeries) {
        if (timeSeries.length < 2) {
            return 0;
        }
        double maxStep = 0;
        for (int i = 0; i < timeSeries.length - 1; i++) {
            maxStep = Math.max(maxStep, Math.abs(timeSeries[i] - timeSeries[i + 1]));
        }
        return maxStep;
    }

    /** Drops the records at the head of the queue that were taken at least expiryMillis ago. */
    public static <T extends com.didichuxing.tracklib.model.TimedRecord> void trimExpired(java.util.Queue<T> records, long expiryMillis) {
        T head;
        // The loop condition does the peek and the expiry test together, so pruning stops at the
        // first fresh head or when the queue is empty.
        while ((head = records.peek()) != null && head.isExpire(expiryMillis)) {
            records.poll();
        }
    }
}
