/*
 * Gives EventBus a lookup table of subscribers, so it can find their handler methods without
 * scanning each class. A static block registers three subscriber classes when the class loads.
 * Each entry lists handler method names with the event type each one takes. getSubscriberInfo
 * answers from that table.
 */
package q5;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.orange.BaseOrangePresenter;

import java.util.HashMap;
import java.util.Map;

import app.assistant2.AssistantSession;
import app.flags.FlagHolder;
import app.flags.MultiTurnFinishEvent;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class AssistantSubscriberIndex implements SubscriberInfoIndex {
    public static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap();

    static {
        SubscriberMethodInfo[] tmp1 = new SubscriberMethodInfo[1];
        tmp1[0] = new SubscriberMethodInfo("onMultiTurnFinishEvent", MultiTurnFinishEvent.class);
        // In EventBus, true here asks it to check superclasses for handlers as well. A
        // SubscriberMethodInfo built from only a name and an event type uses the POSTING thread
        // mode.
        register(new SimpleSubscriberInfo(VoiceManager.class, true, tmp1));

        tmp1 = new SubscriberMethodInfo[3];
        tmp1[0] = new SubscriberMethodInfo("actionExecuteResult", ActionExecuteResultEvent.class);
        tmp1[1] = new SubscriberMethodInfo("needRestart", NeedRestartEvent.class);
        tmp1[2] = new SubscriberMethodInfo("needMultiTurn", NeedMultiTurnEvent.class);
        // AssistantSession gets the three events declared in this package. Each method name must
        // match a method on that class that takes the listed event type.
        register(new SimpleSubscriberInfo(AssistantSession.class, true, tmp1));

        tmp1 = new SubscriberMethodInfo[1];
        tmp1[0] = new SubscriberMethodInfo("onAssistantAccountEvent", FlagHolder.class);
        register(new SimpleSubscriberInfo(BaseOrangePresenter.class, true, tmp1));
    }

    public static void register(SubscriberInfo info) {
        // The map is keyed by subscriber class, so registering the same class twice keeps only the
        // later info.
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Any class not registered in the static block yields null.
        SubscriberInfo info = (SubscriberInfo) subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        }
        return null;
    }
}
