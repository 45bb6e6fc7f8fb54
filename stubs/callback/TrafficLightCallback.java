// Stand-in for the navigation engine's traffic-light callback: receives each light update with its distance.
package callback;

import model.TrafficLightUpdate;

public interface TrafficLightCallback {
    void onTrafficLightUpdate(int distance, TrafficLightUpdate data);
}
