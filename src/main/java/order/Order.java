/*
 * Mutable order record: callers write the public fields directly and read them through getters, of
 * which only getOrderId fulfils the IM service's order interface. Numbers stay 0, flags false and
 * references null until set, and nothing here checks the values or relates them to each other.
 */
package order;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;

/**
 * An order as the order service returns it: ids, product and status.
 */
public class Order implements IMServiceProvider.ServiceOrder {

    public String orderId;
    public String travelId;
    /** The id under which the order's track is reported. */
    public String defaultTrackId;
    public int productType;
    public int businessType;
    public int orderStatus;
    public int statusCode;
    public int orderSubType;
    public boolean carpool;
    /** True when the route is fixed by the service and may not be planned again. */
    public boolean routeFixed;
    /** Where the passenger is picked up. */
    public MapServiceProvider.Poi startPoi;
    /** Where the passenger is driven to. */
    public MapServiceProvider.Poi destinationPoi;

    @Override
    public String getOrderId() {
        return orderId;
    }

    public String getTravelId() {
        return travelId;
    }

    public String getDefaultTrackId() {
        return defaultTrackId;
    }

    public int getProductType() {
        return productType;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getOrderSubType() {
        return orderSubType;
    }

    /**
     * False unless the field was set, so an order filled from incomplete data counts as not
     * carpool.
     */
    public boolean isCarpool() {
        return carpool;
    }

    /**
     * Returns the same field as getDestination.
     */
    public MapServiceProvider.Poi getDestinationPoi() {
        return destinationPoi;
    }

    public MapServiceProvider.Poi getStartPoi() {
        return startPoi;
    }

    public MapServiceProvider.Poi getDestination() {
        return destinationPoi;
    }

    /**
     * Only reports the flag; nothing in this class acts on it.
     */
    public boolean isRouteFixed() {
        return routeFixed;
    }
}
