// Stand-in for the navigation SDK's car engine listener type that the host hands to the engine.
package com.didi.hawiinav.core.engine.car;

public interface CarListener {
}
