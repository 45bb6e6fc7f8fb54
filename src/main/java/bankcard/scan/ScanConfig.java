/*
 * Holds a scan's timeout and three ordered lists of steps, made only through its Builder. The
 * Builder gathers steps in call order, and build copies its lists, so later builder calls leave a
 * built config untouched.
 */
package bankcard.scan;

import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A bank card scan's checks: detection and recognition filters, the processors of the card
 * number, and how long the scan may take.
 */
public final class ScanConfig {
    /**
     * Taken from DetectConfig when the class is initialised; a Builder not given a timeout uses
     * it.
     */
    public static final long DEFAULT_TIMEOUT_MS = DetectConfig.defaultTimeoutMs;

    private final long timeoutMs;
    private final List<Filters.Filter<DetectInfo>> detectors;
    private final List<Filters.Filter<RecongnitionInfo>> recognizers;
    private final List<Processors.Processor<String, String>> postProcessors;

    private ScanConfig(Builder builder) {
        timeoutMs = builder.timeoutMs;
        // Copied here, so one Builder can build several configs and keep adding steps between
        // them.
        detectors = new ArrayList<>(builder.detectors);
        recognizers = new ArrayList<>(builder.recognizers);
        postProcessors = new ArrayList<>(builder.postProcessors);
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * Returns the config's own list, not a copy, so a caller that changes it changes the config.
     */
    public List<Filters.Filter<DetectInfo>> getDetectors() {
        return detectors;
    }

    public List<Filters.Filter<RecongnitionInfo>> getRecognizers() {
        return recognizers;
    }

    public List<Processors.Processor<String, String>> getPostProcessors() {
        return postProcessors;
    }

    public static class Builder {
        private long timeoutMs = DEFAULT_TIMEOUT_MS;
        private final List<Filters.Filter<DetectInfo>> detectors = new ArrayList<>();
        private final List<Filters.Filter<RecongnitionInfo>> recognizers = new ArrayList<>();
        private final List<Processors.Processor<String, String>> postProcessors = new ArrayList<>();

        /**
         * Appends rather than replaces: a builder holding one detector that copies a config with
         * two ends up with three; only the timeout is overwritten.
         */
        public Builder copyFrom(ScanConfig config) {
            timeoutMs = config.timeoutMs;
            detectors.addAll(config.detectors);
            recognizers.addAll(config.recognizers);
            postProcessors.addAll(config.postProcessors);
            return this;
        }

        public Builder setTimeoutMs(long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder addDetector(Filters.Filter<DetectInfo> detector) {
            detectors.add(detector);
            return this;
        }

        public Builder addRecognizer(Filters.Filter<RecongnitionInfo> recognizer) {
            recognizers.add(recognizer);
            return this;
        }

        public Builder addPostProcessor(Processors.Processor<String, String> processor) {
            postProcessors.add(processor);
            return this;
        }

        public ScanConfig build() {
            return new ScanConfig(this);
        }
    }
}
