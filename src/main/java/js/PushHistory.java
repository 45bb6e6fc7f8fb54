/*
 * Room entity for the push_history table, with one row per push message holding its message id,
 * body, user id, type and creation time.
 */
package js;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName="push_history")
public class PushHistory {

    /**
     * Stays 0 until inserted. The insert statement turns 0 into NULL so SQLite assigns the next
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "msg_id")
    public String msgId;

    @ColumnInfo(name = "msg")
    public String msg;

    @ColumnInfo(name = "uid")
    public String uid;

    @ColumnInfo(name = "push_type")
    public String pushType;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    public PushHistory(String msgId, String msg, String uid, String pushType) {
        this.msgId = msgId;
        this.msg = msg;
        this.uid = uid;
        this.pushType = pushType;
        // Set to the current time at construction. Rows read back overwrite it with the stored
        // value.
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "{ id=" + id + ", msg_id=" + msgId + ", msg=" + msg + ", uid=" + uid + ", push_type=" + pushType + ", timestamp=" + timestamp + " }";
    }
}
