/*
 * Pairs a list of map elements with an optional data object; isEmpty treats a null list as empty.
 */
package app.cache;

import java.util.List;

public class PageEntry {
    public List<mapelement.AppInfo> pages;
    public Object data;

    public PageEntry(List<mapelement.AppInfo> pages, Object data) {
        this.pages = pages;
        this.data = data;
    }

    public boolean isEmpty() {
        List<mapelement.AppInfo> list = this.pages;
        return (list == null || list.isEmpty());
    }
}
