/*
 * Holds shared string and number constants: preference keys for daily upper limits, short report
 * field keys, file-name prefixes, names and suffixes, and sizes and timeouts for buffers and
 * network I/O. The class has no behaviour or state beyond these static final values. Java copies
 * constants of this kind into each class that reads them, so code built against an old value keeps
 * using it until that code is rebuilt.
 */
package app.log;

public class MasConstants {
    /**
     * Each upper-limit key is a plain string. When one is passed as the key to the daily-count
     * methods in MasUtil, the stored day number lives under the key itself and that day's count
     * lives under the key followed by the day number, for example upper_limit_crash19000.
     */
    public static final String UPPER_LIMIT_CRASH_KEY = "upper_limit_crash";
    public static final String UPPER_LIMIT_ANR_KEY = "upper_limit_anr";
    public static final String UPPER_LIMIT_NATIVE_CRASH_KEY = "upper_limit_native_crash";
    public static final String UPPER_LIMIT_LAG_KEY = "upper_limit_lag";
    public static final String UPPER_LIMIT_CPU_OVERLOAD_KEY = "upper_limit_cpu_overload";
    /**
     * The socket, disk, thread-count and traffic keys end in _key in their stored string, while
     * the crash, ANR and lag keys do not. The string value, not the constant name, decides what is
     * written, so changing a value leaves counts stored under the old string behind.
     */
    public static final String UPPER_LIMIT_SOCKET_KEY = "upper_limit_socket_key";
    public static final String UPPER_LIMIT_DISK_DETECT_COUNT_EVENT_KEY
            = "upper_limit_disk_detect_count_event_key";
    public static final String UPPER_LIMIT_THREAD_COUNT_EVENT_KEY
            = "upper_limit_thread_count_event_key";
    public static final String UPPER_LIMIT_MEM_OVERLOAD_KEY = "upper_limit_mem_overload";
    public static final String UPPER_LIMIT_CDN_DETECT_OVERLOAD_KEY
            = "upper_limit_cdn_detect_overload";
    public static final String UPPER_LIMIT_CDN_DETECT_ODAY_KEY
            = "upper_limit_cdn_detect_oday";
    public static final String UPPER_LIMIT_TRAFFIC_KEY = "upper_limit_traffic_key";

    public static final String OMG_SNIPER_KEY = "OMGSniper";


    /**
     * Each sequence key is the matching short key below with _seq appended: c_seq, a_seq, l_seq
     * and ce_seq follow C_KEY, A_KEY, L_KEY and CE_KEY.
     */
    public static final String C_SEQ_KEY = "c_seq";
    public static final String A_SEQ_KEY = "a_seq";
    public static final String L_SEQ_KEY = "l_seq";
    public static final String CE_SEQ_KEY = "ce_seq";

    /**
     * Charset name in the form accepted by String.getBytes(String) and by the String(byte[],
     * String) constructor.
     */
    public static final String CHARSET_UTF8 = "UTF-8";

    public static final String IMPROVE_SUFFIX = "-IMPROVE";
    public static final String BACKGROUND_KEY = "background";
    public static final String FOREGROUND_KEY = "forground";

    public static final String SDK_TAG = "massdk";
    public static final String OMEGA_NAME = "omega";
    public static final String DYC_PLUGIN_NAME = "dycplugin";
    public static final String REMOTE_CONF_FILE = "remote.conf";

    public static final String A_KEY = "a";
    public static final String L_KEY = "l";
    public static final String CE_KEY = "ce";
    public static final String C_KEY = "c";
    public static final String NT_KEY = "nt";
    public static final String NC_KEY = "nc";
    public static final String DE_KEY = "de";
    public static final String ASI_KEY = "asi";
    public static final String AST_KEY = "ast";
    public static final String PT_KEY = "pt";
    public static final String CH_KEY = "ch";
    public static final String OV_KEY = "ov";
    public static final String OAN_KEY = "oan";
    public static final String AN_KEY = "an";
    public static final String AV_KEY = "av";
    public static final String CVN_KEY = "cvn";
    public static final String OVN_KEY = "ovn";
    public static final String MI_KEY = "mi";
    public static final String SMI_KEY = "smi";
    public static final String M_KEY = "m";
    public static final String IF_KEY = "if";
    public static final String SS_KEY = "ss";
    public static final String SV_KEY = "sv";
    public static final String USID_KEY = "usid";
    public static final String OID_KEY = "oid";
    /**
     * Holds the same string as OID_KEY, so both constants address one map entry, and a put under
     * one replaces a value put under the other.
     */
    public static final String J_OID_KEY = "oid";
    public static final String UCID_KEY = "ucid";
    public static final String ERROR_CODE_KEY = "errorCode";
    public static final String MSG_ID_KEY = "msgid";
    public static final String UTK_KEY = "utk";
    public static final String ISI_KEY = "isi";
    public static final String SST_KEY = "sst";
    public static final String MSV_KEY = "msv";
    public static final String CP_KEY = "cp";
    public static final String PPH_KEY = "pph";
    public static final String DP_KEY = "dp";
    public static final String BP_KEY = "bp";
    public static final String PH_KEY = "ph";
    public static final String FH_KEY = "fh";
    public static final String RID_KEY = "rid";
    /**
     * Same string as SEQ_KEY below, so the two constants are interchangeable as keys and collide
     * in any one map.
     */
    public static final String R_SEQ_KEY = "seq";
    public static final String SEQ_KEY = "seq";

    public static final String AVN_KEY = "avn";
    public static final String PATCH_VERSION_KEY = "patch_version";
    public static final String CPU_ABI_KEY = "cpuabi";
    public static final String ADID_KEY = "adid";
    public static final String UDID_KEY = "udid";
    public static final String UID_KEY = "uid";
    public static final String LE_KEY = "le";
    public static final String AL_KEY = "al";

    public static final String STATE_KEY = "state";
    public static final String IP_KEY = "ip";
    public static final String CITY_ID_KEY = "cityid";
    public static final String METHOD_KEY = "method";
    public static final String B_KEY = "b";
    public static final String PROTOCOL_NAME_KEY = "protocolName";
    public static final String CON_STATE_KEY = "conState";
    public static final String REUSE_CON_KEY = "reuseCon";
    public static final String UP_KEY = "up";
    public static final String DOWN_KEY = "down";
    public static final String HTTPDNS_KEY = "httpdns";
    public static final String TRACE_ID_KEY = "traceid";
    public static final String GLB_KEY = "glb";
    public static final String LOC_KEY = "loc";
    public static final String OC_KEY = "oc";

    public static final String AKEY = "akey";

    /**
     * Every prefix starts with mas_ and ends with an underscore, so appending an identifier gives
     * one flat name. A startsWith check with mas_c_ does not match mas_ce_ names, because the
     * sixth character is an underscore in one and e in the other.
     */
    public static final String MAS_A_PREFIX = "mas_a_";
    public static final String OOM_PREFIX = "mas_oom_";
    public static final String MAS_L_PREFIX = "mas_l_";
    public static final String MAS_C_PREFIX = "mas_c_";
    public static final String CE_PREFIX = "mas_ce_";
    public static final String NC_PREFIX = "mas_nc_";
    public static final String DE_PREFIX = "mas_de_";
    public static final String DM_KEY = "dm";
    public static final String CSS_KEY = "css";
    public static final String FLUTTER_PAGE_KEY = "tech_pub_flutter_page_en";
    public static final String FILE_TYPE_KEY = "file_type";
    public static final String TIME_KEY = "time";
    public static final String TYPE_KEY = "type";
    public static final String URL_KEY = "url";
    public static final String OT_KEY = "ot";

    public static final String NAV_KEY = "nav";
    public static final String LOCAL_ERROR_KEY = "localError";
    public static final String COI_KEY = "coi";
    public static final String UO_KEY = "uo";
    public static final String TIME_ZONE_KEY = "timeZone";
    public static final String IS_EMBED_KEY = "isEmbed";
    public static final String IS_RELEASE_KEY = "isRelease";
    public static final String STATE_CODE_KEY = "stateCode";
    public static final String GPSI_KEY = "gpsi";
    public static final String CLASS_KEY = "class";
    public static final String INFO_KEY = "info";
    public static final String TAGS_KEY = "tags";
    public static final String ERR_TRACE_KEY = "errTrace";
    public static final String NI_KEY = "ni";
    public static final String ISSUE_KEY = "issue";
    public static final String MID_KEY = "mid";

    public static final String APP_STATE_KEY = "nt_appState";
    public static final String FLUTTER_SDK_VERSION_KEY = "masFlutterSDKVersion";
    public static final String PLATFORM_VERSION_KEY = "platformVersion";
    public static final String CCC_KEY = "ccc";
    public static final String DCC_KEY = "dcc";
    public static final String SCHEME_KEY = "scheme";
    public static final String OT_NET_TYPE_KEY = "wanType";
    public static final String CARRIER_KEY = "carrier";
    public static final String TC_KEY = "tc";
    public static final String SCREENSHOTS_KEY = "screenshots";
    public static final String LOGCAT_KEY = "logcat";

    public static final String UNKNOWN_VALUE = "UNKNOWN";

    /**
     * 8 * 1024 is 8192, the same value as STREAM_BUFFER_SIZE. MasUtil.streamToBytes uses this
     * constant both to size its buffer and as the most bytes asked for per read, so changing it
     * changes the size of each read chunk.
     */
    public static final int BUFFER_SIZE = 8 * 1024;
    public static final int STREAM_BUFFER_SIZE = 8192;
    /**
     * 1048576 is 1024 * 1024.
     */
    public static final int BYTES_PER_MB = 1048576;
    /**
     * Both timeouts are in milliseconds: 30000 ms is 30 seconds.
     */
    public static final int CONNECT_TIMEOUT_MS = 30000;
    public static final int READ_TIMEOUT_MS = 30000;

}
