package app.poi;

/**
 * A page the host hands to the POI select page (kept by {@link app.address.ui.PageStateHolder}
 * for the page it belongs to).
 */
public interface PoiPage {
}
