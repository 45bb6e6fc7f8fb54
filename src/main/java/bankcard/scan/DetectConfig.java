/*
 * Holds the settings for one scan task: a timeout, an attempt count, and lists of detection
 * listeners, recognition listeners and string filters. Instances come only from the nested
 * Builder, which starts with a five-minute timeout, zero attempts and null lists, and whose build
 * passes its values straight to the private constructor. Each value has both a public getter and a
 * package-level static reader that takes the config.
 */
package bankcard.scan;

import androidx.annotation.IntRange;

import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查任务配置類
 */
public final class DetectConfig {
    /**
     * Null unless the builder set or added filters, so readers must handle null as well as an
     * empty list; the same holds for the two listener lists.
     */
    private List<PostProcess.Filter<String, String>> postProcessors;
    private List<ScanEvents.Listener<DetectInfo>> detectors;
    private List<ScanEvents.Listener<RecongnitionInfo>> recognizers;
    /**
     * 较大的默认超时时间
     */
    public static final long defaultTimeoutMs = 300_000L;
    /**
     * In milliseconds; the builder starts it at defaultTimeoutMs, 300,000 ms or five minutes,
     * unless setTimeoutMs or copyFrom changes it.
     */
    private long timeoutMs;
    /**
     * Left at 0 unless setMaxAttempts or copyFrom sets it; nothing here checks for zero or
     * negative values.
     */
    private int maxAttempts;

    /**
     * Stores each list reference as given, without copying, so a config and the builder that made
     * it share the same list objects.
     */
    private DetectConfig(long timeoutMs, int maxAttempts,
                         List<ScanEvents.Listener<DetectInfo>> detectors,
                         List<ScanEvents.Listener<RecongnitionInfo>> recognizers,
                         List<PostProcess.Filter<String, String>> postProcessors) {
        this.timeoutMs = timeoutMs;
        this.maxAttempts = maxAttempts;
        this.detectors = detectors;
        this.recognizers = recognizers;
        this.postProcessors = postProcessors;
    }

    /**
     * The static readers return the same fields as the public getters; copyFrom uses them to read
     * another config.
     */
    static List<PostProcess.Filter<String, String>> getPostProcessors(DetectConfig config) {
        return config.postProcessors;
    }

    static long getTimeoutMs(DetectConfig config) {
        return config.timeoutMs;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public List<ScanEvents.Listener<DetectInfo>> getDetectors() {
        return detectors;
    }

    public List<ScanEvents.Listener<RecongnitionInfo>> getRecognizers() {
        return recognizers;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public List<PostProcess.Filter<String, String>> getPostProcessors() {
        return postProcessors;
    }

    static int getMaxAttempts(DetectConfig config) {
        return config.maxAttempts;
    }

    static List<ScanEvents.Listener<DetectInfo>> getDetectors(DetectConfig config) {
        return config.detectors;
    }

    static List<ScanEvents.Listener<RecongnitionInfo>> getRecognizers(DetectConfig config) {
        return config.recognizers;
    }

    public static class Builder {
        private long timeoutMs = defaultTimeoutMs;
        private int maxAttempts;
        private List<ScanEvents.Listener<DetectInfo>> detectors;
        private List<ScanEvents.Listener<RecongnitionInfo>> recognizers;
        private List<PostProcess.Filter<String, String>> postProcessors;

        public Builder() {

        }

        public Builder setTimeoutMs(@IntRange(from = 100L) long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setMaxAttempts(int maxAttempts) {
            this.maxAttempts = maxAttempts;
            return this;
        }

        /**
         * Replaces the whole list and drops anything addRecognizer gathered before; passing null
         * returns it to the unset state.
         */
        public Builder setRecognizers(List<ScanEvents.Listener<RecongnitionInfo>> recognizers) {
            this.recognizers = recognizers;
            return this;
        }

        public Builder setDetectors(List<ScanEvents.Listener<DetectInfo>> detectors) {
            this.detectors = detectors;
            return this;
        }

        public Builder setPostProcessors(List<PostProcess.Filter<String, String>> postProcessors) {
            this.postProcessors = postProcessors;
            return this;
        }

        public Builder addDetector(ScanEvents.Listener<DetectInfo> detector) {
            // Creates the list on the first add, so a builder that never gets a detector keeps
            // null rather than an empty list.
            if (this.detectors == null) {
                detectors = new ArrayList<>();
            }
            detectors.add(detector);
            return this;
        }

        public Builder addRecognizer(ScanEvents.Listener<RecongnitionInfo> recognizer) {
            if (this.recognizers == null) {
                recognizers = new ArrayList<>();
            }
            recognizers.add(recognizer);
            return this;
        }

        public Builder addPostProcessor(PostProcess.Filter<String, String> postProcessor) {
            if (this.postProcessors == null) {
                postProcessors = new ArrayList<>();
            }
            postProcessors.add(postProcessor);
            return this;
        }

        /**
         * Overwrites all five values with those of config, including null lists; a later add then
         * appends into the list object config itself holds, because the reference is shared,
         * unless that list was null.
         */
        public Builder copyFrom(DetectConfig config) {
            return this.setTimeoutMs(getTimeoutMs(config))
                    .setMaxAttempts(getMaxAttempts(config))
                    .setDetectors(getDetectors(config))
                    .setRecognizers(getRecognizers(config))
                    .setPostProcessors(getPostProcessors(config));
        }

        public DetectConfig build() {
            // Each call makes a new config, but successive builds share the builder's current
            // lists, so an add after build also changes configs already built when that list
            // existed.
            return new DetectConfig(timeoutMs,
                    maxAttempts,
                    detectors,
                    recognizers,
                    postProcessors);
        }
    }
}
