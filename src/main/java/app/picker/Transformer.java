package app.picker;

import java.util.List;

/**
 * use to transform picker items
 */
public interface Transformer<T extends PickerItem> {
    /**
     * Returns the transformed list of picker items.
     */
    List<T> transform(List<T> items);
}
