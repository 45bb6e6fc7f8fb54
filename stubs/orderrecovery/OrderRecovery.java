// Stand-in for the order recovery SDK: the recovered-order cache that the home page clears once recovery ends.
package orderrecovery;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrderRecovery {
    private static final OrderRecovery INSTANCE = new OrderRecovery();
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static OrderRecovery getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        cache.clear();
    }
}
