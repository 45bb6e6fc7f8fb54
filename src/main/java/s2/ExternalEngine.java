/*
 * Receives the matched position through updateAttach, and through updateRoute also the view size
 * and a flag.
 */
package s2;

import app.navigation.AttachResult;
import app.navigation.ViewSize;

/**
 * An outside consumer of the guidance positions (e.g. the map's car marker).
 */
public interface ExternalEngine {
    void updateRoute(AttachResult attachResult, ViewSize viewSize, boolean flag);

    void updateAttach(AttachResult attachResult);
}
