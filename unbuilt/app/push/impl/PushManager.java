/*
 * Routes raw gateway push messages to callbacks registered per message-type topic. Calling start
 * subscribes once to RAW messages, and each arrival is first acknowledged through AckReporter,
 * then dispatched. The topic string is the message's msg_type, and every Topic registered under it
 * receives its own deserialized object built from the RAW payload. register and unregister change
 * the topics map under that map's lock, and dispatch copies the list under the same lock before
 * calling handlers outside it. resolveMessageClass caches, per message class, the Wire Message
 * type declared as its superclass's first generic argument.
 */
package app.push.impl;

import android.text.TextUtils;

import com.didi.sdk.messagecenter.model.MsgGateMessage;
import com.didi.sdk.messagecenter.model.pb.MsggateSDKReq;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ns.Callback2;
import ss.AckReporter;
import ss.SdkLog;

/**
 * 消息推送管理：接收原始消息，发送回执，反序列化并分发至注册的回调
 */
public class PushManager {

    /**
     * Keyed by the msg_type string; a callback appears at most once per list, because register
     * checks by identity before adding.
     */
    public final Map<String, List<Topic>> topics = new HashMap<>();
    /**
     * Set on the first start; later calls return without subscribing a second handler.
     */
    public boolean started;
    /**
     * 存放消息类和反序列化类型的映射关系
     */
    public Map<Class,Class> messageClasses = new LinkedHashMap<Class, Class>();

    /**
     * 单例模式
     */
    public static PushManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The nested holder defers creating the instance until getInstance first touches it, relying
     * on class initialization to construct it once.
     */
    public static final class Holder {

        public static final PushManager INSTANCE = new PushManager();
    }

    /**
     * 启用监听
     */
    public void start() {
        registerRawListener();
    }

    /**
     * Matches by reference, not equals, so only the exact callback object that was registered is
     * found; a null list or callback yields null.
     */
    public final Topic findHandler(List<Topic> topics, Callback2 cb) {
        if (topics != null && cb != null) {
            for (Topic topic : topics) {
                if (topic.handler == cb) {
                    return topic;
                }
            }
        }
        return null;
    }

    public final void acknowledge(MsgGateMessage.RAW raw) {
        if (raw != null && raw.msg != null) {
            AckReporter.Report report = new AckReporter.Report();
            // Numeric ids are converted to strings for the report, while business_id is copied as
            // is.
            report.msgId = "" + ((MsggateSDKReq) raw.msg).msg_id;
            report.businessId = ((MsggateSDKReq) raw.msg).business_id;
            report.source = "" + ((MsggateSDKReq) raw.msg).source;
            report.appType = "" + ((MsggateSDKReq) raw.msg).app_type;
            AckReporter.report(report);
        }
    }

    /**
     * 注册原始消息监听，过滤类型为MsgGateMessage.RAW的消息
     */
    public final void registerRawListener() {
        if (started) {
            return;
        }
        started = true;

        com.didi.sdk.messagecenter.MessageCenter
                .bind(this)
                .subscribe(MsgGateMessage.RAW.class)
                .setHandler(new Callback2<MsgGateMessage.RAW>() {
                    @Override
                    public void onMessage(MsgGateMessage.RAW raw) {
                        // Acknowledgement runs before dispatch, so a receipt is reported even when
                        // no handler is registered for the topic or deserialization fails.
                        acknowledge(raw);
                        dispatch(raw);
                    }
                });
    }

    /**
     * 消息反序列化，返回类型为clazz的通知消息，失败则返回null
     *
     * @param raw   经过简单封装的通知消息
     * @param clazz 目标消息类型
     * @return 消息体
     */
    public final <T extends MsgGateMessage> T deserialize(MsgGateMessage.RAW raw, final Class<T> clazz) {
        if (raw != null && raw.msg != null && clazz != null) {
            try {
                // newInstance needs an accessible no-argument constructor; otherwise the exception
                // is caught below and null is returned.
                T msg = clazz.newInstance();
                msg.businessId = ((MsggateSDKReq) raw.msg).business_id;
                msg.content = ((MsggateSDKReq) raw.msg).msg_content != null
                        ? ((MsggateSDKReq) raw.msg).msg_content.toByteArray() : null;
                msg.msgId = ((MsggateSDKReq) raw.msg).msg_id;
                msg.msgSt = ((MsggateSDKReq) raw.msg).msg_st;
                msg.msgType = ((MsggateSDKReq) raw.msg).msg_type;
                msg.pullUrl = ((MsggateSDKReq) raw.msg).pull_url;
                // With no content or no resolvable type, msg.msg is not assigned, and a bare
                // Message argument assigns null; the envelope fields are returned either way.
                if (msg.content != null) {
                    Class cls = this.resolveMessageClass(clazz);
                    if (cls != null) {
                        // 泛型参数本身是Message时不解析
                        msg.msg = cls == Message.class ? null
                            : new Wire().parseFrom(msg.content, cls);
                    }
                }
                SdkLog.log("MsgGatePushManager#deserializer return: " + msg);
                return msg;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            SdkLog.log("MsgGatePushManager#deserializer return null");
            return null;
        } else {
            return null;
        }
    }

    /**
     * 将消息分发到特定的回调方法
     */
    public final void dispatch(MsgGateMessage.RAW raw) {
        SdkLog.log("MsgGatePushManager#dispatch");
        if (raw != null && raw.msg != null) {
            // The topic key is the string form of msg_type, for example 5 becomes "5", so register
            // must be called with that same text.
            String topic = "" + ((MsggateSDKReq) raw.msg).msg_type;
            SdkLog.log("MsgGatePushManager#dispatch topic=" + topic);
            Topic[] callbacks;
            // Copying under the lock lets handlers register or unregister during dispatch without
            // a ConcurrentModificationException, and keeps callbacks from running while the lock
            // is held.
            synchronized (topics) {
                List<Topic> list = topics.get(topic);
                if (list != null && !list.isEmpty()) {
                    // make a copy
                    callbacks = list.toArray(new Topic[list.size()]);
                } else {
                    return;
                }
            }
            for (Topic topic1 : callbacks) {
                // 调用外部的回调，并将反序列化的通知消息传进去
                SdkLog.log("MsgGatePushManager#dispatch invoke handler: " + topic1.handler);
                // Deserialization is repeated per handler, so each one gets its own object typed
                // by its registered class, possibly null.
                topic1.handler.onMessage(deserialize(raw, topic1.clazz));
            }
        } else {
            SdkLog.log("MsgGatePushManager#dispatch return");
        }
    }

    /**
     * 得到消息类父类泛型中声明的反序列化类型
     *
     * @param cls 继承自MsgGateMessage的消息类
     * @return 反序列化类型，没有则返回null
     */
    public final Class resolveMessageClass(Class<? extends MsgGateMessage> cls) {
        // Only successful lookups are cached; classes with no usable type argument are inspected
        // again on every call.
        if (messageClasses.containsKey(cls)) {
            // 检索对应关系
            return messageClasses.get(cls);
        }
        // 查看父类
        Type genericSuperclass = cls.getGenericSuperclass();
        // Only the direct superclass is examined, so a class whose generic parent sits further up
        // the hierarchy resolves to null.
        if (genericSuperclass instanceof ParameterizedType){
            // 父类具有泛型
            Type[] actualTypeArguments = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
            // The first type argument must be a plain class assignable to Wire Message; a parent
            // declared with SomeProto as its argument maps the class to SomeProto.
            if (actualTypeArguments != null && actualTypeArguments.length > 0
                && Message.class.isAssignableFrom((Class) actualTypeArguments[0])){
                // 更新对应关系
                this.messageClasses.put(cls, (Class) actualTypeArguments[0]);
                // 返回父类泛型类型
                return (Class) actualTypeArguments[0];
            }
        }
        return null;
    }

    /**
     * 取消对通知消息的监听
     *
     * @param msgType 消息类型 topic
     * @param cb      反序列化后的回调方法
     */
    public void unregister(String msgType, Callback2 cb) {
        SdkLog.log("MsgGatePushManager#unregister topic=" + msgType + ", handler=" + cb);
        // An empty topic or a null callback is ignored without logging a reason.
        if (TextUtils.isEmpty(msgType) || cb == null) {
            return;
        }
        synchronized (topics) {
            List<Topic> list = topics.get(msgType);
            if (list != null) {
                // 排除出自己的回调
                Topic exists = findHandler(list, cb);
                if (exists != null) {
                    // An emptied list stays in the map, so dispatch then finds an empty list and
                    // returns early.
                    list.remove(exists);
                }
            }
        }
    }

    /**
     * 注册特定消息类型、反序列化类型和回调
     *
     * @param topic 通知消息的消息类型 msg_type
     * @param cls   反序列化的目标消息类
     * @param cb    反序列化后的回调
     */
    public <T extends MsgGateMessage> void register(String topic, Class<T> cls, Callback2<T> cb) {
        SdkLog.log("MsgGatePushManager#register topic=" + topic + ", cls=" + cls + ", handler=" + cb);
        if (TextUtils.isEmpty(topic) || cls == null || cb == null) {
            return;
        }
        Topic t = new Topic(topic, cls, cb);
        synchronized (topics) {
            // 注册过该消息类型 topic 的回调列表
            List<Topic> list = topics.get(topic);
            if (list == null) {
                list = new ArrayList<>();
                topics.put(topic, list);
            }
            // A callback already registered for this topic is not added again, even with a
            // different class, so the first registration's class is kept.
            if (findHandler(list, cb) == null) {
                list.add(t);
            }
        }
    }

    /**
     * 注册项（消息类型、反序列化类型、回调）
     */
    public static class Topic {
        public Class   clazz;
        public Callback2 handler;
        public String  topic;

        public Topic(String topic, Class clazz, Callback2 handler) {
            this.topic = topic;
            this.clazz = clazz;
            this.handler = handler;
        }
    }
}
