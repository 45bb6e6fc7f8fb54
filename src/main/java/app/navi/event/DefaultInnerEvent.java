/*
 * InnerEvent that carries no data and has only a no-argument constructor.
 */
package app.navi.event;

import app.navi.core.InnerEvent;

public class DefaultInnerEvent implements InnerEvent {
    public DefaultInnerEvent() {
    }
}
