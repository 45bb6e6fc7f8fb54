/*
 * Forwards each location it receives to the static RiskReporter.reporter as a GpsSample holding
 * accuracy, bearing, speed and timestamp, and does nothing when no reporter is set.
 */
package riskcheck2;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.checker.DetectCallback;
import com.didichuxing.tracklib.checker.LocationChecker;
import com.didichuxing.tracklib.model.Location;

import gps.GpsSample;
import risk.RiskReporter;

public class SceneLocationChecker implements LocationChecker<Location> {

    @Override
    public int getSceneBit() {
        return 1 << 1;
    }

    @Override
    public boolean accepts(int scene) {
        // Example: scene 3 gives 3 & 2 = 2 and is accepted; scene 1 gives 0 and is rejected.
        return (scene & getSceneBit()) != 0;
    }

    @Override
    public void onLocation(@NonNull Location location) {
        // Returns before building a sample when no reporter is registered.
        if(RiskReporter.reporter == null) return;
        GpsSample gpsSample = new GpsSample();
        gpsSample.accuracy = location.getAccuracy();
        gpsSample.bearing =  location.getBearing();
        gpsSample.speed = location.getMSSpeed();
        gpsSample.timeStamp = location.getTimeStamp();
        // Any exception from the reporter is printed and swallowed, so the location callback still
        // returns normally.
        try {
            if(RiskReporter.reporter != null) {
                RiskReporter.reporter.report(gpsSample);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void init(DetectCallback callback) {

    }

    @Override
    public int getOrder() {
        return 4;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void reset() {

    }
}
