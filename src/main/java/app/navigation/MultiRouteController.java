/*
 * Declares control over several routes: clicking a map line by id and selection index, listing
 * every route id, and a change callback.
 */
package app.navigation;

import java.util.List;

public interface MultiRouteController {
    interface MultiRouteCallback {
        void onRoutesChanged();
    }

    void clickMapLine(long id, int selectIndex);

    List<Long> getAllRouteIds();

    void setOnMultiRouteCallback(MultiRouteCallback multiRouteCallback);
}
