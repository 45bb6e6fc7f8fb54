/*
 * Declares the listener for passenger marker changes: all removed, some removed with a source
 * label, or one added; the removal and add calls also carry a marker list.
 */
package passenger;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.MapMarker;

import java.util.List;

/**
 * The passengers' markers on the map.
 */
public interface PassengerMarkers {

    /** Told when passenger markers are added or removed; the list is the markers left. */
    interface Listener {
        void onRemoveAllMarkers();

        void onRemoveMarker(String source, @NonNull List<MapMarker> mapMarkers);

        void onAddMarker(@NonNull MapMarker mapMarker, @NonNull List<MapMarker> mapMarkers);
    }
}
