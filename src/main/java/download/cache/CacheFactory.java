package download.cache;

/**
 * @Description 缓存工厂接口
 */
public interface CacheFactory {
    /**
     * 创建缓存
     */
    DownloadCache create();
}
