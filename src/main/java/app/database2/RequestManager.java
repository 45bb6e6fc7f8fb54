package app.database2;

import android.content.Context;

import com.didichuxing.tracklib.cache.database.Request;

import java.util.List;

/**
 * Storage contract for cached requests; reads report through LoadCallback, so a caller should not
 * assume the result is ready when the call returns.
 */
public interface RequestManager {

    void init(Context context);

    /**
     * 获取全部请求
     * @param callback 回调
     */
    void loadAll(final LoadCallback callback);

    /**
     * 获取前N的请求
     * @param max 前N个
     * @param callback 回调
     */
    void loadByPriority(final int max, final LoadCallback callback);

    /**
     * 通过requestId进行查询
     * @param requestId 请求ID
     * @param callback 回调
     */
    void loadByRequestId(final String requestId, final LoadCallback callback);

    /**
     * 插入数据
     * @param request 请求
     */
    void insert(final Request request);

    /**
     * 更新数据
     * @param request 请求
     */
    void update(final Request request);

    /**
     * 删除数据
     * @param request 请求
     */
    void delete(final Request request);

    /**
     * 删除数据
     * @param requestId 请求ID
     */
    void deleteByRequestId(final String requestId);

    /**
     * Receives the rows found; an empty list, not null, when the DAO matches nothing.
     */
    interface LoadCallback {
        void onSuccess(List<Request> requests);
    }
}
