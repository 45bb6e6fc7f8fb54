/*
 * Averages gyroscope and accelerometer samples over short time windows, keeping each sensor's
 * sums, counts and last close time in shared static fields. Each detect method takes one sample
 * with an elapsed time in milliseconds. It returns false while the sample only adds to the open
 * window, and true when a window closes or restarts, with the result left in gyroAverage or
 * accelAverage. Calls for one sensor should come in time order, because each window is measured
 * from that sensor's last close time.
 */
package app.vdr.sensor;

public class StillnessDetector {
    public static float[] gyroAverage = new float[]{0, 0, 0};
    public static float[] accelAverage = new float[]{0, 0, 0};
    public static float[] gyro_sum = new float[]{0, 0, 0};
    public static float[] accel_sum = new float[]{0, 0, 0};
    /**
     * A window closes once 36 to 80 ms have passed since the last close, which is 0.9 and 2 times
     * this value.
     */
    public static double windowSeconds = 0.04;  //滑窗大小 40ms
    public static int gyroCount = 0;
    public static int accelCount = 0;
    public static final double minInterval = 0.1;
    public static double gyroLastTime = 0;
    public static double accelLastTime = 0;
    /**
     * A gap of more than one second since the last close restarts that sensor's window. So does a
     * last time still at 0, which is the case on the first call.
     */
    public static double gyroGap = 1;
    public static double accelGap = 1;

    public static boolean detectGyroWindow(float[] gyro, long systemElapsedMs) {
        double now = systemElapsedMs / 1000.0;
        // 第一次调用 or 时间非法
        if (gyroLastTime < 0.001 || Math.abs(now - gyroLastTime) > gyroGap) {
            gyroAverage = gyro;
            gyroLastTime = now;
            gyro_sum[0] = 0;
            gyro_sum[1] = 0;
            gyro_sum[2] = 0;
            gyroCount = 0;
            return true;
        }
        // Example with 10 ms samples: a restart at 5.000 s returns true. Samples at 5.010, 5.020
        // and 5.030 s are under 36 ms, so they only add to the sum and return false. The sample at
        // 5.040 s falls in the 36–80 ms band, brings the count to 4, sets the average to sum/4 and
        // returns true. The sample that restarts a window is not counted in the next sum.
        if (now - gyroLastTime < windowSeconds * 0.9) {
            // 当前滑窗内
            gyro_sum[0] += gyro[0];
            gyro_sum[1] += gyro[1];
            gyro_sum[2] += gyro[2];
            gyroCount++;
            return false;
        } else if (now - gyroLastTime >= windowSeconds * 0.9 && now - gyroLastTime <= windowSeconds * 2) {
            gyro_sum[0] += gyro[0];
            gyro_sum[1] += gyro[1];
            gyro_sum[2] += gyro[2];
            gyroCount++;
            gyroAverage[0] = gyro_sum[0] / gyroCount;
            gyroAverage[1] = gyro_sum[1] / gyroCount;
            gyroAverage[2] = gyro_sum[2] / gyroCount;
            gyro_sum[0] = 0;
            gyro_sum[1] = 0;
            gyro_sum[2] = 0;
            gyroCount = 0;
            gyroLastTime = now;
            return true;
        } else {
            gyroAverage = gyro;
            gyroLastTime = now;
            gyro_sum[0] = 0;
            gyro_sum[1] = 0;
            gyro_sum[2] = 0;
            gyroCount = 0;
            return true;
        }
    }

    /**
     * Applies the same windowing as detectGyroWindow to accelerometer samples, with its own sums,
     * count and last time.
     */
    public static boolean detectAccelWindow(float[] accel, long systemElapsedMs) {
        double now = systemElapsedMs / 1000.0;
        // 第一次调用 or 时间非法
        if (accelLastTime < 0.001 || Math.abs(now - accelLastTime) > accelGap) {
            accelAverage = accel;
            accelLastTime = now;
            accel_sum[0] = 0;
            accel_sum[1] = 0;
            accel_sum[2] = 0;
            accelCount = 0;
            return true;
        }
        if (now - accelLastTime < windowSeconds * 0.9) {
            // 当前滑窗内
            accel_sum[0] += accel[0];
            accel_sum[1] += accel[1];
            accel_sum[2] += accel[2];
            accelCount++;
            return false;
        } else if (now - accelLastTime >= windowSeconds * 0.9 && now - accelLastTime <= windowSeconds * 2) {
            accel_sum[0] += accel[0];
            accel_sum[1] += accel[1];
            accel_sum[2] += accel[2];
            accelCount++;
            accelAverage[0] = accel_sum[0] / accelCount;
            accelAverage[1] = accel_sum[1] / accelCount;
            accelAverage[2] = accel_sum[2] / accelCount;
            accel_sum[0] = 0;
            accel_sum[1] = 0;
            accel_sum[2] = 0;
            accelCount = 0;
            accelLastTime = now;
            return true;
        } else {
            accelAverage = accel;
            accelLastTime = now;
            accel_sum[0] = 0;
            accel_sum[1] = 0;
            accel_sum[2] = 0;
            accelCount = 0;
            return true;
        }
    }
}
