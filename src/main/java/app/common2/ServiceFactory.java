/*
 * Resolves an implementation of an interface by trying four lookups in turn and returning the
 * first non-null one, logging which lookup succeeded. loadService uses the alias "nimble", while
 * loadServiceByAlias accepts any alias.
 */
package app.common2;

import locator.ServiceLocator;
import router.RouterApi;

/**
 * load 的优先级为: nimble_custom -> DRouter -> ServiceLoader(按别名) -> ServiceLoader
 */
public class ServiceFactory {
    public static NLogger LOGGER = NLogger.withTag("NLogger");

    public static <T> T loadServiceByAlias(Class<T> clazz, String alias){
        LOGGER.logDebug("loadGenerator clazz = " + clazz+",name = "+alias);
        if (!("nimble".equals(alias) || "nimble_custom".equals(alias))) {
            new StringBuilder("other alias: ").append(alias);
            new Throwable();
        }
        // 第一优先级 1. nimble_custom
        T t = ServiceLocator.loadByAlias(clazz, "nimble_custom").getService();
        // The nimble_custom alias is always tried first, whatever alias was passed, so a
        // registration under it wins over every other source; the given alias only matters from
        // the router step on.
        if (t == null) {
            // 第二优先级 2. DRouter
            t = RouterApi.build(clazz).setAlias(alias).getService();
            if (t == null) {
                //第三优先级 3. ServiceLoader 按别名
                t = ServiceLocator.loadByAlias(clazz,alias).getService();

                // If the unaliased ServiceLocator lookup also finds nothing, the method returns
                // null.
                if (t == null) {
                    //第四优先级 4. ServiceLoader
                    t = ServiceLocator.load(clazz).getService();
                    LOGGER.logDebug("load by ServiceLoader result = " + t);
                } else {
                    LOGGER.logDebug("load by ServiceLoader and alias " + alias + " result = " + t);
                }

            } else {
                LOGGER.logDebug("load by DRouter result = " + t);
            }
        } else {
            LOGGER.logDebug("load by nimble_custom result = " + t);
        }

        return t;
    }

    public static <T> T loadService(Class<T> clazz) {
        return loadServiceByAlias(clazz, "nimble");
    }
}
