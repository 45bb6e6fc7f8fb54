/*
 * Checks off the main thread whether a pass-through message id was seen before: it counts stored
 * history rows for the id, records this arrival, then either drops the message with a warning or
 * hands it to the main thread to continue the chain.
 */
package push.dispatch;

import com.didi.sdk.messagecenter.db.MessageCenterDB;

import js.PushHistory;
import js.PushHistoryDao;
import pushcore.Logger;

/**
 * 在后台查询并记录消息id, 未重复时回到主线程继续分发
 */
public class DistinctCheckTask implements Runnable {

    public final DistinctInterceptor interceptor;
    public final String msgId;
    public final PushMessage message;
    public final Interceptor2.Chain chain;

    public DistinctCheckTask(DistinctInterceptor interceptor, String msgId, PushMessage message, Interceptor2.Chain chain) {
        this.interceptor = interceptor;
        this.msgId = msgId;
        this.message = message;
        this.chain = chain;
    }

    @Override
    public void run() {
        boolean shouldIntercept = false;
        try {
            PushHistory pushHistory = new PushHistory(msgId, "", "", message.type);

            PushHistoryDao pushHistoryDao = MessageCenterDB.getInstance(chain.getContext()).pushHistoryDao();
            // Counted before inserting, so the first arrival of an id sees 0 and any repeat sees
            // at least 1; a failure here skips the insert and lets the message through.
            long count = pushHistoryDao.countByMsgId(msgId);
            shouldIntercept = count > 0;

            pushHistoryDao.insert(pushHistory);
        } catch (Exception e) {
            Logger.error("DistinctInterceptor on Exception: " + e.getMessage());
        }

        if (shouldIntercept) {
            Logger.warn("Intercepted by DistinctInterceptor: " + message.body);
        } else {
            DistinctResumeTask task = new DistinctResumeTask(this);
            interceptor.runOnMainThread(task);
        }
    }
}
