// Stand-in for the navigation engine's traffic event on the route (accident or jam bubble) with its media.
package navevent;

public class TrafficEvent {
    private final long eventId;
    private final int eventType;
    private final int bubbleType;
    private final String imageUrl;
    private final String videoUrl;
    private final String extraInfo;

    public TrafficEvent(long eventId, int eventType, int bubbleType, String imageUrl, String videoUrl, String extraInfo) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.bubbleType = bubbleType;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.extraInfo = extraInfo;
    }

    public long getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public int getBubbleType() {
        return bubbleType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
