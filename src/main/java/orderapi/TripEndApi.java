/*
 * openTripEnd takes a Context, a scene code, an order id and a travel id. finishTripEndPage
 * carries a start-off flag.
 */
package orderapi;

import android.content.Context;

/**
 * Opens and closes the trip end page.
 */
public interface TripEndApi {
    void openTripEnd(Context context, int scene, String orderId, String travelId);

    void finishTripEndPage(boolean needStartOff);
}
