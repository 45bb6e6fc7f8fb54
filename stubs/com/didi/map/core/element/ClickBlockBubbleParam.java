// Stand-in for the map engine's clicked traffic-block bubble event.
package com.didi.map.core.element;

public class ClickBlockBubbleParam {
}
