package app.navigation.core;

import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;

/**
 * 指令转换接口
 */
public interface ActionConverter {

    /**
     * convert action to exec result
     * @param actionNet action info
     * @return exec instance
     */
    ActionExecResult convert(ActionResult actionNet);
}
