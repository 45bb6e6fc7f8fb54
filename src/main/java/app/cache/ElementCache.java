/*
 * Caches map elements under string keys, each key holding a PageEntry with an element list and an
 * optional data object. Writers store one element or a whole list, and readers fetch by key and
 * index. The typed getters narrow the result by instanceof and return null for a missing key, an
 * out-of-range index or the wrong type.
 */
package app.cache;

import androidx.annotation.Nullable;

import com.didi.common.map.model.MapMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mapelement.AppInfo;
import y.OverlayProxy;

// Keeps lists of map elements under string keys, each with optional attached data.
public class ElementCache {

    /**
     * ConcurrentHashMap throws on null keys, so every method checks the key first. This field is
     * public, so entries stored here directly skip the put guards.
     */
    public Map<String, PageEntry> entries = new ConcurrentHashMap<>();

    public Set<String> keys() {
        return this.entries.keySet();
    }

    public boolean contains(String key) {
        return key != null && this.entries.containsKey(key);
    }

    public int size() {
        return this.entries.size();
    }

    public OverlayProxy getGroup(String key, int index) {
        AppInfo element = getElement(key, index);
        return element instanceof OverlayProxy ? (OverlayProxy) element : null;
    }

    public void remove(String key) {
        if (key != null) {
            this.entries.remove(key);
        }
    }

    public void put(String key, AppInfo element) {
        putWithData(key, element, null);
    }

    /**
     * An entry whose list is null or empty reads as absent, and the stored list itself is
     * returned, not a copy.
     */
    public List<AppInfo> getPages(String key) {
        if (key != null) {
            PageEntry entry = this.entries.get(key);
            return (entry != null && entry.pages != null && !entry.pages.isEmpty()) ? entry.pages : null;
        }
        return null;
    }

    public MapMarker getOverlay(String str, int container) {
        AppInfo iMapElement = getElement(str, container);
        return iMapElement instanceof MapMarker ? (MapMarker) iMapElement : null;
    }

    @Nullable
    public AppInfo getElement(String str, int container) {
        if (str != null) {
            PageEntry entry = this.entries.get(str);
            if (entry != null && entry.pages != null && !entry.pages.isEmpty()) {
                // For example, with two pages, index 1 gives the second element, while 2 or -1
                // gives null instead of throwing.
                if (container < 0 || container >= entry.pages.size()) {
                    return null;
                }
                return entry.pages.get(container);
            }
        }
        return null;
    }

    public AppInfo getFirstElement(String key) {
        return getElement(key, 0);
    }

    public PageEntry getEntry(String key) {
        if (key != null) {
            return this.entries.get(key);
        }
        return null;
    }

    public Map<String, PageEntry> copyEntries() {
        return new HashMap<>(this.entries);
    }

    /**
     * A null key or element keeps any existing entry; otherwise the old pages and data are both
     * replaced.
     */
    public void putWithData(String key, AppInfo element, Object data) {
        if (key != null && element != null) {
            ArrayList<AppInfo> arrayList = new ArrayList<>(1);
            arrayList.add(element);
            this.entries.put(key, new PageEntry(arrayList, data));
        }
    }

    public OverlayProxy getFirstGroup(String key) {
        AppInfo iMapElement = getFirstElement(key);
        return iMapElement instanceof OverlayProxy ? (OverlayProxy) iMapElement : null;
    }

    public void clear() {
        this.entries.clear();
    }

    public MapMarker getFirstMarker(String key) {
        AppInfo iMapElement = getFirstElement(key);
        return iMapElement instanceof MapMarker ? (MapMarker) iMapElement : null;
    }

    /**
     * The caller's list is stored uncopied, so later edits to it show through the cache; a null or
     * empty list is ignored.
     */
    public void putGroup(String key, List<AppInfo> element, Object data) {
        if (key != null && element != null && !element.isEmpty()) {
            this.entries.put(key, new PageEntry(element, data));
        }
    }

    /**
     * Returns data even when the entry's page list is empty.
     */
    public Object getData(String key) {
        if (key != null) {
            PageEntry entry = this.entries.get(key);
            if (entry != null) {
                return entry.data;
            }
        }
        return null;
    }
}
