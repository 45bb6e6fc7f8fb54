/*
 * Lazily created singleton that forwards navigation requests to a Navigator implementation
 * discovered through SpiLoader. Discovery runs in the constructor and is retried on each navigate
 * call while none is loaded.
 */
package v6;

import android.app.Activity;

import java.util.Iterator;

import spi.SpiLoader;

public class Router {

    public static final String SPI_NAME = "SpeechPageRouterSPI";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public volatile static Router instance;

    public Navigator router;

    public Router() {
        loadRouter();
    }

    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    // Keeps the last implementation returned by the loader.
    public final void loadRouter() {
        Iterator<Navigator> routers = SpiLoader.load(Navigator.class).iterator();
        while (routers.hasNext()) {
            router = routers.next();
        }
    }

    public void navigate(Activity activity, String loc, String routePlan) {
        // Retries discovery if nothing was found at construction.
        if (router == null) {
            loadRouter();
        }
        // With no implementation available the request is silently dropped.
        if (router != null) {
            router.navigate(activity, loc, routePlan);
        }
    }

}
