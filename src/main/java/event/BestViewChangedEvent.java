/*
 * The padding reference is stored as given, so later changes to that RectF show through to
 * receivers.
 */
package event;

import android.graphics.RectF;

/**
 * The space the page keeps clear around the map's best view has changed (posted on the EventBus).
 */
public class BestViewChangedEvent {
    public RectF padding;

    public BestViewChangedEvent(RectF padding) {
        this.padding = padding;
    }
}
