/*
 * Static process-wide slots for the current flow, its result listener and its name.
 */
package app.flow;

import component.ComponentListener;

/**
 * 缓存当前流程的状态
 */
public class FlowState {

    public static Flow currentFlow;        // 缓存的当前流程

    public static ComponentListener currentListener; // 缓存的当前流程resultListener

    public static String flowName;              // 缓存的当前流程Flow Name

}
