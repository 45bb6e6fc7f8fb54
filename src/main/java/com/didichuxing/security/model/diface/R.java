package com.didichuxing.security.model.diface;

public final class R {
    public final static class raw{
        public static final int jalnovel_audio_face_tip=2131820585;
        public static final int jalnovel_audio_face_tip_long=2131820586;
        public static final int jalnovel_audio_read_aloud =2131820587;

        public static final int jalnovel_face_meglive_eye_blink =2131820588;
        public static final int jalnovel_face_meglive_failed =2131820589;
        public static final int jalnovel_face_meglive_mouth_open =2131820590;
        public static final int jalnovel_face_meglive_pitch_down =2131820591;
        public static final int jalnovel_face_meglive_success =2131820592;
        public static final int jalnovel_face_meglive_well_done =2131820593;
        public static final int jalnovel_face_meglive_yaw =2131820594;
    }
}
