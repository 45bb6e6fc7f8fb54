/*
 * Keeps per-page UI state in one shared singleton that one page id owns at a time. A page claims
 * the holder with setPageIdIfUnset. The id-taking getters return null unless the id matches the
 * owner, and clear resets the fields only for the owning id. The plain setters write regardless of
 * owner. viewRef sits outside this keying and is read through getView.
 */
package app.address.ui;

import android.view.View;

import java.lang.ref.WeakReference;

import app.poi.PoiPage;

public class PageStateHolder {
    /**
     * -1 marks the holder as unowned, so a page using id -1 would never look like it has claimed
     * it.
     */
    public int pageId = -1;
    public String title = null;
    public View headerView = null;
    public View contentView = null;
    public PoiPage page = null;
    public CitySelectListener cityListener = null;
    public WeakReference<View> viewRef = null;

    public static PageStateHolder getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The first caller wins: setPageIdIfUnset(3) then setPageIdIfUnset(5) leaves owner 3 until
     * clear(3) runs.
     */
    public void setPageIdIfUnset(int pageId) {
        if (this.pageId == -1) {
            this.pageId = pageId;
        }
    }

    public PoiPage getPage(int pageId) {
        if (this.pageId != pageId) {
            return null;
        }
        return page;
    }

    public String getTitle(int pageId) {
        if (this.pageId != pageId) {
            return null;
        }
        return title;
    }

    public View getHeaderView(int pageId) {
        if (this.pageId != pageId) {
            return null;
        }
        return headerView;
    }

    public View getContentView(int pageId) {
        if (this.pageId != pageId) {
            return null;
        }
        return contentView;
    }

    /**
     * With owner 3, clear(5) returns without touching anything.
     */
    public void clear(int pageId) {
        if (this.pageId != pageId) {
            return;
        }
        title = null;
        headerView = null;
        page = null;
        cityListener = null;
        contentView = null;
        this.pageId = -1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setPage(PoiPage page) {
        this.page = page;
    }

    public CitySelectListener getCityListener(int pageId) {
        if (this.pageId != pageId) {
            return null;
        }
        return cityListener;
    }

    public void setCityListener(CitySelectListener cityListener) {
        this.cityListener = cityListener;
    }

    public void setContentView(View view) {
        this.contentView = view;
    }

    /**
     * Returns null both when no reference was set and when the referenced view has been collected.
     */
    public View getView() {
        final WeakReference<View> ref = this.viewRef;
        return ref != null ? ref.get() : null;
    }

    public void setViewRef(WeakReference<View> ref) {
        this.viewRef = ref;
    }

    /**
     * The JVM initializes this nested class on first use of get, which makes INSTANCE lazy and
     * created once without locking.
     */
    public static final class InstanceHolder {
        public static final PageStateHolder INSTANCE = new PageStateHolder();

        public static PageStateHolder get() {

            return INSTANCE;
        }
    }
}
