/*
 * Builds and posts system notifications for push messages and records that they were shown. The
 * notify methods pick a notification id, either given by the caller or cycled from a counter, and
 * all end in notifyParsed, which fills a missing title or content from the JSON body, skips the
 * post when either is still empty, posts the notification and then records the ack if
 * notifications are enabled. Tapping a notification opens the dispatch activity with the title,
 * content, type and parsed JSON as extras.
 */
package push.dispatch;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.didi.support.notification.NotificationChannelHelper;
import com.didi.sdk.messagecenter.dispatcher.DispatchMsgActivity;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.peltelin.driver.util.SystemServiceUtil;

import deviceinfo.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import pushcore.AckReporter;

/**
 * 推送到顶部通知栏
 */
public class PushNotifier {

    public static final int NOTIFICATION_ID_BASE = -587145984;

    public static final int NOTIFICATION_ID_CLASS = PushNotifier.class.hashCode();

    /**
     * 通知数量
     */
    public static int counter = 0;

    /**
     * 推通知栏分支入口
     *
     * @param message        推送消息
     * @param notificationId 通知栏id
     * @param ackState       ack状态
     */
    public static int notifyMessage(Context context, ExternalMessage message, int smallIconResId, int notificationId, int ackState) {
        // Returns the caller's id even when nothing is posted because the body lacked a title or
        // content.
        notifyWithDefaults(context, message.body, message.type, smallIconResId, notificationId, ackState);
        return notificationId;
    }

    /**
     * 按照策略生成id
     */
    public static int nextId() {
        // Ids cycle through 100 values: counter 0 gives the base, counter 105 gives base + 5, so
        // the 101st notification reuses the first id and replaces it if still shown.
        return NOTIFICATION_ID_BASE + ((counter++) % 100);
    }

    /**
     * 默认方法
     */
    public static void notifyWithDefaults(Context context, String body, String type, int iconResId, int notificationId, int ackState) {
        // Null title and content make notifyParsed take both from the body's title and content
        // fields.
        notifyParsed(context, null, null, body, type, iconResId, notificationId, ackState);
    }

    /**
     * 以自动分配id的方式通知
     */
    public static int notifyMessageWithNewId(Context context, ExternalMessage message, int smallIconResId, int ackState) {
        int id = PushNotifier.nextId();
        return PushNotifier.notifyMessage(context, message, smallIconResId, id, ackState);
    }

    /**
     * 上报通知栏ack
     */
    public static void reportNotified(Context context, String pushJson, int state) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // Nothing is recorded when the user has turned notifications off for the app.
        if (notificationManagerCompat.areNotificationsEnabled()) {
            AckReporter.Ack ack = new AckReporter.Ack();
            AckReporter.Record record = AckReporter.lookup(pushJson);
            ack.msgId = record.msgId;
            ack.record = record;
            ack.pushJson = pushJson;
            ack.state = state;
            AckReporter.recordNotified(ack);
        }
    }

    public static void postNotification(Context context, String title, String content, JSONObject msgContent, String type, int smallIconResId, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) SystemServiceUtil.getSystemService(context, Context.NOTIFICATION_SERVICE);
        Notification notification = buildNotification(context, type, title, content, msgContent, smallIconResId, notificationId);
        // Posting with an id already showing replaces that notification.
        notificationManager.notify(notificationId, notification);
    }

    public static PendingIntent buildContentIntent(Context context, String title, String content, JSONObject msgContent, String pushType, int requestCode) {
        Intent intent = new Intent(context, DispatchMsgActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(DeviceInfo.getAppNameFor(context));

        Bundle bundle = new Bundle();
        // The parsed body is null when it was not valid JSON, and then the message extra is left
        // out.
        if (msgContent != null) {
            bundle.putString("message", msgContent.toString());
        }
        bundle.putString("push_type", pushType);
        bundle.putString("title", title);
        bundle.putString("content", content);
        intent.putExtras(bundle);

        // The notification id is the request code, so each notification keeps its own message.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_UPDATE_CURRENT replaces the extras of a pending intent with the same request code,
        // so a reused id from nextId carries the newest message; FLAG_IMMUTABLE is added only from
        // API 23, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    /**
     * 构建通知栏
     *
     * @param context        context
     * @param type           推送类型
     * @param title          标题
     * @param content        内容
     * @param smallIconResId 通知栏icon
     * @param notificationId 通知栏id
     * @return result
     */
    public static Notification buildNotification(Context context, String type, String title, String content, JSONObject msgContent, int smallIconResId, int notificationId) {
        NotificationCompat.Builder builder;
        // From Android O a channel id is required, so the new-message channel is used; older
        // versions build without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, NotificationChannelHelper.getNewMessageChannelId(context));
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        builder.setAutoCancel(true)
                .setSmallIcon(smallIconResId)
                .setTicker(content)//通知出现时状态栏提示内容
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)//点了后会自动消失
                .setContentIntent(buildContentIntent(context, title, content, msgContent, type, notificationId));
        Notification notification = builder.build();
        // Set after build, so sound and vibration defaults apply to the built notification.
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        return notification;
    }

    /**
     * 通知并附带标题
     *
     * @param context        context
     * @param title          title
     * @param content        content
     * @param message        消息内容
     * @param smallIconResId 通知图标
     * @param ackState       状态码
     * @return 通知id
     */
    public static int notifyWithTitle(Context context, String title, String content, ExternalMessage message, int smallIconResId, int ackState) {
        // Draws a new id even if nothing ends up posted; the caller can pass the returned id to
        // cancelNotification.
        int id = PushNotifier.nextId();
        notifyParsed(context, title, content, message.body, message.type, smallIconResId, id, ackState);
        return id;
    }

    /**
     * 取消指定通知
     *
     * @param context    context
     * @param intentCode 通知id
     */
    public static void cancelNotification(Context context, int intentCode) {
        NotificationManager notificationManager = (NotificationManager) SystemServiceUtil.getSystemService(context, Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(intentCode);
    }

    public static void notifyParsed(Context context, String title, String content, String pushContent, String type, int smallIconResId, int notificationId, int ackState) {
        JSONObject jsonObject = null;
        // If the body is not JSON, the exception is swallowed and the given title and content are
        // used as they are.
        try {
            jsonObject = new JSONObject(pushContent);
            if (TextUtils.isEmpty(title)) {
                // A missing field yields no text, so the check below then stops the post.
                title = jsonObject.optString("title");
            }

            if (TextUtils.isEmpty(content)) {
                content = jsonObject.optString("content");
            }
        } catch (JSONException e) {
        }

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }

        // Posted before the ack; the ack lookup uses the raw body string, not the parsed object.
        postNotification(context, title, content, jsonObject, type, smallIconResId, notificationId);

        // 上报
        reportNotified(context, pushContent, ackState);
    }

}
