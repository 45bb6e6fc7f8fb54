/*
 * Declares a single order contract that joins the business API's IM order and order-detail
 * interfaces. It adds getters for lifecycle flags, route points, payment and rating.
 */
package order;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.OrderServiceProvider;

import java.util.List;

public interface OrderInfo extends IMServiceProvider.ImOrder,
        OrderServiceProvider.OrderDetail {

    /**
     * Interface fields are implicitly static final, so implementations share these values.
     */
    int MODE_DEFAULT = 1;
    int STATE_ACTIVE = 1;
    int STATE_NONE = 0;

    int getCarType();

    boolean isReady();

    boolean isSupported();

    boolean isEnabled();

    boolean isTracking();

    boolean isConfirmed();

    boolean isPending();

    boolean isServing();

    boolean isWaiting();

    boolean isDriverArrived();

    boolean isPassengerOnBoard();

    boolean isFinished();

    boolean isExpired();

    String getOrderId();

    String getOrderTitle();

    String getOrderSubtitle();

    /**
     * Redeclared from a parent interface, so one implementation satisfies both parents.
     */
    @Override
    int getOrderState();

    MapServiceProvider.Poi getDestination();

    List<MapServiceProvider.Poi> getWayPoints();

    /**
     * Also overrides a parent declaration; both parents share one implementation.
     */
    @Override
    int getProductType();

    MapServiceProvider.Poi getStartPoi();

    boolean isDestinationSet();

    int getPayType();

    boolean isChargeable();

    boolean isPaid();

    boolean isRated();

    boolean isCommentable();

    boolean isPreFinished();

    boolean isCancelable();

    boolean isRouteChanged();
}
