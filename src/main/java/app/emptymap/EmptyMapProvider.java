/*
 * Plugs the empty map into the map framework: it reports its vendor as MapVendor.EMPTY_MAP and
 * builds delegates that draw nothing. The class is marked with a Registration annotation keyed on
 * MapProvider.
 */
package app.emptymap;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didi.common.map.adapter.emptymapadapter.EmptyMap;

import annotations.Registration;

@Registration(value = com.didi.common.map.MapProvider.class)
public class EmptyMapProvider implements com.didi.common.map.MapProvider {
    public EmptyMapProvider() {

    }

    @Override
    public MapVendor getMapVendor() {
        return MapVendor.EMPTY_MAP;
    }

    @Override
    public delegate.MapDelegate createMapDelegate(Context context, boolean createService) {
        // createService is ignored, and each call builds a new EmptyMap from the given context
        // rather than reusing an earlier one.
        return new EmptyMap(context);
    }

}
