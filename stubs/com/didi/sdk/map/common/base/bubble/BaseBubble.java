// Stand-in for the map POI-select SDK's bubble base type: what every pin bubble is.
package com.didi.sdk.map.common.base.bubble;

public abstract class BaseBubble {
}
