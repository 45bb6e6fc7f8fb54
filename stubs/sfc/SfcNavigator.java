// Stand-in for the ride-sharing (SFC) SDK's navigator: the pages it has stacked, cleared when the home page opens.
package sfc;

import java.util.ArrayList;
import java.util.List;

public class SfcNavigator {
    private static final SfcNavigator INSTANCE = new SfcNavigator();
    private final List<String> pages = new ArrayList<>();

    public static SfcNavigator getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        pages.clear();
    }
}
