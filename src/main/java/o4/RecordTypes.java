/*
 * String record-type keys plus a marker annotation that is discarded after compilation because its
 * retention is SOURCE.
 */
package o4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecordTypes {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnly {}

    public static final String stationEntranceType = "station_entrance_type";
    public static final String departureRecType = "departure_rec_type";
}
