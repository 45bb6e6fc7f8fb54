/*
 * A Runnable that, when run, inserts the held message into the HomeMsgDb singleton; handleResult
 * uses it to write certain messages after a delay.
 */
package app.homemsg;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;

public class DeleteMsgTask implements Runnable {

    private final HomeMsg msg;

    public DeleteMsgTask(final HomeMsg msg) {
        this.msg = msg;
    }

    @Override
    public void run() {
        HomeMsgDb.getInstance().insertMsg(msg);
    }
}
