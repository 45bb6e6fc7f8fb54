/*
 * Holds one CallTiming list; the list reference never changes, only its contents.
 */
package trace;

import java.util.ArrayList;
import java.util.List;

/**
 * The trace of one HTTP call: the timing of each route it tried, in order.
 */
public class CallTrace {
    public final List<CallTiming> routeTraces = new ArrayList<>();
}
