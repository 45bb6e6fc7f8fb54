/*
 * Declares the reverse-geocoding call: a ReverseGeoParam goes out and the ReverseGeoResult comes
 * back through a Callback2.
 */
package poi;

import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import signtype.Callback2;

/**
 * Asks the POI service which city and places are at a position.
 */
public interface ReverseGeoRequester {

    void reverseGeo(ReverseGeoParam param, Callback2<ReverseGeoResult> callback);
}
