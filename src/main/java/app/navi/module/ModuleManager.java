/*
 * Static registry from integer nav types to module factories. Each lookup first calls
 * loadModuleClasses, which initializes two wrapper classes by name. createSdkBridge uses the
 * primary factory, found under key 2. The other create methods use the active factory, found under
 * RouteHandleKeys.defaultKey. Both lookups fall back to the map's first entry, and every create
 * method returns null when no factory is registered.
 */
package app.navi.module;

import app.navi.map.MapController;
import app.navi.map.NaviView;
import app.navi.route.RouteHandle;
import app.navi.route.RouteHandleKeys;
import app.navigation.NavConstants;
import app.navigation.NaviController;
import app.navigation.RouteInfo;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ModuleManager {
    /**
     * Registering a nav type that is already present replaces its factory.
     */
    public static final Map<Integer, ModuleFactory> modules = new HashMap<>(2);

    public static void registerFactory(int navType, ModuleFactory primaryFactory) {
        modules.put(navType, primaryFactory);
    }

    public static NaviView createViewHelper(Context context) {
        ModuleFactory activeFactory = getActiveFactory();
        if (activeFactory != null) {
            return activeFactory.createViewHelper(context);
        }
        return null;
    }

    public static NavConstants createSdkBridge(Context context) {
        ModuleFactory primaryFactory = getPrimaryFactory();
        if (primaryFactory != null) {
            return primaryFactory.createSdkBridge(context);
        }
        return null;
    }

    public static NaviController createNaviController(Context context) {
        ModuleFactory activeFactory = getActiveFactory();
        if (activeFactory != null) {
            return activeFactory.createNaviController(context);
        }
        return null;
    }

    public static RouteHandle createRouteHandle(RouteInfo routeInfo) {
        ModuleFactory activeFactory = getActiveFactory();
        if (activeFactory != null) {
            return activeFactory.createRouteHandle(routeInfo);
        }
        return null;
    }

    public static MapController createMapController(Context context) {
        ModuleFactory activeFactory = getActiveFactory();
        if (activeFactory != null) {
            return activeFactory.createMapController(context);
        }
        return null;
    }

    /**
     * 优先取key为2的工厂，否则取第一个已注册的工厂
     */
    public static ModuleFactory getPrimaryFactory() {
        loadModuleClasses();
        ModuleFactory factory = modules.get(2);
        if (factory == null) {
            Set<Map.Entry<Integer, ModuleFactory>> entries = modules.entrySet();
            Iterator<Map.Entry<Integer, ModuleFactory>> iterator = entries.iterator();
            if (entries.size() == 0 || iterator == null) {
                return null;
            }
            factory = iterator.next().getValue();
        }
        return factory;
    }

    /**
     * 未找到默认key的工厂时，取第一个已注册的工厂并记下其key
     */
    public static ModuleFactory getActiveFactory() {
        loadModuleClasses();
        ModuleFactory factory = modules.get(RouteHandleKeys.defaultKey);
        if (factory == null) {
            Set<Map.Entry<Integer, ModuleFactory>> entries = modules.entrySet();
            Iterator<Map.Entry<Integer, ModuleFactory>> iterator = entries.iterator();
            if (entries.size() == 0 || iterator == null) {
                return null;
            }
            Map.Entry<Integer, ModuleFactory> entry = iterator.next();
            // The chosen key is written back to RouteHandleKeys.defaultKey. If defaultKey is 1 and
            // only key 3 is registered, this returns factory 3 and sets defaultKey to 3. Later
            // calls then find factory 3 directly, even if a factory for 1 registers afterwards.
            RouteHandleKeys.defaultKey = entry.getKey();
            factory = entry.getValue();
        }
        return factory;
    }

    public static void loadModuleClasses() {
        // Runs on every lookup; after the first success, Class.forName returns the already
        // initialized class, so static initializers run once.
        loadClass("com.didi.hawiinav.outer.navigation.NavigationWrapper_V2");
        loadClass("com.didi.hawiinav.outer.navigation.NaviWrapper");
    }

    public static void loadClass(String className) {
        try {
            Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
