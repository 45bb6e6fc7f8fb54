/*
 * Exercises ModuleManager's static registry: objects made by a registered ModuleFactory come back
 * from ModuleManager's create calls, and the first registration's key becomes
 * RouteHandleKeys.defaultKey. Both modules and defaultKey are static, so tearDown resets them
 * after each test to stop one test's registration leaking into the next.
 */
package app.navi.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import app.navi.map.MapController;
import app.navi.map.NaviView;
import app.navi.route.RouteHandle;
import app.navi.route.RouteHandleKeys;
import app.navigation.NavConstants;
import app.navigation.NaviController;
import app.navigation.RouteInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The navigation module registry hands each create call to the registered module's factory. */
@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    /**
     * Each factory instance owns fixed bridge and map objects, so assertSame can tell which
     * factory served a call; the other create methods return null and the test never calls them.
     */
    private static class Factory implements ModuleFactory {
        final NavConstants bridge = new NavConstants();
        final MapController map = new MapController() { };

        @Override
        public NavConstants createSdkBridge(Context context) {
            return bridge;
        }

        @Override
        public NaviController createNaviController(Context context) {
            return null;
        }

        @Override
        public MapController createMapController(Context context) {
            return map;
        }

        @Override
        public RouteHandle createRouteHandle(RouteInfo routeInfo) {
            return null;
        }

        @Override
        public NaviView createViewHelper(Context context) {
            return null;
        }
    }

    /**
     * Runs after every test, so a failed assertion still leaves the registry empty and the default
     * key at 0.
     */
    @After
    public void tearDown() {
        ModuleManager.modules.clear();
        RouteHandleKeys.defaultKey = 0;
    }

    @Test
    public void createsThroughTheRegisteredModuleAndKeepsItActive() {
        // With nothing registered, createMapController gives null rather than throwing.
        assertNull(ModuleManager.createMapController(null));

        Factory first = new Factory();
        ModuleManager.registerFactory(7, first);
        assertSame(first.map, ModuleManager.createMapController(null));
        // Registering key 7 into an empty registry makes 7 the default route-handle key.
        assertEquals(7, RouteHandleKeys.defaultKey);

        // After a second factory is registered under key 2, the SDK bridge comes from it, yet the
        // map controller is still the first factory's instance.
        Factory primary = new Factory();
        ModuleManager.registerFactory(2, primary);
        assertSame(primary.bridge, ModuleManager.createSdkBridge(null));
        assertSame(first.map, ModuleManager.createMapController(null));
    }
}
