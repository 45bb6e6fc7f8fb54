// Stand-in for the navigation SDK's order route parameters: the two end points, the way points between them, the order, the driver and the passenger.
package com.didi.navi.outer.json;

import java.util.List;

public class OrderRouteParams {

    /** An end point of the route: its name, position, POI id and how it was chosen. */
    public static class Point {
        public String name;
        public float lat;
        public float lng;
        public String uid;
        public String chooseFlag;

        public String getName() {
            return name;
        }

        public float getLat() {
            return lat;
        }

        public float getLng() {
            return lng;
        }

        public String getUid() {
            return uid;
        }

        public String getChooseFlag() {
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

    public Point getStart() {
        return start;
    }

    public Point getDest() {
        return dest;
    }

    public String getToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getDriverId() {
        return driverId;
    }

    public int getBizType() {
        return bizType;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public String getCallerId() {
        return callerId;
    }

    public long getPassengerId() {
        return passengerId;
    }

    public boolean isNeedTraffic() {
        return needTraffic;
    }

    public String getPsgPhone() {
        return psgPhone;
    }

    public long getExpectedRouteId() {
        return expectedRouteId;
    }
}
