package s40;

/**
 * @brief Key name constants
 */
public interface ParamKeys {
    /**
     * Every value below is a key of ParamHelper.params; changing a string changes what callers
     * read under that name.
     */
    String google = "google";

    /**
     * = "model" brief Device model information
     */
    String model = "model";



    /**
     * = "pixels" brief Pixels
     */
    String pixels = "pixels";

    /**
     * = "cpu" brief cpu information
     */
    String cpu = "cpu";

    /**
     * = "cpu_abi" brief cpu abi information
     */
    String cpuAbi = "cpu_abi";

    /**
     * = "brand" brief Brand
     */
    String brand = "brand";

    /**
     * = "os_type" brief Mobile operating system type ( Android or iOS )
     */
    String osType = "os_type";

    /**
     * = "version_code" brief Application version number
     */
    String versionCode = "version_code";

    /**
     * brief [重要] [业务端参数] 行业类型，传入指定的业务名称
     */
    String bizName = "biz_name";

    /**
     * brief [重要] [业务端参数] 行业类型，传入指定的业务ID
     */
    String bizId = "biz_id";

    /**
     * = "version" brief Application version
     */
    String version = "version";

    /**
     * = "network_type" brief Network type
     */
    String networkType = "network_type";

    /**
     * = "os_version" brief Operating system version
     */
    String osVersion = "os_version";

    /**
     * = "app_name" brief App name
     */
    String appName = "app_name";



    /**
     * = "channel" brief Channel name
     */
    String channel = "channel";


    /**
     * brief [重要] [业务端参数] oid
     */
    String oid = "oid";

    /**
     * brief [重要] [业务端参数] 乘客登陆uid
     */
    String uid = "uid";

    /**
     * brief [重要] [业务端参数] 城市id
     */
    String cityId = "city_id";

    /**
     * brief [重要] [业务端参数] 语言
     */
    String lang = "lang";


    /**
     * = "sdk_version" brief SDK version
     */
    String sdkVersion = "sdk_version";




    /**
     * brief 是否立即（"1" 或 "0"）
     */
    String immediately = "immediately";







    /**
     * = "imei" brief imei
     */
    String imei = "imei";


}
