// Stand-in for the finance SDK's pay task: holds the parameters of the pay under way (none: no pay is started here).
package com.xiaojukeji.finance.hebe;

public final class HebeTask {
    private static final HebeTask INSTANCE = new HebeTask();
    private volatile HebePayKfParams params;

    public static HebeTask getInstance() {
        return INSTANCE;
    }

    public HebePayKfParams getParams() {
        return params;
    }
}
