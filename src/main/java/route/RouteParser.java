/*
 * Holds the route bytes as its handle until release clears them, after which getHandle returns
 * null; the static toLinkList copies engine link ids into Java longs.
 */
package route;

import com.didi.hawiinav.swig.ng_uint64Array;

import java.util.ArrayList;
import java.util.List;

/**
 * A route answer as handed to the guidance engine: the engine reads the route from this handle. The
 * route holds it until it is dropped, then it is released.
 */
public class RouteParser implements RouteCallback {
    private byte[] data;

    public RouteParser(byte[] data) {
        this.data = data;
    }

    /** What the engine reads the route from; null once released. */
    public Object getHandle() {
        return data;
    }

    @Override
    public void release() {
        data = null;
    }

    /** The first count link ids of an engine id array. */
    public static List<Long> toLinkList(ng_uint64Array links, int count) {
        List<Long> list = new ArrayList<>(count);
        // count must not exceed the array's length.
        for (int i = 0; i < count; i++) {
            list.add(links.getitem(i).longValue());
        }
        return list;
    }
}
