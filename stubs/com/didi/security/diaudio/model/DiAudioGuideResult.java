// Stand-in for the voice-check SDK's guide reply: agreement, recording, texts/images, colours and behaviour-data switches.
package com.didi.security.diaudio.model;

public class DiAudioGuideResult {
    public Agreement guideAgreement;
    public Recording guideRecording;
    public CopyWriting guideCopyWriting;
    public ViewColor guideViewColor;
    public Steady steady;

    public static class Agreement {
        public boolean defaultChecked;
    }

    public static class Recording {
        /** Seconds. */
        public int recordingDuration;
        public String recordingGuideType;
    }

    public static class CopyWriting {
        public String image2;
        public String image3;
        public String image4;
    }

    public static class ViewColor {
        public String themeColor;
        public String gradientStartColor;
        public String gradientEndColor;
    }

    /** Which face behaviour data to collect ("1" on), and at which intervals. */
    public static class Steady {
        public String isFaceBehaviorData;
        public String isFaceKeyPointsData;
        public String isFaceActionData;
        public String isFaceBufferData;
        public String isFaceKeyPointsInterval;
        public String isFaceKeyBufferInterval;
    }
}
