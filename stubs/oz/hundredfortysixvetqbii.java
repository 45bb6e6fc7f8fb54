// Stand-in for the network foundation's reply body under a short name; the foundation's HttpEntity is one.
package oz;

import java.io.IOException;
import java.io.InputStream;

public interface hundredfortysixvetqbii {
    InputStream getContent() throws IOException;

    void close() throws IOException;
}
