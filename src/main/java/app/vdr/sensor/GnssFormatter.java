/*
 * Serializes one GNSS measurement event into a single text line. formatGnssEvent writes the
 * wall-clock time and the receiver clock fields separated by commas, then a "|", then one
 * comma-separated record per satellite measurement, each ending in ";". Fields that the platform
 * reports as unavailable are written as the placeholder 9999. If reading any field fails, the
 * error is logged and the text built up to that point is returned.
 */
package app.vdr.sensor;

import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.Collection;

public class GnssFormatter {

    /**
     * Requires API 24 because GnssMeasurementsEvent, GnssClock and GnssMeasurement exist only from
     * that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static String formatGnssEvent(GnssMeasurementsEvent event) {
        StringBuilder gnssSB = new StringBuilder();

        try {
            // The first field is the phone's wall-clock milliseconds at formatting time, not a
            // GNSS time.
            gnssSB.append(System.currentTimeMillis())
                    .append(",");

            // After the timestamp, the clock block always writes nine values in a fixed order, so
            // a reader can split on ',' and index by position. For example, a clock without a leap
            // second yields 9999 in the eighth comma-separated field.
            GnssClock gnssClock = event.getClock();
            if (gnssClock.hasBiasNanos()) {
                gnssSB.append(gnssClock.getBiasNanos());
            } else {
                gnssSB.append("9999");
            }
            gnssSB.append(",");
            if (gnssClock.hasBiasUncertaintyNanos()) {
                gnssSB.append(gnssClock.getBiasUncertaintyNanos());
            } else {
                gnssSB.append("9999");
            }
            gnssSB.append(",");
            if (gnssClock.hasDriftNanosPerSecond()) {
                gnssSB.append(gnssClock.getDriftNanosPerSecond());
            } else {
                gnssSB.append("9999");
            }
            gnssSB.append(",");
            if (gnssClock.hasDriftUncertaintyNanosPerSecond()) {
                gnssSB.append(gnssClock.getDriftUncertaintyNanosPerSecond());
            } else {
                gnssSB.append("9999");
            }
            gnssSB.append(",");
            if (gnssClock.hasFullBiasNanos()) {
                gnssSB.append(gnssClock.getFullBiasNanos());
            } else {
                gnssSB.append("9999");
            }
            gnssSB.append(",");
            // The discontinuity count and time nanos have no availability flag, so they are always
            // written directly.
            gnssSB.append(gnssClock.getHardwareClockDiscontinuityCount());
            gnssSB.append(",");
            if (gnssClock.hasLeapSecond()) {
                gnssSB.append(gnssClock.getLeapSecond());
            } else {
                gnssSB.append("9999");
            }
            gnssSB.append(",");
            gnssSB.append(gnssClock.getTimeNanos());
            gnssSB.append(",");
            if (gnssClock.hasTimeUncertaintyNanos()) {
                gnssSB.append(gnssClock.getTimeUncertaintyNanos());
            } else {
                gnssSB.append("9999");
            }
            // "|" separates the clock block from the measurements. When there are no measurements,
            // the line ends right after it.
            gnssSB.append("|");


            Collection<GnssMeasurement> measurements = event.getMeasurements();
            // Each measurement contributes fifteen fields in a fixed order. Only carrier frequency
            // and SNR fall back to 9999. The trailing ';' ends every record, including the last.
            for (GnssMeasurement measurement : measurements) {
                gnssSB.append(measurement.getAccumulatedDeltaRangeMeters()).
                        append(",")
                        .append(measurement.getAccumulatedDeltaRangeState()).
                        append(",");
                if (measurement.hasCarrierFrequencyHz()) {
                    gnssSB.append(measurement.getCarrierFrequencyHz());
                } else {
                    gnssSB.append("9999");
                }
                gnssSB.append(",");
                if (measurement.hasSnrInDb()) {
                    gnssSB.append(measurement.getSnrInDb());
                } else {
                    gnssSB.append("9999");
                }
                gnssSB.append(",")
                        .append(measurement.getAccumulatedDeltaRangeUncertaintyMeters()).
                        append(",")
                        .append(measurement.getCn0DbHz()).
                        append(",")
                        .append(measurement.getConstellationType()).
                        append(",")
                        .append(measurement.getMultipathIndicator()).
                        append(",")
                        .append(measurement.getPseudorangeRateMetersPerSecond()).
                        append(",")
                        .append(measurement.getPseudorangeRateUncertaintyMetersPerSecond()).
                        append(",")
                        .append(measurement.getReceivedSvTimeNanos()).
                        append(",")
                        .append(measurement.getReceivedSvTimeUncertaintyNanos()).
                        append(",")
                        .append(measurement.getState()).
                        append(",")
                        .append(measurement.getSvid()).
                        append(",")
                        .append(measurement.getTimeOffsetNanos()).
                        append(";");
            }
        } catch (Exception e) {
            // The method still returns after logging, so a failure produces a line cut off
            // wherever the exception occurred.
            DebugLogger.getInstance().log("GNSSParser fail:" + Log.getStackTraceString(new Throwable(e)));
        }

        return gnssSB.toString();
    }
}
