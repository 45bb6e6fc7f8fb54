package speech.local;

/**
 * 离线语音识别SDK配置项
 *
 *
 */
public interface AsrConfig {

    /* ALG 库文件名称 */
    String algName = "DDLocalALG";

    /* C++ 库文件名称 */
    String libName = "c++_shared";

    /* 唤醒库文件名称 */
    String wakeName = "DDLocalWAKE";

    /* 压缩库文件名称 */
    String compressionName = "DDLocalCompression";

    // vad 文件名称
    String dnnVadName = "DDLocalDnnVAD";
    /*
     * 默认采样率
     */
    int sampleRate = 32000;


    /**
     * Library base name for the offline recogniser; like the other names here it carries no lib
     * prefix or .so suffix.
     */
    String offlineAsrName = "DDLocalOfflineAsr";

}
