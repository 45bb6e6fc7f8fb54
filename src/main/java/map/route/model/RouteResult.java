/*
 * Holds the text summary and title of a route result together with its start and end Waypoint,
 * each of which is a name plus a list of tags. The accessors only read and assign these fields.
 */
package map.route.model;

import java.util.List;

public class RouteResult {

    public String summary;
    public Waypoint startLine;

    public Waypoint endLine;

    /**
     * 标题
     */
    public String title;

    public void setStartLine(Waypoint startLine) {
        this.startLine = startLine;
    }

    public Waypoint getStartLine() {
        return this.startLine;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEndLine(Waypoint endLine) {
        this.endLine = endLine;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Waypoint getEndLine() {
        return this.endLine;
    }

    public static class Waypoint {
        public String name;
        /**
         * Not initialised, so tags stays null until a caller assigns a list.
         */
        public List<String> tags;
    }
}
