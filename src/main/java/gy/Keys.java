/*
 * String constants for the JSON node and field names used in feedback data, plus a few shared
 * settings such as a charset name and a file provider suffix.
 */
package gy;

/**
 * <p>
 * 节点和常量key
 * </p>
 */
public class Keys {
    //通用key
    public static final String KEY_IS_DEBUG = "isDebug";
    public static final String KEY_CITY_ID = "cityId";
    public static final String KEY_BUSINESS_ID = "businessId";
    /**
     * Charset name usable wherever an API takes an encoding by name, such as
     * String.getBytes(String).
     */
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String FILE_PROVIDER_SUFFIX = ".mas.feedback.fileProvider";

    //信息节点
    public static final String KEY_OT = "ot";
    public static final String KEY_PT = "pt";
    public static final String KEY_SCREENSHOTS = "screenshots";
    public static final String KEY_LOGCAT = "logcat";
    public static final String KEY_CUSTOM_INFO = "custom_info";
    public static final String KEY_PCC = "pcc";

    //下面是信息节点下的子节点
    public static final String KEY_AV = "av";
    public static final String KEY_AVN = "avn";
    public static final String KEY_OV = "ov";
    public static final String KEY_OVN = "ovn";
    public static final String KEY_MI = "mi";
    public static final String KEY_NT = "nt";
    public static final String KEY_IMSI = "imsi";
    public static final String KEY_SI = "si";
    public static final String KEY_SMI = "smi";
    public static final String KEY_AN = "an";
    public static final String KEY_NAV = "nav";
    public static final String KEY_LANG = "lang";
    public static final String KEY_CCC = "ccc";
    public static final String KEY_CARRIER = "carrier";
    public static final String KEY_UID = "uid";
    public static final String KEY_OMEGASDK = "omegasdk";
    public static final String KEY_B = "b";
    public static final String KEY_SS = "ss";
    public static final String KEY_HUIDUID = "huiduid";

    //问题节点
    public static final String KEY_M = "m";

    //问题，用以问题节点下的信息子节点
    public static final String KEY_MSGID = "msgid";

    //反馈节点
    public static final String KEY_OID = "oid";
    /**
     * Has the same value as KEY_OID, so both constants name the same JSON field.
     */
    public static final String KEY_FEEDBACK_OID = "oid";
    public static final String KEY_F_SEQ = "f_seq";
    public static final String KEY_SEQ = "seq";
    public static final String KEY_RID = "rid";
}
