// Stand-in for the upload client's body stream: the input stream of a payload to send.
package com.squareup.okhttp.internal.io;

import java.io.FilterInputStream;
import java.io.InputStream;

public class OkInputStream extends FilterInputStream {
    public OkInputStream(InputStream in) {
        super(in);
    }
}
