/*
 * Classifies motion from a ring buffer of GPS samples, with an IMU trace as an extra check. Both
 * classifiers first reject the window through checkTimestamps. They then walk the ring from head,
 * turning close, recent sample pairs into accelerations in m/s², dropping neighbouring values that
 * jump too far apart, and keeping the two extremes. classifySpeed reports FAST on strong
 * acceleration; classifyPredict returns a type plus a reason code. Both may write the extremes, or
 * zero, into the cache's firstSpeed and secondSpeed.
 */
package app.motion;

import model.DecisionResult;
import model.GpsCache;
import model.GpsSample;
import config.MotionConfig;

public class MotionClassifier
{
    /**
     * Returns 1 at the first zero timestamp, 2 when newest minus oldest exceeds 2 s per slot
     * (window 10: a 25 s span gives 2), else 0.
     */
    public static int checkTimestamps(GpsCache cache)
    {
        long minTs = 1000000000000000L;
        long maxTs = 0;
        for (int i = 0; i < MotionConfig.WINDOW_SIZE; ++i)
        {
            GpsSample sample = cache.samples[i];
            final long ts = sample.timestamp;

            if (ts == 0)
            {
                return 1;
            }

            if (ts > maxTs)
            {
                maxTs = ts;
            }

            if (ts < minTs)
            {
                minTs = ts;
            }
        }

        if ((maxTs - minTs) > 2000
             * MotionConfig.WINDOW_SIZE)
        {
            return 2;
        }

        return 0;
    }

    /**
     * Returns (type, reason): reason 0 for a bad window or other predictType, 1 for too few recent
     * samples, 3 for under 5 km/h, 6 for a shaky IMU trace, 4 for no braking, and 2 with type
     * predictType when confirmed.
     */
    public static DecisionResult<Integer, Integer> classifyPredict(GpsCache cache, long gyrScopeTS, int predictType, float[] imuArray, int size)
    {
        final int gpsError = checkTimestamps(cache);

        if (gpsError != 0)
        {
            return new DecisionResult<>(MotionConfig.NORMAL, 0);
        }

        // Sentinel 1000 lies far above real decelerations, so minTwo picks it only when fewer than
        // two real values exist.
        float[] speed_arr = new float[MotionConfig.WINDOW_SIZE - 1];

        for (int i = 0; i < MotionConfig.WINDOW_SIZE-1; ++i)
        {
            speed_arr[i] = 1000;
        }

        int cj = 0;
        int cj2 = 0;
        float speed_sum = 0;
        for (int i = 0; i < MotionConfig.WINDOW_SIZE; i++)
        {
            GpsSample gpsSample = cache.samples[(cache.head + i) % MotionConfig.WINDOW_SIZE];

            // Keeps samples at most 7 s older than the gyroscope timestamp; only nonzero speeds
            // enter the average.
            if (gpsSample.timestamp - gyrScopeTS > -7000)
            {
                cj++;

                if (gpsSample.speed != 0)
                {
                    cj2++;
                    speed_sum += (float) (gpsSample.speed);
                }
            }
        }

        if (cj <= 3)
        {
            return new DecisionResult<>(MotionConfig.NORMAL, 1);
        }
        else
        {
            // The tiny addend avoids dividing by zero: with cj2 of 0 the average is 0, giving
            // reason 3. Speeds 6, 7 and 8 m/s average 25.2 km/h and pass.
            float lat_speed = (float) (speed_sum / (cj2 + 0.000001));

            if (lat_speed * 3.6 < 5)
            {
                // NORMAL
                return new DecisionResult<>(MotionConfig.NORMAL, 3);
            }
        }

        if (predictType == 1 || predictType == 3)
        {
            int count = 0;
            int speed_idx = 0;
            int i = 1;
            GpsSample prev_gpsSample = cache.samples[cache.head];
            for (i = 1; i < MotionConfig.WINDOW_SIZE; i++)
            {
                GpsSample gpsSample = cache.samples[(cache.head + i) % MotionConfig.WINDOW_SIZE];

                long time_delta = gpsSample.timestamp - prev_gpsSample.timestamp;

                // Only pairs newer by under 2 s give an acceleration, packed from index 0.
                // Example: 10 then 8 m/s over 500 ms gives -4 m/s².
                if (time_delta > 0 && time_delta < 2000 && (gpsSample.timestamp - gyrScopeTS > -7000))
                {
                    float speed_delta = (float) (gpsSample.speed - prev_gpsSample.speed);
                    float time_d = (float) (time_delta / 1000.0);
                    // count is taken before the jump filter, so values that the filter later
                    // resets still count.
                    if (predictType ==3)
                    {
                        if (speed_delta / time_d < 0)
                            ++count;
                    }
                    speed_arr[speed_idx] = speed_delta / time_d;
                    speed_idx++;
                }
                prev_gpsSample = gpsSample;
            }
            // Neighbouring accelerations that differ by more than 31 km/h/s (about 8.6 m/s²) are
            // both reset to the sentinel as a GPS jump. A sentinel on either side is skipped, so the
            // comparison is only made against real values.
            for (i = 0; i < MotionConfig.WINDOW_SIZE - 2; i++)
            {
                if (Math.abs(speed_arr[i + 1] - 1000.0) < 0.0001 || Math.abs(speed_arr[i] - 1000.0) < 0.0001)
                {
                    continue;
                }

                if (Math.abs(speed_arr[i] - speed_arr[i + 1]) * 3.6 > 31)
                {
                    speed_arr[i] = 1000;
                    speed_arr[i + 1] = 1000;
                }
            }

            // first_speed is the strongest deceleration; second_speed is the next distinct value.
            DecisionResult<Float, Float> fs = minTwo(speed_arr);

            float first_speed = fs.first;
            float second_speed = fs.second;

            if (predictType == 1)
            {
                cache.firstSpeed = first_speed;
                cache.secondSpeed = second_speed;

                int dd = countValleys(imuArray, size);

                // The IMU check runs first; then below -2.6 m/s² (about -9.4 km/h per second)
                // confirms type 1.
                if (dd > 9)
                {
                    return new DecisionResult<>(MotionConfig.NORMAL, 6);
                }
                else
                {
                    if (first_speed < -2.6)
                        return new DecisionResult<>(predictType, 2);
                    else
                        return new DecisionResult<>(MotionConfig.NORMAL, 4);
                }
            }
            else if (predictType == 3)
            {
                cache.firstSpeed = 0;
                cache.secondSpeed = 0;
                if ( count > 0 )
                    return new DecisionResult<>(predictType, 2);
                else
                    return new DecisionResult<>(MotionConfig.NORMAL, 4);
            }
        }
        else if (predictType == 4)
        {
            // Type 4 needs only the recent-and-moving checks above.
            cache.firstSpeed = 0;
            cache.secondSpeed = 0;
            return new DecisionResult<>(predictType, 2);
        }

        return new DecisionResult<>(MotionConfig.NORMAL, 0);
    }

    /**
     * Largest value and the largest strictly below it; [2, 5, 5, 3] gives (5, 3). A null or
     * one-element array returns the lowest finite float twice.
     */
    public static DecisionResult<Float, Float> maxTwo(float[] arr)
    {
        float max = -3.4028235E+38f;
        float sec = -3.4028235E+38f;

        if (arr == null || arr.length < 2)
        {
            return new DecisionResult<>(max, max);
        }

        for (float val : arr)
        {
            if (val > max)
            {
                sec = max;
                max = val;
            } else if (val > sec && val != max)
            {
                sec = val;
            }
        }
        return new DecisionResult<>(max, sec);
    }

    /**
     * Ends are never tested, so size under 3 gives 0; array needs at least size elements. [0, -2,
     * 1, -1, -3, 0] has valleys at 1 and 4.
     */
    public static int countValleys(float[] array, int size) 
    {
        int valleyCount = 0;
        for (int i = 1; i < size - 1; i++) 
        {
            // 如果元素小于左右邻居，则认为它是一个波谷
            if (array[i] < 0 && array[i] < array[i - 1] && array[i] < array[i + 1]) 
            {
                valleyCount++;
            }
        }
        return valleyCount;
    }

    /**
     * Mirror of maxTwo starting from Float.MAX_VALUE; [-3, -3, 1] gives (-3, 1) since the repeat
     * is skipped.
     */
    public static DecisionResult<Float, Float> minTwo(float[] arr)
    {
        float min = Float.MAX_VALUE;
        float sec_min = Float.MAX_VALUE;

        if (arr == null || arr.length < 2)
        {
            return new DecisionResult<>(min, min);
        }

        for (float val : arr)
        {
            if (val < min)
            {
                sec_min = min;
                min = val;
            } else if (val < sec_min && val != min)
            {
                sec_min = val;
            }
        }
        return new DecisionResult<>(min, sec_min);
    }

    /**
     * Uses a 4 s recency limit rather than 7 s, and stores the two largest accelerations in the
     * cache whatever the result.
     */
    public static int classifySpeed(GpsCache cache, long gyrScopeTS) {
        final int gpsError = checkTimestamps(cache);

        if (gpsError != 0) {
            return MotionConfig.NORMAL; // NORMAL
        }

        // 获取头部的GPS样本
        GpsSample currentSample = cache.samples[cache.head];
        int count = 1;
        // Sentinel -1000 sits below real values so maxTwo passes over it; count - 1 is the next
        // free slot.
        float[] speeds = new float[MotionConfig.WINDOW_SIZE-1];
        for (int i = 0; i < MotionConfig.WINDOW_SIZE-1; ++i) {
            speeds[i] = -1000;
        }
        float[] speeds2 = new float[MotionConfig.WINDOW_SIZE];
        speeds2[0] = (float) currentSample.speed;

        // 遍历每个GPS样本
        for (int i = 1; i < MotionConfig.WINDOW_SIZE; ++i) {
            // 计算当前GPS样本的索引
            int index = (cache.head + i) % MotionConfig.WINDOW_SIZE;
        
            // 验证传感器连接时间戳以过滤异常数据
            GpsSample sample = cache.samples[index];
            speeds2[i] = (float)sample.speed;
            // currentSample advances on every step, rejected pairs included, so each delta is
            // between ring neighbours.
            long timeDelta = sample.timestamp - currentSample.timestamp;

            // 如果时间差在0到2000毫秒之间
            if (timeDelta > 0 && timeDelta < 2000 && (sample.timestamp - gyrScopeTS > -4000)) {
                // 计算速度差异
                double speedDelta = sample.speed - currentSample.speed;
                double deltaTimeInSeconds = timeDelta / 1000.0; // 将毫秒转换为秒

                // 保存预测速度差异
                speeds[count - 1] = (float) speedDelta / (float) deltaTimeInSeconds;

                ++count;
            }

            // 更新当前GPS样本
            currentSample = sample;
        }

        for (int i = 0; i < MotionConfig.WINDOW_SIZE-2; i++) 
        {
            if (Math.abs(speeds[i+1] + 1000.0) < 0.0001 || Math.abs(speeds[i] + 1000.0) < 0.0001) 
            {
                continue;
            }
            if ( Math.abs(speeds[i] - speeds[i+1])*3.6 > 31 )
            {
                speeds[i] = -1000;
                speeds[i+1] = -1000;
            }
        }

        DecisionResult<Float, Float> fs = maxTwo(speeds);

        float first_speed = fs.first;
        float second_speed = fs.second;

        cache.firstSpeed = first_speed;
        cache.secondSpeed = second_speed;

        // Thresholds in km/h per second: 3 and 2.5 m/s² give 10.8, 9 and product 97.2, so FAST.
        // With only sentinels first is -1000 and fails.
        if (first_speed * 3.6 > 10 && second_speed * 3.6 > 8 && first_speed*second_speed * 3.6*3.6 > 72)
        {
            return MotionConfig.FAST;
        }
        else
        {
            return MotionConfig.NORMAL;
        }
    }
}
