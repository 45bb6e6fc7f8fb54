/*
 * Describes one map event along a route: top and bottom text labels, optional start and end
 * positions with their coordinate indices, an icon position and index, opacity, height ratio, a
 * display state and a flash mode, plus event, route and link ids and a force-update flag.
 * Instances come only from the nested Builder, because the constructor is private. Callers chain
 * Builder setters and then call build, which copies every Builder field into a new event. The
 * event has only getters, so its fields cannot be reassigned after build, and any field never set
 * on the Builder keeps Java's default of 0, 0.0, false or null.
 */
package app.quanotor;

import androidx.annotation.Nullable;

import com.didi.map.outer.model.LatLng;

public class QuanoTorEvent {
    /**
     * State codes for the value passed to setState; neither the Builder nor the event checks that
     * a given state is one of these.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_EXTRA = 4;

    /**
     * Flash codes for setFlashState, also unchecked, so any int is stored as given.
     */
    public static final int FLASH_NONE = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_BLINK = 2;
    public static final int FLASH_THREE = 3;

    private int eventId;
    private boolean forceUpdate;

    private long routeId;
    private long linkId;
    private int iconCoorIdx;
    private float heightRatio;
    private int startCoorIdx;
    private int endCoorIdx;
    private float opacity;
    private int state;
    private int flashState;
    @Nullable
    private String topContent;
    @Nullable
    private String bottomContent;
    /**
     * Start and end positions are marked nullable, so readers of getStartPos and getEndPos must
     * handle null.
     */
    @Nullable
    private LatLng startPos;
    @Nullable
    private LatLng endPos;
    /**
     * Not marked nullable, yet it is still null when the Builder's setIconPos was never called.
     */
    private LatLng iconPos;

    private QuanoTorEvent() {
    }

    public int getState() {
        return state;
    }

    public int getFlashState() {
        return flashState;
    }

    @Nullable
    public String getTopContent() {
        return topContent;
    }

    @Nullable
    public String getBottomContent() {
        return bottomContent;
    }

    @Nullable
    public LatLng getStartPos() {
        return startPos;
    }

    @Nullable
    public LatLng getEndPos() {
        return endPos;
    }

    public LatLng getIconPos() {
        return iconPos;
    }

    public float getOpacity() {
        return opacity;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public int getIconCoorIdx() {
        return iconCoorIdx;
    }

    public int getEndCoorIdx() {
        return endCoorIdx;
    }

    public int getStartCoorIdx() {
        return startCoorIdx;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public int getEventId() {
        return eventId;
    }

    public long getLinkId() {
        return linkId;
    }

    public long getRouteId() {
        return routeId;
    }

    /**
     * Labels are wrapped in single quotes, so a null label prints as 'null'; opacity and
     * heightRatio are not included in the output.
     */
    @Override
    public String toString() {
        return "QuanoTorEvent{" +
                "state=" + state +
                ", flashState=" + flashState +
                ", topContent='" + topContent + '\'' +
                ", bottomContent='" + bottomContent + '\'' +
                ", startPos=" + startPos +
                ", startCoorIdx=" + startCoorIdx +
                ", endPos=" + endPos +
                ", endCoorIdx=" + endCoorIdx +
                ", iconCoorIdx=" + iconCoorIdx +
                ", iconPos=" + iconPos +
                ", eventId=" + eventId +
                ", routeId=" + routeId +
                ", linkId=" + linkId +
                ", forceUpdate=" + forceUpdate +
                '}';
    }

    /**
     * Holds pending values until build; it is not reset by build, so calling build again yields a
     * separate event with the same values unless setters ran in between.
     */
    public static class Builder {
        private boolean forceUpdate;

        private long routeId;
        private long linkId;
        private float heightRatio;
        private int startCoorIdx;
        private int endCoorIdx;
        private float opacity;
        private int iconCoorIdx;
        private int state;
        private int flashState;
        @Nullable
        private String topContent;
        @Nullable
        private String bottomContent;
        @Nullable
        private LatLng startPos;
        @Nullable
        private LatLng endPos;
        private LatLng iconPos;
        private int eventId;

        /**
         * Each setter stores its argument as given, with no range or null check, and returns this
         * so calls can be chained, for example new
         * Builder().setState(STATE_ONE).setOpacity(0.5f).build().
         */
        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        public Builder setFlashState(int flashState) {
            this.flashState = flashState;
            return this;
        }

        public Builder setTopContent(@Nullable String topContent) {
            this.topContent = topContent;
            return this;
        }

        public Builder setBottomContent(@Nullable String bottomContent) {
            this.bottomContent = bottomContent;
            return this;
        }

        /**
         * The LatLng reference is kept as is, and build passes that same reference into the event.
         */
        public Builder setStartPos(@Nullable LatLng startPos) {
            this.startPos = startPos;
            return this;
        }

        public Builder setEndPos(@Nullable LatLng endPos) {
            this.endPos = endPos;
            return this;
        }

        public Builder setIconPos(LatLng iconPos) {
            this.iconPos = iconPos;
            return this;
        }

        public Builder setOpacity(float opacity) {
            this.opacity = opacity;
            return this;
        }

        public Builder setHeightRatio(float heightRatio) {
            this.heightRatio = heightRatio;
            return this;
        }

        public Builder setIconCoorIdx(int iconCoorIdx) {
            this.iconCoorIdx = iconCoorIdx;
            return this;
        }

        public Builder setEndCoorIdx(int endCoorIdx) {
            this.endCoorIdx = endCoorIdx;
            return this;
        }

        public Builder setStartCoorIdx(int startCoorIdx) {
            this.startCoorIdx = startCoorIdx;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setLinkId(long linkId) {
            this.linkId = linkId;
            return this;
        }

        public Builder setRouteId(long routeId) {
            this.routeId = routeId;
            return this;
        }

        /**
         * Every call creates a new event and assigns all sixteen fields one by one; position
         * objects are shared by reference with the Builder rather than copied.
         */
        public QuanoTorEvent build() {
            QuanoTorEvent event = new QuanoTorEvent();
            event.state = state;
            event.topContent = topContent;
            event.bottomContent = bottomContent;
            event.startPos = startPos;
            event.startCoorIdx = startCoorIdx;
            event.opacity = opacity;
            event.endPos = endPos;
            event.endCoorIdx = endCoorIdx;
            event.heightRatio = heightRatio;
            event.iconPos = iconPos;
            event.iconCoorIdx = iconCoorIdx;
            event.flashState = flashState;
            event.eventId = eventId;

            // Route id, link id and forceUpdate are copied last; forceUpdate defaults to false
            // when setForceUpdate is not called.
            event.routeId = routeId;
            event.linkId = linkId;
            event.forceUpdate = forceUpdate;
            return event;
        }
    }
}
