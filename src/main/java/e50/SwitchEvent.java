/*
 * Event type codes for onNotifyDomainSwitchEvent; DomainServiceManager's own helpers send only
 * PREPARE and SUCCESS.
 */
package e50;

/**
 * 切换事件
 */
public class SwitchEvent {
    public static final int EVENT_SWITCH_PREPARE = 0;
    public static final int EVENT_SWITCH_SUCCESS = 1;
    public static final int EVENT_SWITCH_TIMEOUT = 2;
    public static final int EVENT_SWITCH_CANCELLED = 3;
    public static final int EVENT_SWITCH_FAILED = 4;
}
