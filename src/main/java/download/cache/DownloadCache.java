package download.cache;

import java.io.File;

import upgrade.download.DownloadTask;

/**
 * @Description 缓存接口
 */
public interface DownloadCache {
    /**
     * 获取缓存的文件地址
     */
    File getFile(String url);

    /**
     * 下载文件
     */
    void download(DownloadTask downloadTask);

    /**
     * 清理缓存
     */
    void clear();

    /**
     * 释放缓存
     */
    void release();

}
