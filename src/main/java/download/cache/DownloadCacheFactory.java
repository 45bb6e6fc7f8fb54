/*
 * Supplies DownloadCache instances that forward every call to a DownloadManager built from the
 * stored context with a download DAO.
 */
package download.cache;

import android.content.Context;

import java.io.File;

import upgrade.download.DownloadManager;
import upgrade.download.DownloadTask;

/**
 * 工厂实现
 */
public class DownloadCacheFactory implements CacheFactory {

    /**
     * Inner non-static class, so each instance also holds a reference to the factory that created
     * it.
     */
    public class CacheImpl implements DownloadCache {
        public DownloadManager cache;

        public CacheImpl (Context context) {
            cache = new DownloadManager.Builder().
                    setContext(context).
                    setDownloadDao(new com.didichuxing.download.greendao.DownloadDaoImpl(context)).build();
        }

        @Override
        public File getFile(String url) {
            return cache.getFile(url);
        }
        @Override
        public void download(DownloadTask data) {
            cache.download(data);
        }
        @Override
        public void clear() {
            cache.clear();
        }
        @Override
        public void release() {
            cache.release();
        }
    }

    public Context context;
    public DownloadCacheFactory(Context context) {
        this.context = context;
    }

    @Override
    public DownloadCache create() {
        return new CacheImpl(context);
    }
}
