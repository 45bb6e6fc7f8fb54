/*
 * Holds detection tuning values as public mutable fields, filled in through the nested Builder's
 * chained with-setters and checked by build. build rejects a detection time under 1000 ms, a
 * non-positive fps and a frame skip above fps. It then derives scaledFpsA and timeoutMs from fps,
 * frameSkip and the two ratios, so those ratios must be set before build is called.
 */
package app.detect2;

import java.util.concurrent.atomic.AtomicInteger;

public class DetectSettings {

    public long startTimeMs;

    public int fps;

    public int frameSkip;

    public long detectTimeMs;

    public double scaleA;
    public float confidence;
    public double scaleB;

    public int maxSize;
    public int maxSizeLimit;

    public int cacheSize;

    public int maxFaceCount;

    public boolean trackingEnabled;
    public int trackingWindow;

    public int scaledFpsA;
    public int scaledFpsB;

    public int timeoutMs;

    public int blockSize;

    public int frameLimit;

    public float ratioA;

    public float ratioB;

    public int spareScaledFps;

    public AtomicInteger frameCounter;

    public static class Builder {

       /**
        * Created once per Builder; build returns this same instance, so setter calls made after
        * build still change the settings already returned.
        */
       public  DetectSettings settings;

        public Builder(){
            settings = new DetectSettings();
        }

        public Builder withFps(int fps){
            settings.fps = fps;
            return this;
        }

        public Builder withTrackingEnabled(boolean enable){
            settings.trackingEnabled = enable;
            return this;
        }

        public Builder withMaxFaceCount(int maxFaceCount){
            settings.maxFaceCount=maxFaceCount;
            return this;
        }

        public Builder withCacheSize(int cacheSize){
            settings.cacheSize = cacheSize;
            return this;
        }

        public Builder withScaleA(double scaleA){
            settings.scaleA = scaleA;
            return this;
        }

        public Builder withScaleB(double scaleB){
            settings.scaleB = scaleB;
            return this;
        }

        public Builder withConfidence(float confidence){
            settings.confidence = confidence;
            return this;
        }




       public DetectSettings build(){

            // The checks run in this order, so the first failing one decides which
            // RuntimeException message is thrown.
            if(settings.detectTimeMs < 1000){
                throw new RuntimeException("detect time less than 1000ms");
            }

            if(settings.fps <=0){
                throw new RuntimeException("fps is 0 or less than 0");
            }

            if(settings.frameSkip > settings.fps){
                throw new RuntimeException("frameSkip is larger than fps");
            }


            // frames handled per second once skipped frames are left out
            int secondStageFps = settings.fps / settings.frameSkip;
            // The cast truncates: with fps 30, frameSkip 3 and ratioA 0.5, secondStageFps is 10
            // and scaledFpsA is 5; a ratioA of 0.55 still gives 5.
            settings.scaledFpsA = (int)(secondStageFps * settings.ratioA);
           // Uses the same base scaled by ratioB, so 10 frames with ratioB 2.0 gives 20, and an
           // unset ratioB gives 0.
           settings.timeoutMs = (int)(secondStageFps * settings.ratioB);

            return settings;
        }

        public Builder withRatioB(float ratioB) {
            settings.ratioB = ratioB;
            return this;
        }

        public Builder withRatioA(float ratioA) {
            settings.ratioA = ratioA;
            return this;
        }

        public Builder withBlockSize(int blockSize) {
            settings.blockSize = blockSize;
            return this;
        }

        public Builder withScaledFpsB(int scaledFpsB) {
            settings.scaledFpsB = scaledFpsB;
            return this;
        }

        /**
         * Takes an int although the field is a long; any value under 1000 makes build throw.
         */
        public Builder withDetectTimeMs(int detectTimeMs) {
            settings.detectTimeMs = detectTimeMs;
            return this;
        }

        /**
         * This value is compared against whatever fps holds when build runs, so the order of the
         * two setter calls does not matter.
         */
        public Builder withFrameSkip(int frameSkip) {
            settings.frameSkip = frameSkip;
            return this;
        }

        public Builder withMaxSizeLimit(int maxSizeLimit) {
            settings.maxSizeLimit = maxSizeLimit;
            return this;
        }
    }
}
