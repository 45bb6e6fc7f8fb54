/*
 * Reports a minimum and a maximum zoom level as integers.
 */
package app.poi;

public interface ZoomRange {
    int getMinZoom();

    int getMaxZoom();
}
