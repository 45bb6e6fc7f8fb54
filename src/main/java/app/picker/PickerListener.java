/*
 * Callback a picker calls with its chosen rows and their indexes per column.
 */
package app.picker;

import java.util.List;

/**
 * Told of the rows picked, one per column, with their indexes.
 */
public interface PickerListener<T extends PickerItem> {
    void onPicked(List<T> items, int[] indexes);
}
