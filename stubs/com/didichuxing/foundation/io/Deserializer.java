// Stand-in for the I/O foundation's deserializer: turns a reply's byte stream into an object.
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

public interface Deserializer<T> {
    T deserialize(InputStream in) throws IOException;
}
