// Stand-in for the navigation SDK's route tag query: a tag key asked for and the value found for it.
package com.didi.navi.outer;

public class RouteTagKey {
    public String key;
    public String value;
}
