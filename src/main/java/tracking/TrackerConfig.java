/*
 * Holds an immutable set of tracker tuning values, apart from verbose, which is filled in through
 * the nested Builder. Callers chain Builder setters, each returning the same builder, then call
 * build(), which hands the builder to the constructor. The constructor copies every value, mostly
 * through the Builder's static accessors and for weightA, weightB, mode and verbose by reading the
 * builder fields directly. A few setters clamp or ignore input, so a built config can differ from
 * what a caller passed.
 */
package tracking;

public class TrackerConfig {

    public final float confidence;
    public final String label;
    public final int maxFrames;
    public final int maxCount;
    public final float iouThreshold;
    public final float trackThreshold;
    public final int timeoutMs;
    public final float aspectRatio;
    public final float weightB;
    public final float scale;
    public final float matchThreshold;
    public final float maxDistance;
    public final float weightA;
    public final float centerY;
    public final int stepCount;
    public final int mode;
    public final float centerX;
    public final boolean enabled;
    public final int levels;
    /**
     * The only non-final field, so it can be switched after construction, and isVerbose returns
     * whatever it currently holds.
     */
    public boolean verbose;
    public final int minHits;

    /**
     * Takes a snapshot of the builder, so later setter calls on the same builder do not reach
     * configs already built. A null builder fails with a NullPointerException at the first
     * accessor call. maxCount, iouThreshold, timeoutMs, aspectRatio, levels and minHits have no
     * getter here and are read through their public fields.
     */
    public TrackerConfig(Builder builder) {

        maxDistance = Builder.getMaxDistance(builder);
        centerX = Builder.getCenterX(builder);
        scale = Builder.getScale(builder);
        centerY = Builder.getCenterY(builder);

        matchThreshold = Builder.getMatchThreshold(builder);
        trackThreshold = Builder.getTrackThreshold(builder);
        maxCount = Builder.getMaxCount(builder);
        timeoutMs = Builder.getTimeoutMs(builder);

        label = Builder.getLabel(builder);
        maxFrames = Builder.getMaxFrames(builder);
        enabled = Builder.isEnabled(builder);
        minHits = Builder.getMinHits(builder);

        iouThreshold = Builder.getIouThreshold(builder);
        levels = Builder.getLevels(builder);
        confidence = Builder.getConfidence(builder);
        stepCount = Builder.getStepCount(builder);
        aspectRatio = Builder.getAspectRatio(builder);
        weightA = builder.weightA;
        weightB = builder.weightB;
        mode = builder.mode;

        verbose = builder.verbose;

    }

    public float getMatchThreshold() {
        return matchThreshold;
    }


    public float getConfidence() {
        return confidence;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getTrackThreshold() {
        return trackThreshold;
    }

    public int getStepCount() {
        return stepCount;
    }

    public String getLabel() {
        return label;
    }

    public float getScale() {
        return scale;
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    public float getWeightA() {
        return weightA;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getWeightB() {
        return weightB;
    }

    public int getMaxFrames() {
        return maxFrames;
    }

    public int getMode() {
        return mode;
    }

    public float getCenterY() {
        return centerY;
    }

    public static final class Builder {

        /**
         * Defaults apply to any field the caller never sets. Fields without an initializer keep
         * Java defaults: label is null, enabled is false, and scale, centerX and centerY are 0.
         */
        public int maxCount = 1000;
        public String label;
        public float weightB = 0.5F;
        public boolean verbose = false;
        public float weightA = 0.5F;
        public int levels = 2;
        public int minHits = 3;
        public float confidence = 0.5F;
        /**
         * Stays 0 if setMaxFrames is never called, even though the setter itself never stores a
         * value below 1.
         */
        public int maxFrames;
        /**
         * The float closest to one third.
         */
        public float aspectRatio = 0.33333334F;
        /**
         * The largest finite float unless a caller sets a smaller value.
         */
        public float maxDistance =  Float.MAX_VALUE;
        public float scale;
        public float iouThreshold = 0.5F;
        public boolean enabled;
        public float trackThreshold = 0.3F;
        public float matchThreshold = 0.3F;
        public int timeoutMs = 3000;
        public float centerX;

        public int mode = 0;
        public float centerY;
        public int stepCount = 3;

        /**
         * Plain setters like this one store any value unchecked and return this for chaining, for
         * example builder.setMode(1).setMaxCount(50).
         */
        public Builder setIouThreshold(float iouThreshold) {
            this.iouThreshold = iouThreshold;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }


        /**
         * Each call creates a new config from the current field values, so one builder can produce
         * several configs, with setter calls made in between.
         */
        public TrackerConfig build() {
            return new TrackerConfig(this);
        }

        public Builder setMinHits(int minHits) {
            this.minHits = minHits;
            return this;
        }

        public Builder setCenterY(float centerY) {
            this.centerY = centerY;
            return this;
        }

        public Builder setMaxDistance(float maxDistance) {
            this.maxDistance = maxDistance;
            return this;
        }

        public Builder setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }


        /**
         * Float.compare ranks 0f above -0f and NaN above everything. So 0 and any negative value
         * leave the previous threshold (default 0.3) in place, while NaN is stored.
         */
        public Builder setTrackThreshold(float trackThreshold) {
            // only positive values replace the current one
            if (Float.compare(trackThreshold, 0f) == 1) {
                this.trackThreshold = trackThreshold;
            }
            return this;

        }

        public Builder setWeightA(float weightA) {
            this.weightA = weightA;
            return this;
        }

        /**
         * Raises anything under 1000 to 1000: 250 becomes 1000, 5000 is kept. The default is 3000.
         */
        public Builder setTimeoutMs(int i) {
            this.timeoutMs = i < 1000 ? 1000 : i;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setWeightB(float weightB) {
            this.weightB = weightB;
            return this;
        }

        /**
         * Zero or negative input becomes 1, so setMaxFrames(-4) stores 1 and setMaxFrames(30)
         * stores 30.
         */
        public Builder setMaxFrames(int i) {
            this.maxFrames = i <= 0 ? 1 : i;
            return this;
        }

        public Builder setStepCount(int stepCount) {
            this.stepCount = stepCount;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setLevels(int levels) {
            this.levels = levels;
            return this;
        }

        public Builder setConfidence(float confidence) {
            this.confidence = confidence;
            return this;
        }

        /**
         * Same rule as setTrackThreshold: setMatchThreshold(0f) keeps the current value, default
         * 0.3, and setMatchThreshold(0.7f) replaces it.
         */
        public Builder setMatchThreshold(float matchThreshold) {
            // only positive values replace the current one
            if (Float.compare(matchThreshold, 0f) == 1) {
                this.matchThreshold = matchThreshold;
            }

            return this;
        }

        /**
         * These static accessors read a field of the given builder without changing it, and the
         * TrackerConfig constructor uses them to copy most values. A null argument throws a
         * NullPointerException.
         */
        public static float getMatchThreshold(Builder b) {
            return  b.matchThreshold;
        }

        public static String getLabel(Builder b) {
            return  b.label;
        }

        public static boolean isEnabled(Builder b) {
            return  b.enabled;
        }

        public static float getTrackThreshold(Builder b) {
            return  b.trackThreshold;
        }

        public static int getStepCount(Builder b) {
            return  b.stepCount;
        }

        public static float getAspectRatio(Builder b) {
            return  b.aspectRatio;
        }

        public static int getMaxCount(Builder b) {
            return  b.maxCount;
        }

        public static float getMaxDistance(Builder b) {
            return  b.maxDistance;
        }

        public static float getScale(Builder b) {
            return  b.scale;
        }

        public static int getMaxFrames(Builder b) {
            return  b.maxFrames;
        }

        public static float getConfidence(Builder b) {
            return  b.confidence;
        }

        public static float getCenterX(Builder b) {
            return  b.centerX;
        }

        public static float getCenterY(Builder b) {
            return  b.centerY;
        }

        public static int getMinHits(Builder b) {
            return  b.minHits;
        }

        public static int getTimeoutMs(Builder b) {
            return  b.timeoutMs;
        }



        public static float getIouThreshold(Builder b) {
            return  b.iouThreshold;
        }

        public static int getLevels(Builder b) {
            return  b.levels;
        }


        public Builder setCenterX(float centerX) {
            this.centerX = centerX;
            return this;
        }

        /**
         * verbose is also public on the built config, so it can still be changed there after
         * build().
         */
        public Builder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;

        }
    }
}
