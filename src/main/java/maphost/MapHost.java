package maphost;

/**
 * The map page that hosts the POI markers; the markers' listeners keep it.
 */
public interface MapHost {
}
