package app.motion;

import com.kuaidadi.dss.bean.SensorDetectPreruleParam;
import com.kuaidadi.dss.detect.SensorDetectPreruleStatus;
import config.DetectConstants;
import sensor.MotionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 预规则检测：采样缓冲 & 状态机 & 静止/异常判定。
 * 采样间隔判定以数据时间戳为准；静默计数为采样条数。
 */
public class PreruleDetector {

    // 异常码统计：[0] 为无异常次数，[k + 1] 对应异常码第 k 位
    public int[] flagCounts = new int[10];

    // 状态机
    public SensorDetectPreruleStatus state = SensorDetectPreruleStatus.SensorDetectPreruleStatusSilent;
    /**
     * feed decrements countdown before testing it, so a countdown of 1 leaves Silent on the very
     * next sample.
     */
    public int countdown = DetectConstants.INITIAL_COUNTDOWN;

    public SensorDetectPreruleParam param;
    public SampleBuffer buffer;

    // 环形缓冲：用于波峰后回填样本
    public int ringIndex;
    /**
     * Holds the most recent samples so the lead-up to a peak can be copied into buffer; ringIndex
     * always names the newest entry because pushRing advances before writing.
     */
    public MotionData[] ring;

    public PreruleDetector(SensorDetectPreruleParam param) {
        this.param = param;
        // buffer starts empty; feed fills it only once a peak is found, and resetBuffer gives it a
        // fresh array each time a motion begins.
        this.buffer = new SampleBuffer();
        this.ringIndex = 0;
        this.ring = new MotionData[DetectConstants.SAMPLE_RATE.intValue()];
    }

    // ===================== 步伐切割 =====================

    /**
     * 切割采样中的运动片段。
     * 阶段2：倒数 20 个采样后进入阶段0；
     * 阶段0：加速度模 > 4 时开始片段，并回填此前最多 10 个采样；
     * 阶段1：片段满 60 个采样，或最近 10 个采样平均加速度 ≤ 0.5 时结束片段。
     * 最后只保留相邻间隔均在 [95, 200] 内且 Z 轴线性加速度绝对值全部小于 2 的片段。
     */
    public static List<List<MotionData>> splitStepSegments(final List<MotionData> source) {
        // Starting in step 2 with a countdown of 20 means samples 0 through 19 are never tested
        // for a peak, so the earliest possible trigger is index 20.
        final int detectStepSpan = 10;
        final int stepTimeout = 20;
        final int maxIntervalCount = 60;
        final int step0 = 0;
        final int step1 = 1;
        final int step2 = 2;

        List<List<MotionData>> segments = new ArrayList<>();
        List<MotionData> segment = new ArrayList<>();
        List<MotionData> sourceList = source;

        int step = step2;
        int timeoutReset = 20;

        for (int i = 0; i < sourceList.size(); i++) {
            MotionData sample = sourceList.get(i);

            if (step == step0) {
                if (MotionMath.linearMagnitude(sample) > 4.0) {
                    // Adds the trigger sample and up to nine before it, oldest first as j counts
                    // down; a trigger at i = 25 adds indices 16 through 25, and indices below zero
                    // are skipped.
                    for (int j = detectStepSpan; j > 0; j--) {
                        if (i - j + 1 >= 0) {
                            segment.add(sourceList.get(i - j + 1));
                        }
                    }
                    step = step1;
                }
            } else if (step == step1) {
                // The size test counts the back-filled samples too, so 10 back-filled samples plus
                // 50 later ones close the segment.
                segment.add(sample);
                if (segment.size() >= maxIntervalCount) {
                    segments.add(segment);
                    step = step2;
                    timeoutReset = stepTimeout;
                    segment = new ArrayList<>();
                } else {
                    int lowCount = 0;
                    double sum = 0.0;
                    // The window is the last 10 samples ending at the current one, so it can still
                    // include samples from before the trigger.
                    for (int j = detectStepSpan; j > 0; j--) {
                        if (i - j + 1 >= 0) {
                            sum += MotionMath.linearMagnitude(sourceList.get(i - j + 1));
                            lowCount += 1;
                        }
                    }
                    double mean = lowCount > 0 ? (sum / lowCount) : 9999999.0;
                    if (mean <= 0.5) {
                        segments.add(segment);
                        step = step2;
                        timeoutReset = stepTimeout;
                        segment = new ArrayList<>();
                    }
                }
            } else {
                // After a segment closes, the next 20 samples are ignored before peaks are looked
                // for again.
                timeoutReset -= 1;
                if (timeoutReset <= 0) {
                    step = step0;
                }
            }
        }

        // 时间间隔判定
        List<List<MotionData>> result = new ArrayList<>();
        // A segment still open when source runs out never reached segments and is dropped. A group
        // is kept only if every gap between neighbours lies in 95..200 inclusive and no sample has
        // |linearAcc.z| of 2 or more; one failure rejects the whole group.
        for (List<MotionData> group : segments) {
            boolean checkTime = true;
            for (int i = 1; i < group.size(); i++) {
                long diff = group.get(i).timestamp - group.get(i - 1).timestamp;
                if (diff < 95 || diff > 200) {
                    checkTime = false;
                    break;
                }
            }
            for (MotionData sample : group) {
                if (Math.abs(sample.linearAcc.z) >= 2.0) {
                    checkTime = false;
                }
            }
            if (checkTime) {
                result.add(group);
            }
        }
        return result;
    }

    // ===================== 采样记录 =====================

    public void resetBuffer() {
        // The SampleBuffer object itself is kept, so a reference obtained from getBuffer sees the
        // reset; only its samples array is replaced.
        buffer.count = 0;
        buffer.samples = new MotionData[DetectConstants.BUFFER_SIZE.intValue()];
    }

    public SampleBuffer getBuffer() {
        return buffer;
    }

    /** 每次采样进环形缓冲（用于波峰后回填），游标前移后覆盖旧数据 */
    public void pushRing(final MotionData sample) {
        // With RING_SIZE 5 and ringIndex 4, the next sample goes to slot 0.
        ringIndex = (ringIndex + 1) % DetectConstants.RING_SIZE.intValue();
        ring[ringIndex] = sample;
    }

    /** 记录采样（缓冲区满则不再追加） */
    public final void pushBuffer(final MotionData sample) {
        // Once count reaches BUFFER_SIZE, further samples are dropped without notice.
        if (buffer.count < DetectConstants.BUFFER_SIZE.intValue()) {
            buffer.samples[buffer.count] = sample;
            buffer.count++;
        }
    }

    // ===================== 状态机 =====================

    /**
     * 喂入一个采样，推进状态机。
     * 静默倒计时以采样条数计；到期后方可识别波峰。
     * @return true = 本次运动结束且未出现异常
     */
    public boolean feed(final MotionData sample) {
        // Every sample enters the ring in every state, so the samples before a peak are available
        // even though buffer records nothing until then.
        pushRing(sample);

        if (state == SensorDetectPreruleStatus.SensorDetectPreruleStatusSilent) {
            // The sample that ends the countdown is not tested for a peak; the first test happens
            // on the following sample.
            if (--countdown <= 0) {
                state = SensorDetectPreruleStatus.SensorDetectPreruleStatusWaitIn;
            }
        } else if (state == SensorDetectPreruleStatus.SensorDetectPreruleStatusWaitIn) {
            if (isPeakReached()) {
                // 清空采样记录，将环形缓冲中的样本按时间顺序回填
                state = SensorDetectPreruleStatus.SensorDetectPreruleStatusWaitOut;
                resetBuffer();
                // Copies oldest to newest: with RING_SIZE 5 and ringIndex 1 the slots read are 2,
                // 3, 4, 0, 1, so the peak sample lands last.
                for (int i = DetectConstants.RING_SIZE.intValue() - 1; i >= 0; i--) {
                    int idx = ringIndex - i;
                    if (idx < 0) {
                        idx += DetectConstants.RING_SIZE.intValue();
                    }
                    pushBuffer(ring[idx]);
                }
            }
        } else if (state == SensorDetectPreruleStatus.SensorDetectPreruleStatusWaitOut) {
            // The current sample is added before isStable so the averaging window includes it.
            pushBuffer(sample);
            if (isStable()) {
                // 静默期 = 静默因子 × 采样率
                state = SensorDetectPreruleStatus.SensorDetectPreruleStatusSilent;
                // No new motion can start until this many samples pass. isValidMotion runs only
                // here, so flagCounts changes once per finished motion.
                countdown = DetectConstants.HOLD_FACTOR.intValue() * DetectConstants.SAMPLE_RATE.intValue();
                if (isValidMotion()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 波峰判定：最新采样的加速度模 ≥ inAcc */
    public boolean isPeakReached() {
        return MotionMath.linearMagnitude(ring[ringIndex]) >= param.inAcc;
    }

    /** 稳定判定：缓冲区采满，或最近 outSec 秒内平均加速度 ≤ outAcc */
    public boolean isStable() {
        if (buffer.count >= DetectConstants.BUFFER_SIZE.intValue()) {
            return true;
        }
        // The small epsilon stops a product such as 0.3 × 10, which evaluates to
        // 2.9999999999999996, from flooring to 2 instead of 3.
        int window = (int) Math.floor(param.outSec * DetectConstants.SAMPLE_RATE.intValue() + 1e-06);
        if (buffer.count >= window) {
            double sum = 0.0;
            for (int i = 0; i < window; i++) {
                // Walks backwards from buffer.count - 1, so only the newest window samples are
                // summed.
                sum += MotionMath.linearMagnitude(buffer.samples[buffer.count - i - 1]);
            }
            // If window is 0 the mean is 0.0 / 0, which is NaN, so the comparison fails and only a
            // full buffer can end the motion.
            if (sum / window <= param.outAcc) {
                return true;
            }
        }
        return false;
    }

    // ===================== 异常检测 =====================

    /** 检查当前采样记录的异常；返回 true = 未出现异常 */
    public boolean isValidMotion() {
        // Each check stops at its first failing sample, but every check still runs, so several
        // bits can be set together.
        int flag = 0;

        // 1. 采样时间无效：时间戳为 -1
        for (int i = 0; i < buffer.count; i++) {
            if (buffer.samples[i].timestamp.longValue() == -1L) {
                flag |= 1;
                break;
            }
        }

        // 2. 采样时间不连续：实际间隔不在 [0.95, 2]×理想间隔 范围内
        for (int i = 1; i < buffer.count; i++) {
            double timeDiff = buffer.samples[i].timestamp - buffer.samples[i - 1].timestamp;
            // For a nominal interval of 100 the accepted range is 95 to 200.
            if (timeDiff < DetectConstants.NOMINAL_INTERVAL_MS.intValue() * 0.95
                    || timeDiff > DetectConstants.NOMINAL_INTERVAL_MS.intValue() * 2.0) {
                flag |= 2;
                break;
            }
        }

        // 3. 加速度波动：连续至少 3 个采样 ≥ 3 的波峰次数超过上限
        int crest = 0;
        int crestCount = 0;
        // A run of at least 3 samples at or above 3 counts as a crest only when a lower sample
        // ends it; a run still open at the end of the buffer is not counted. With maxAccWaveCrest
        // 2, the third completed run makes crest 3 and sets bit 4.
        for (int i = 0; i < buffer.count; i++) {
            double acc = MotionMath.linearMagnitude(buffer.samples[i]);
            if (acc >= 3.0) {
                crestCount++;
            } else {
                if (crestCount >= 3) {
                    crest++;
                }
                if (crest > param.maxAccWaveCrest) {
                    flag |= 4;
                    break;
                }
                crestCount = 0;
            }
        }

        // 4. 垂直方向加速度过大
        for (int i = 0; i < buffer.count; i++) {
            double absz = Math.abs(buffer.samples[i].linearAcc.z);
            if (absz > param.maxLinAccZ) {
                flag |= 8;
                break;
            }
        }

        // 5. 姿态变化过大
        MotionData beg = buffer.samples[0];
        double[] attBeg = new double[] { beg.attitude.x, beg.attitude.y, beg.attitude.z };
        for (int i = 1; i < buffer.count; i++) {
            MotionData other = buffer.samples[i];
            // Each sample is compared with the first sample's attitude, not the previous one, so
            // gradual drift adds up.
            double o = MotionMath.angleBetween(attBeg, other.attitude.toArray(), 3);
            if (o > param.maxGravAngle) {
                flag |= 0x10;
                break;
            }
        }

        // 6. 重力变化不平稳
        if (buffer.samples[0].gravity.x != 0.0) { // 无重力数据不做判定
            // The diff rows are sized to BUFFER_SIZE, which pushBuffer never lets count exceed.
            final int padding = DetectConstants.BUFFER_SIZE;
            // 各轴重力二阶差分绝对值之和
            double[] min = new double[] { 0.0, 0.0, 0.0 };
            double[][] diff = new double[3][padding];
            for (int i = 0; i < buffer.count - 1; i++) {
                diff[0][i] = buffer.samples[i + 1].gravity.x - buffer.samples[i].gravity.x;
                diff[1][i] = buffer.samples[i + 1].gravity.y - buffer.samples[i].gravity.y;
                diff[2][i] = buffer.samples[i + 1].gravity.z - buffer.samples[i].gravity.z;
            }
            for (int i = 0; i < buffer.count - 2; i++) {
                for (int j = 0; j < 3; j++) {
                    // min[j] sums the absolute second differences of gravity on axis j.
                    min[j] += Math.abs(diff[j][i + 1] - diff[j][i]);
                }
            }
            double max = 0.0;
            for (int i = 0; i < 3; i++) {
                if (min[i] > max) {
                    max = min[i];
                }
            }
            // count - 2 is the number of second differences: with count 5 there are 3 terms, and
            // an axis total of 3.0 gives a mean of 1.0, which is above 0.8 and sets 0x20.
            if (max / (buffer.count - 2) > 0.8) {
                flag |= 0x20;
            }
        }

        if (flag == 0) {
            // Index 0 counts motions with no anomaly.
            flagCounts[0] += 1;
            return true;
        }

        // Bit k adds 1 to flagCounts[k + 1]; flag 0x12, bits 1 and 4, increments indices 2 and 5,
        // and the loop ends once no set bits remain.
        for (int i = 0; flag > 0; i++) {
            flagCounts[i + 1] += flag & 1;
            flag >>= 1;
        }
        return false;
    }
}
