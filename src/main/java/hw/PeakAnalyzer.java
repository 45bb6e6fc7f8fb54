/*
 * Decodes 16-bit PCM bytes into samples and checks whether fewer than ratio samples exceed peak: 1
 * if so, 0 otherwise or for empty input, -1 for null, negative or odd sizes.
 */
package hw;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class PeakAnalyzer {
    //配置开关的key
    public static final String shareToggleKey = "Android_audio_peak_param_share_toggle";
    //配置peak分数上限的key
    public static final String MAX_PEAK_VALUE_KEY = "maxPeakValue";
    //配置peak个数上限的key
    public static final String MAX_PEAK_NUM_KEY = "maxPeakNum";

    /**
     * check音频采样大小点个数小于阈值的情况
     * @param byteBuffer 音频数据
     * @param byteBufferSize 音频字节数组大小
     * @param peak 阈值
     * @param ratio 阈值的点个数上限
     * @return 成功 1，失败 0，异常 -1
     */
    public static int checkPeakCount(byte[] byteBuffer, int byteBufferSize, int peak, int ratio) {
        if (byteBuffer == null || byteBufferSize < 0 || byteBufferSize % 2 != 0) {
            return -1;
        }
        short[] shortBuffer = toShortArray(byteBuffer);
        if (byteBufferSize == 0) {
            return 0;
        }
        int count = 0;
        // byteBufferSize must not exceed byteBuffer.length, since the loop indexes the converted
        // array up to byteBufferSize / 2.
        for (int i = 0; i < byteBufferSize / 2; i++) {
            // Only positive samples strictly above peak count: with peak 1000 and ratio 3, samples
            // 1200, -5000, 1000, 3000 give count 2, so the result is 1.
            if (shortBuffer[i] > peak) {
                count++;
            }
        }
        if (count < ratio) {
            return 1;
        }
        return 0;
    }

    public static short[] toShortArray(byte[] src) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(src.length);
        byteBuffer.order(ByteOrder.nativeOrder());

        byteBuffer.put(src);
        // clear resets the position to 0 so the short view starts at the first byte rather than
        // after the copied data.
        byteBuffer.clear();

        final int length = src.length / 2;
        short[] dest = new short[length];
        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        shortBuffer.get(dest);

        return dest;
    }
}
