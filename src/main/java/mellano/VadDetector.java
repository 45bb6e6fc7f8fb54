package mellano;

import com.xiaoju.speechdetect.vad.vadJni;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import speech.detect.AudioUtils;

/**
 * Synchronized wrapper around the native voice activity detector {@link vadJni}.
 */

public class VadDetector {
    public final vadJni vad = new vadJni();

    public static class InstanceHolder {
        /**
         * Holder idiom: the instance, and with it the native detector, is created lazily on the
         * first getInstance call, and the JVM's class initialisation makes that thread-safe.
         */
        public static final VadDetector INSTANCE = new VadDetector();
    }

    public static VadDetector getInstance() {
        return VadDetector.InstanceHolder.INSTANCE;
    }

    /**
     * 初始化
     */
    public synchronized int init() {
        return vad.hundredfortysixvfqscxo();
    }

    /**
     * set params
     * @param map map < param key, param value >
     * @return 0
     * @throws IOException if the native call returns a non-zero code for a parameter
     */
    public synchronized int setParams(Map map) throws IOException {
        Iterator iter = map.entrySet().iterator();
        int ret = 0;
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            int key = Integer.parseInt(entry.getKey().toString());
            int value = Integer.parseInt(entry.getValue().toString());
            ret = vad.hundredfortysixxjszjwu(key, value);
            if (ret != 0) {
                throw new IOException(ret + "==set params");
            }
        }
        return ret;
    }

    /**
     *
     * @param buf 存放音频数据(pcm)，为 null 时以空数据调用
     */
    public synchronized int detect(byte[] buf) {
        // Bytes are converted to shorts, so the length passed is the sample count, not the byte
        // count; null is passed on as a zero-length call.
        if (null != buf) {
            short[] buffer_array = AudioUtils.bytesToShorts(buf);
            return vad.hundredfortysixvetqbii(buffer_array, buffer_array.length);
        }
        return vad.hundredfortysixvetqbii(null, 0);
    }

    /**
     * @param buffer 存放音频数据(pcm)
     * @param total_size  音频数据(pcm)长度
     */
    public synchronized int feed(byte[] buffer, int total_size) {
        return vad.hundredfortysixrvseh(buffer, total_size);
    }

    public synchronized int getStatus() {
        return vad.hundredfortysixcbqpdmuw();
    }

    /**
     * 状态重置
     */
    public synchronized int reset() {
        return vad.zenmetec();
    }

    /**
     * 释放
     */
    public synchronized int release() {
        return vad.hundredfortysixebeuzzxc();
    }
}
