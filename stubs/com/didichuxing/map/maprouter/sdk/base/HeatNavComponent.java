// Stand-in for the map router SDK's heat-map navigation component and its view.
package com.didichuxing.map.maprouter.sdk.base;

public class HeatNavComponent {

    public interface NavView {
    }
}
