/*
 * Declares the call that sends a ParkLineParam and delivers the ParkLineInfo through a Callback2.
 */
package poi;

import com.sdk.poibase.model.parkline.ParkLineInfo;
import com.sdk.poibase.model.parkline.ParkLineParam;

import signtype.Callback2;

/**
 * A POI service request for the parking lines of a place.
 */
public interface RequestCall {

    void fetchParkLine(ParkLineParam param, Callback2<ParkLineInfo> callback);
}
