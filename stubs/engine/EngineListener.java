// Stand-in for the navigation engine's car-engine listener: told when the engine's off-route (enlarge) check has a result.
package engine;

import com.didi.hawiinav.core.engine.car.EnlargeCalculator;

public interface EngineListener {
    void onEnlargeResult(EnlargeCalculator.EnlargeResult enlargeResult);
}
