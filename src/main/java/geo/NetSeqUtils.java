/*
 * Holds process-wide request sequence state: init builds an MD5 prefix and installs a fresh shared
 * AtomicInteger starting at 0, after which nextId hands out increasing numbers as strings. Until
 * init has run, counter is null and currentValue and nextId return an empty string.
 */
package geo;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.Md5Util;
import com.didi.map.alpha.adapt.MapUtil;

import java.util.concurrent.atomic.AtomicInteger;

public final class NetSeqUtils {
    public static final int idLength = 10;
    public static AtomicInteger counter;
    public static boolean initialized;
    public static String prefix;

    public static String currentValue() {
        if (counter == null) {
            return "";
        }
        int _value = counter.get();
        return _value + "";
    }

    public static String nextId() {
        if (counter == null) {
            return "";
        }
        // incrementAndGet is atomic, so concurrent callers each get a distinct value; the first id
        // after init is 1.
        int _value = counter.incrementAndGet();
        return _value + "";
    }

    public static boolean isInitialized() {
        return NetSeqUtils.initialized;
    }

    public static String getPrefix() {
        return NetSeqUtils.prefix;
    }

    public static void init() {
        NetSeqUtils.prefix = NetSeqUtils.buildPrefix();
        NetSeqUtils.counter = new AtomicInteger(0);
        NetSeqUtils.initialized = true;
        HWLog.log("hw", "NetSeqUtils-init");
    }

    // MD5(设备指纹 + 时间戳后10位 + 10位随机数)
    public static String buildPrefix() {
        String str = MapUtil.getDDFP();
        StringBuilder sb = new StringBuilder((str.length() + idLength) + 10);
        sb.append(str);
        String _time = Long.toString(HWSystem.currentTime());
        int _timeLength = _time.length();
        // Keeps only the last idLength (10) characters of the time string, so that string needs at
        // least 10 characters or substring throws.
        sb.append(_time.substring(_timeLength - idLength, _timeLength));
        // Math.random()·9+1 lies in [1, 10), so scaling by 1e9 and truncating gives a 10-digit
        // number from 1000000000 to 9999999999.
        sb.append((long) ((Math.random() * 9.0d + 1.0d) * 1.0E9d));
        return Md5Util.getMD5(sb.toString());
    }
}
