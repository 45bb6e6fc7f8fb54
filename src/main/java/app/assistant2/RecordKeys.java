/*
 * String constants used as keys and fixed values for recording, page, caller, scene and float-view
 * parameters, plus five numeric caller type codes.
 */
package app.assistant2;

/**
 * description: for record
 */
public class RecordKeys {
    public static final String RECORD_KEY = "psnger_rec";
    public static final String OLD_MAN_RECORD_KEY = "psnger_old_man_rec";
    public static final String OLD_MAN_PRODUCT_ID_KEY = "psnger_old_man_product_id";
    public static final String OLD_MAN_PRODUCT_ACCKEY_KEY = "psnger_old_man_product_acckey";
    /**
     * Despite the name, holds a fixed user-facing hint sentence rather than a key name.
     */
    public static final String HINT_KEY = "这可真是难为我了，小助手还是更擅长帮你查询地点";
    public static final String START_REC_PAGE_KEY = "start_rec_page";
    public static final String END_REC_PAGE_KEY = "end_rec_page";

    public static final String CALLER_KEY = "param_caller";

    public static final String FLOAT_VIEW_TYPE_KEY = "float_view_type";
    public static final String FLOAT_VIEW_TEXT_KEY = "float_view_text";

    public static final String SCENE_ONLINE_PASSENGER = "ONLINE_CAR_HAILING_PASSENGER";

    public static final String CRUISE = "cruise";

    /**
     * Caller type codes 1 through 5; this class gives them no further meaning.
     */
    public static class Caller {
        public static final int CALLER_TYPE_1 = 1;
        public static final int CALLER_TYPE_2 = 2;
        public static final int CALLER_TYPE_3 = 3;
        public static final int CALLER_TYPE_4 = 4;
        public static final int CALLER_TYPE_5 = 5;
    }
}
