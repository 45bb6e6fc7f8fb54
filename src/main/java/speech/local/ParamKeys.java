/*
 * Holds parameter key strings and small index numbers as compile-time constants, which Java
 * inlines into calling classes, so changing a value means recompiling every caller too.
 */
package speech.local;

public class ParamKeys {

    public static final String param11Key = "param_11";

    public static final String urlKey = "url";

    public static final String orderIdKey = "order_id";

    public static final String useMicKey = "useMic";

    public static final int twoIndex = 2;

    public static final int zeroIndex = 0;
    public static final String xtypeKey = "xtype";
    public static final String pidKey = "pid";


    public static final String appParamKey = "app_param";

    public static final String vadConfigKey = "vadConfig";

    public static final String sampleKey = "sample";


    public static final int oneIndex = 1;

    public static final String typeKey = "type";


}
