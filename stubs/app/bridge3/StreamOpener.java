// Stand-in for the plug-in host's config opener: opens the config stream of a bundle by its symbolic name.
package app.bridge3;

import java.io.IOException;
import java.io.InputStream;

public interface StreamOpener {
    InputStream openStream(String symbolicName) throws IOException;
}
