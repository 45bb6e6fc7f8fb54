/*
 * Persistence contract for per-thread download segment records, looked up by URL.
 */
package app.download;

import java.util.List;

public interface DownloadDao {
    List<DownloadInfo> get(String url);

    void insert(DownloadInfo info);

    void update(DownloadInfo info);
}
