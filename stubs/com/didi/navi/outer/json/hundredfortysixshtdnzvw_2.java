// Stand-in for the navigation SDK's order route parameters under their short names: the two end points, the way points between them, the order, the driver and the passenger.
package com.didi.navi.outer.json;

import java.util.List;

public class hundredfortysixshtdnzvw_2 {

    /** An end point of the route: its name, position, POI id and how it was chosen. */
    public static class Point {
        public String name;
        public float lat;
        public float lng;
        public String uid;
        public String chooseFlag;

        public String hundredfortysixshtdnzvw() {
            return name;
        }

        public float hundredfortysixebeuzzxc() {
            return lat;
        }

        public float hundredfortysixrvseh() {
            return lng;
        }

        public String zenmetec() {
            return uid;
        }

        public String hundredfortysixvfqscxo() {
            return chooseFlag;
        }
    }

    public Point start;
    public Point dest;
    public List<Point> wayPoints;
    public String token;
    public String orderId;
    public long driverId;
    public int bizType;
    public int orderStage;
    public String callerId;
    public long passengerId;
    public boolean needTraffic;
    public String psgPhone;
    public long expectedRouteId;

    public Point hundredfortysixpqcddpe() {
        return start;
    }

    public Point hundredfortysixrvseh() {
        return dest;
    }

    public String hundredfortysixpjfeyd() {
        return token;
    }

    public String hundredfortysixcbqpdmuw() {
        return orderId;
    }

    public long hundredfortysixshtdnzvw() {
        return driverId;
    }

    public int hundredfortysixvfqscxo() {
        return bizType;
    }

    public int hundredfortysixvetqbii() {
        return orderStage;
    }

    public String hundredfortysixebeuzzxc() {
        return callerId;
    }

    public long hundredfortysixfubhhzs() {
        return passengerId;
    }

    public boolean hundredfortysixwexhoon() {
        return needTraffic;
    }

    public String hundredfortysixxjszjwu() {
        return psgPhone;
    }

    public long zenmetec() {
        return expectedRouteId;
    }
}
