// Stand-in for the navigation engine's car engine configuration that the host hands to the engine.
package com.didi.hawiinav.core.engine.car;

public class EngineConfig {
}
