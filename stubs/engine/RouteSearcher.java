// Stand-in for the navigation engine's route searcher: the callbacks of an off-route reroute (start, progress, routes, failure, timeout, end).
package engine;

import app.navigation.RouteInfo;

import java.util.ArrayList;

public interface RouteSearcher {

    interface OffRouteCallback {
        void onRerouteStart();

        void onRerouteProgress(int progress);

        void onRoutesReceived(ArrayList<RouteInfo> routes, String code);

        void onRoutesReady(ArrayList<RouteInfo> routes, String code, boolean keepEvent);

        void onRerouteFailed();

        void onRerouteEnd();

        void onRerouteTimeout();

        void onPassengerSyncFinished(ArrayList<RouteInfo> routes, String code);
    }
}
