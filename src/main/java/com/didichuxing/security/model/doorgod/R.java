package com.didichuxing.security.model.doorgod;

public final class R {
    public final static class raw{
        public static final int safe_god_sound_collectpg_focus=2131820596;
        public static final int safe_god_sound_collectpg_focus_done=2131820597 ;
        public static final int safe_god_sound_collectpg_taking_pictures=2131820598;
        public static final int safe_god_sound_cyzg_guide=2131820599;
        public static final int safe_god_sound_jdk_guide=2131820600;
        public static final int safe_god_sound_uploadpg=2131820601;
        public static final int safety_god_sound_electronic_jsz=2131820602;
        public static final int safety_god_sound_electronic_xsz=2131820603;
        public static final int safety_god_sound_no_good_quality_b=2131820604;
        public static final int safety_god_sound_no_good_quality_c1_nocarnodoor=2131820605;
        public static final int safety_god_sound_no_good_quality_c1_toodark=2131820606;
        public static final int safety_god_sound_no_good_quality_r=2131820607;
        public static final int safety_god_sound_pos_not_centered=2131820608;
        public static final int safety_god_sound_step_intro=2131820609;
        public static final int safety_god_sound_step_recognize=2131820610;
        public static final int safety_god_sound_step_upload=2131820611;
        public static final int safety_god_sound_step_upload_c1=2131820612;
        public static final int safety_god_sound_step_upload_c2=2131820613;
        public static final int safety_god_sound_too_close=2131820614;
        public static final int safety_god_sound_too_far=2131820615;
        public static final int safety_god_sound_wrong_label_x1=2131820616;
        public static final int safety_god_sound_wrong_label_x2=2131820617;
    }
}
