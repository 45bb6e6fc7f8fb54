/*
 * Deduplicates pass-through arrivals by the id extracted from the message body; other actions, and
 * messages without an id, proceed at once. The duplicate check runs on a background executor and,
 * if the message is new, the chain resumes on the main looper, so intercept returns before later
 * interceptors run.
 */
package push.dispatch;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.messagecenter.model.ExternalMessage;

import java.util.concurrent.Executor;

import pushcore.AckReporter;
import pushcore.Logger;

/**
 * 透传消息需要去重
 */
public class DistinctInterceptor implements Interceptor2 {

    public void runOnMainThread(Runnable runnable) {
        // A new Handler bound to the main looper is made on each call, so posting works from any
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    public void runInBackground(Runnable runnable) {
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        executor.execute(runnable);
    }

    @Override
    public void intercept(Chain chain) {
        PushMessage msg = chain.getMessage();
        if (ExternalMessage.Action.PASS_THROUGH_ARRIVE != msg.action) {
            chain.proceed(msg);
            return;
        }
        String msgId = AckReporter.extractId(msg.body);
        if (TextUtils.isEmpty(msgId)) {
            // 避免因为id为空逻辑走错
            chain.proceed(msg);
            Logger.error("DistinctInterceptor find message with empty message id. message: " + msg.body);
            return;
        }
        DistinctCheckTask task = new DistinctCheckTask(this, msgId, msg, chain);
        runInBackground(task);
    }
}
