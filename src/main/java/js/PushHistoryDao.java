/*
 * Room DAO declaring three push_history operations: list every row, insert one, and count the rows
 * with a given message id.
 */
package js;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public abstract interface PushHistoryDao
{
  @Query("SELECT * FROM push_history")
  public abstract List<PushHistory> getAll();

  @Insert
  public abstract void insert(PushHistory paramPushHistory);

  @Query("SELECT COUNT(id) FROM push_history WHERE msg_id = :msgId")
  public abstract long countByMsgId(String msgId);
}
