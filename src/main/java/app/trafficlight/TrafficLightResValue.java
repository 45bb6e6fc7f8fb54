/*
 * Carries a resource id and name; the manager derives cache keys from id.
 */
package app.trafficlight;

public class TrafficLightResValue {
    public long id;
    public String resName;

    @Override
    public String toString() {
        return "TrafficLightResValue:" + this.resName + "," + this.id;
    }
}
