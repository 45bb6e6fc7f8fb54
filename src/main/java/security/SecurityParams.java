package security;

import java.util.List;

/**
 * sec-secure 路由结果
 */
public class SecurityParams {
    /**
     * 整体开关是否打开
     */
    public int mode;

    /**
     * 响应码
     */
    public int code = -1;

    /**
     * secmode 要传入的模式
     */
    public int type;

    /**
     * secmode 要传入的 用于区分 kms 区域的渠道号, 不是实际 package
     */
    public String channel;

    /**
     * secmode 要传入的 用于区分 kms 区域中的应用标识
     */
    public String key;

    /**
     * 签名的级别
     */
    public int level;

    /**
     * 映射的标签列表
     */
    public List<String> tags;

    /**
     * Free-form label carried alongside the routing result; nothing shown reads or sets it.
     */
    public String label;
}
