/*
 * Defines a fixed catalogue of immutable code and message pairs, shared as static constants and
 * grouped by numeric range: 100000 for success, 7000xx for general failures, 7001xx for NFC
 * reading, 7002xx for face checks and appeals, 7003xx for biometric checks, and 800000 for
 * downgrade. Callers read the public final code and message directly. The class does not override
 * equals, so two instances built with the same code are distinct objects; only reusing the same
 * constant gives reference equality.
 */
package re;

/**
 *
 * 通用错误码
 */
public class ErrorCode {

    /**
     * Numeric identifier. Several constants share a message text, but no two constants here share
     * a code, so compare on this value rather than on message.
     */
    public final int code;

    /**
     * The text is Chinese except for GLOBAL_OCR_REDIRECT, which is English. It is not unique; for
     * example, 主动退出 appears under 700001, 700101 and 700362.
     */
    public final String message;

    /**
     * Public, so callers can build codes outside this catalogue. No range or null check is made on
     * either argument.
     */
    public ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    // sdk 设计的通用错误码
    public static final ErrorCode SUCCESS = new ErrorCode(100000, "成功");
    /**
     * General codes are not contiguous: 700014 and 700021 have no constant, and 700015 and 700016
     * are declared after 700022.
     */
    public static final ErrorCode UNKNOWN_ERROR = new ErrorCode(700000, "未知错误");
    public static final ErrorCode USER_EXIT = new ErrorCode(700001, "主动退出");
    public static final ErrorCode NO_CAMERA_PERMISSION = new ErrorCode(700002, "未开启相机权限");
    public static final ErrorCode INVALID_PARAMS = new ErrorCode(700003, "参数错误无法打开");
    public static final ErrorCode NETWORK_UNAVAILABLE = new ErrorCode(700004, "本机网络不可用");
    public static final ErrorCode NETWORK_ERROR = new ErrorCode(700005, "网络异常");
    public static final ErrorCode VIDEO_RECORD_FAILED = new ErrorCode(700006, "视频录制失败");
    public static final ErrorCode PARSE_FAILED = new ErrorCode(700007, "解析失败无法打开");
    public static final ErrorCode BAD_FRAME_RATIO_EXCEEDED = new ErrorCode(700008, "坏帧比超过阈值");
    public static final ErrorCode SCENE_NOT_SUPPORTED = new ErrorCode(700009, "当前版本不支持该业务场景");
    public static final ErrorCode NOT_INITIALIZED = new ErrorCode(700010, "未调用init方法");
    public static final ErrorCode RECAPTURE_FRAME_MISSING = new ErrorCode(700011, "拍屏帧缺失");
    public static final ErrorCode TAKE_PHOTO_ERROR = new ErrorCode(700012, "拍照异常");
    public static final ErrorCode MODEL_INIT_ERROR = new ErrorCode(700013, "模型初始化异常");
    public static final ErrorCode INSUFFICIENT_MEMORY = new ErrorCode(700017, "设备内存不足");
    public static final ErrorCode MODEL_CONFIG_ERROR = new ErrorCode(700018, "模型配置接口异常");
    public static final ErrorCode MODEL_DOWNLOAD_ERROR = new ErrorCode(700019, "模型文件下载异常");
    public static final ErrorCode MODEL_UNZIP_ERROR = new ErrorCode(700020, "模型文件解压异常");
    public static final ErrorCode BUSINESS_CANCEL = new ErrorCode(700022, "业务主动取消OneSDK");
    public static final ErrorCode REPEATED_ENTRY = new ErrorCode(700015, "重复进入OneSDK");
    public static final ErrorCode IMAGE_TOO_LARGE = new ErrorCode(700016, "图片体积过大，请压缩后上传");
    /**
     * The only code in the 8xxxxx range, set apart from the 7xxxxx failure codes.
     */
    public static final ErrorCode DOWNGRADE = new ErrorCode(800000, "降级处理");
    /**
     * Codes resume at 700061 after a gap, and 700064 has no constant.
     */
    public static final ErrorCode STATE_ERROR = new ErrorCode(700061, "状态异常");
    public static final ErrorCode PAGE_RECYCLED = new ErrorCode(700062, "页面被回收");
    public static final ErrorCode ALGORITHM_ERROR = new ErrorCode(700063, "算法异常");
    public static final ErrorCode GLOBAL_OCR_REDIRECT = new ErrorCode(700065, "Global OCR Business Redirect");

    // NFC 通用
    public static final ErrorCode NFC_READ_FAILED = new ErrorCode(700100, "读取失败");
    /**
     * NFC codes jump from 700105 to 700110, and 700110 repeats the text of 700100 under a
     * different code.
     */
    public static final ErrorCode NFC_USER_EXIT = new ErrorCode(700101, "主动退出");
    public static final ErrorCode NFC_NOT_SUPPORTED = new ErrorCode(700102, "设备不支持NFC");
    public static final ErrorCode NFC_NOT_ENABLED = new ErrorCode(700103, "未开启NFC");
    public static final ErrorCode NFC_PLACE_ID_CARD = new ErrorCode(700104, "请贴放二代身份证原件");
    public static final ErrorCode NFC_DO_NOT_MOVE_CARD = new ErrorCode(700105, "请勿移动证件");
    public static final ErrorCode NFC_READ_ERROR = new ErrorCode(700110, "读取失败");
    public static final ErrorCode NFC_TIMEOUT = new ErrorCode(700111, "操作超时");

    /**
     * Face and appeal codes run from 700201 to 700213, with 700210 absent.
     */
    public static final ErrorCode USER_REJECT_FACE_AGREEMENT = new ErrorCode(700201, "用户拒绝人脸验证协议");
    public static final ErrorCode APPEAL_IN_PROGRESS = new ErrorCode(700202, "申诉中");
    public static final ErrorCode APPEAL_REVIEW_FAILED = new ErrorCode(700203, "申诉审核失败");
    public static final ErrorCode APPEAL_CANCELLED = new ErrorCode(700204, "用户申诉主动取消");
    public static final ErrorCode APPEAL_REVIEW_SUCCESS = new ErrorCode(700205, "申诉审核成功");
    public static final ErrorCode FACE_DETECT_TIMEOUT = new ErrorCode(700206, "人脸检测超时");
    public static final ErrorCode ACTION_DETECT_TIMEOUT = new ErrorCode(700207, "动作检测超时");
    public static final ErrorCode THIRD_PARTY_AUTH_FAILED = new ErrorCode(700208, "第三方授权失败");
    public static final ErrorCode FACE_DETECT_FAILED = new ErrorCode(700209, "人脸检测失败");
    public static final ErrorCode VIDEO2_MISSING = new ErrorCode(700211, "视频2缺失");
    public static final ErrorCode BEST_FRAME_CAPTURE_FAILED = new ErrorCode(700212, "截取最佳图失败");
    public static final ErrorCode REALTIME_UPLOAD_COMPRESS_FAILED = new ErrorCode(700213, "实时上传数据压缩失败");

    /**
     * The biometric codes have gaps: 700304, 700305 and 700307 to 700359 have no constant.
     */
    public static final ErrorCode BIOMETRIC_UNAVAILABLE = new ErrorCode(700301, "生物认证不可用");
    public static final ErrorCode BIOMETRIC_RESULT = new ErrorCode(700302, "生物认证结果");
    public static final ErrorCode BIOMETRIC_NOT_ENROLLED = new ErrorCode(700303, "未录入生物信息");
    public static final ErrorCode BIOMETRIC_LOCKED = new ErrorCode(700306, "生物认证已锁定");
    public static final ErrorCode NO_SCREEN_LOCK = new ErrorCode(700360, "未开启锁屏密码");
    public static final ErrorCode BIOMETRIC_CHANGED = new ErrorCode(700361, "生物信息变更");
    /**
     * Shares its message with USER_EXIT and NFC_USER_EXIT, so only the code tells which flow was
     * exited.
     */
    public static final ErrorCode BIOMETRIC_USER_EXIT = new ErrorCode(700362, "主动退出");
    public static final ErrorCode BIOMETRIC_FAILED = new ErrorCode(700363, "生物识别失败");

}
