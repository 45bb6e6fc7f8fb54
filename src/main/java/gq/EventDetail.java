/*
 * Plain data holder for an event's title, content and timestamp.
 */
package gq;

public class EventDetail {
    public String title;
    public String content;
    public long timestamp;
}
