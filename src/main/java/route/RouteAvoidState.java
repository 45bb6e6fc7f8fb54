/*
 * Mutable state holding routes and their name, an index starting at -1, a refresh flag and extra
 * text. It also holds a final, never-null interInfos list that callers fill in place.
 */
package route;

import androidx.annotation.NonNull;

import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;

import java.util.ArrayList;

import app.guidance.Route;

public class RouteAvoidState {
    public ArrayList<Route> routes;
    public String routeName;
    public int index = -1;
    public boolean needRefresh = false;
    public String extra;
    
    @NonNull
    public final ArrayList<NavRouteAvoidInterInfo> interInfos = new ArrayList<>();
}
