/*
 * Fixed-size GpsSample array with count, mean and variance, all starting at zero.
 */
package app.sensor2;

import app.sensor.config.BufferConfig;

public class SampleBuffer {
    public GpsSample[] samples;     // 样本数组
    public int count;                // 当前样本数量
    public float mean;               // 均值
    public float variance;           // 方差

    public SampleBuffer() {
        samples = new GpsSample[BufferConfig.bufferSize];
        // Fills each slot so that none is null; the array keeps the size read at construction.
        for (int i = 0; i < BufferConfig.bufferSize; i++) {
            samples[i] = new GpsSample();
        }
        count = 0;
        mean = 0;
        variance = 0;
    }
}
