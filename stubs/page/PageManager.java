// Stand-in for the map business SDK's page manager: keeps the current page of each scene.
package page;

import com.didi.mapbizinterface.protobuf.AppPage;

import java.util.HashMap;
import java.util.Map;

public class PageManager {
    private static final PageManager INSTANCE = new PageManager();
    private final Map<Integer, AppPage> pages = new HashMap<>();

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setPage(int scene, AppPage page) {
        pages.put(scene, page);
    }

    public synchronized AppPage getPage(int scene) {
        return pages.get(scene);
    }
}
