/*
 * Registers a module initializer under alias "push" that starts the message center with the given
 * context when init runs.
 */
package message.bootstrap;

import android.content.Context;

import com.didi.sdk.messagecenter.MessageCenter;

import app.common2.ModuleInitializer;
import annotations.Registration;

/**
 * 推送模块初始化，启动时初始化消息中心
 */
@Registration(
        alias = "push",
        value = ModuleInitializer.class
)
public class PushModuleInitializer implements ModuleInitializer {
    @Override
    public void init(Context context) {
        MessageCenter.init(context);
    }
}
