// Stand-in for the navigation SDK's route info record as it is parsed from the route JSON.
package com.didi.navi.outer.json;

public class RouteInfoJson {
}
