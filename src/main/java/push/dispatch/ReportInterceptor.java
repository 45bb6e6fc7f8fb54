/*
 * First interceptor in each dispatch: it reports every message and then always passes it on, so
 * duplicates dropped later are still reported. Reporting has three independent stages: an upload
 * to the message gateway when the body yields a message id, ack records by action, and a tracking
 * event built from the parsed body; failures in the last two are printed and do not stop the
 * others.
 */
package push.dispatch;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.http.MsgGateRequest;
import com.didichuxing.omega.sdk.Omega;

import org.json.JSONObject;

import pushcore.AckReporter;

/**
 * 上报service数据
 */
public class ReportInterceptor implements Interceptor2 {

    /**
     * 上报事件key
     */
    public interface EventName {
        /**
         * Event keys passed to the tracking call, chosen by message action.
         */
        String SWITCH = "tone_p_x_push_message_sw";
        String NOTIFY = "tone_p_x_push_message_to";
        String PASS_THROUGH = "tone_p_x_push_message_through";
        String CLICK = "tone_p_x_push_message_ck";
    }

    /**
     * 类型码
     */
    public interface UploadCode {
        /** 通知栏通知 */
        int NOTIFIED = 1;
        /** 到达客户端 */
        int ARRIVE = 2;
        /** 透传到达 */
        int PASS_THROUGH = 3;
        /** 点击 */
        int CLICK = 4;
    }

    public void report(Context context, String body, String type, ExternalMessage.Action action) {
        JSONObject push = null;
        String id = "";
        AckReporter.Record record = AckReporter.lookup(body);
        // The id comes from the record looked up from the body; when it is empty the gateway
        // upload is skipped but acks and tracking still run.
        id = record.msgId;

        // 上报消息网关
        if (!TextUtils.isEmpty(id)) {
            int service_upload_code = 0;
            // Actions not listed keep upload code 0.
            switch (action) {
                case NOTIFY_ARRIVE:
                    service_upload_code = UploadCode.ARRIVE;
                    break;
                case PASS_THROUGH_ARRIVE:
                    service_upload_code = UploadCode.PASS_THROUGH;
                    break;
                case CLICK:
                    service_upload_code = UploadCode.CLICK;
                    break;
            }
            MsgGateRequest.uploadBackToServer(context, service_upload_code, id);
        }

        try {
            //上报push消息到达/打开
            AckReporter.Ack ack = new AckReporter.Ack();
            ack.msgId = id;
            ack.pushJson = body;
            ack.record = record;
            switch (action) {
                case NOTIFY_ARRIVE:
                    AckReporter.recordArrival(ack);
                    // A notify arrival counts as shown only when the app may post notifications,
                    // recorded with state NOTIFIED (1).
                    NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                    if (notificationManagerCompat.areNotificationsEnabled()) {
                        ack.state = UploadCode.NOTIFIED;
                        AckReporter.recordNotified(ack);
                    }
                    break;
                case PASS_THROUGH_ARRIVE:
                    AckReporter.recordArrival(ack);
                    break;
                case CLICK:
                    // Clicks are recorded with the NOTIFIED state as well.
                    ack.state = UploadCode.NOTIFIED;
                    AckReporter.recordClick(ack);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //omega
            push = new JSONObject(body);
            String eventKey;
            switch (action) {
                case NOTIFY_ARRIVE:
                    eventKey = EventName.NOTIFY;
                    break;
                case PASS_THROUGH_ARRIVE:
                    eventKey = EventName.PASS_THROUGH;
                    break;
                case CLICK:
                    eventKey = EventName.CLICK;
                    break;
                default:
                    eventKey = "";
            }
            Omega.trackEvent(eventKey, "", AckReporter.toParams(push));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

    }

    @Override
    public void intercept(Chain chain) {
        Context context = chain.getContext();
        PushMessage msg = chain.getMessage();
        // Proceeds with the same message object it reported, so later interceptors see it
        // unchanged.
        report(context, msg.body, msg.type, msg.action);
        // 直接放行
        chain.proceed(msg);
    }
}
