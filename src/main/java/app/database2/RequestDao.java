/*
 * Room DAO over the security_tracker_requests table. Three queries return lists of Request rows:
 * every row, the top N by priority, or the rows with one requestId. Single rows are inserted,
 * updated or deleted as entities.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.didichuxing.tracklib.cache.database.Request;

import java.util.List;

/**
 * 请求dao
 */
@Dao
public interface RequestDao {

    @Query("SELECT * FROM security_tracker_requests")
    List<Request> findAll();

    @Query("SELECT * FROM security_tracker_requests ORDER BY priority DESC LIMIT :num")
    List<Request> findTopByPriority(final int num);

    /**
     * A list comes back because requestId is filtered, not keyed, so it can match several rows or
     * none.
     */
    @Query("SELECT * FROM security_tracker_requests WHERE requestId = :requestId")
    List<Request> findByRequestId(final String requestId);

    @Query("DELETE FROM security_tracker_requests WHERE requestId = :requestId")
    void deleteByRequestId(final String requestId);

    @Insert
    void insert(final Request request);

    @Delete
    void delete(final Request request);

    @Update
    void update(final Request request);
}
