/*
 * Lookup table that turns each IpStack constant's ordinal into a branch number from 1 to 4, so
 * that a switch can branch on the stack type.
 */
package app.httpdns;

import com.didiglobal.lolly.utils.IpStack;

/**
 * 用于客户端网络IPV4/IPV6 栈类型映射表
 */
public final class IpStackMapping {
    /**
     * The array length comes from IpStack.values(), so any constant not assigned in the static
     * block keeps the default 0.
     */
    public static final int[] $SwitchMap$com$didiglobal$lolly$utils$IpStack = new int[IpStack.values().length];

    static {
        $SwitchMap$com$didiglobal$lolly$utils$IpStack[IpStack.NONE.ordinal()] = 1;
        $SwitchMap$com$didiglobal$lolly$utils$IpStack[IpStack.IPV4.ordinal()] = 2;
        $SwitchMap$com$didiglobal$lolly$utils$IpStack[IpStack.IPV6.ordinal()] = 3;
        $SwitchMap$com$didiglobal$lolly$utils$IpStack[IpStack.DAUL.ordinal()] = 4;
    }
}
