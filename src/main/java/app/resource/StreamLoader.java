/*
 * Opens an input stream lazily through the subclass, keeps it in a field for reuse, and hands it
 * to StreamUtils for closing on release.
 */
package app.resource;

import android.content.Context;

import java.io.InputStream;

import t90.StreamUtils;

/**
 * @deprecated 已经废弃
 */
@Deprecated
public abstract class StreamLoader {

    public final Context context;
    public InputStream stream;

    public StreamLoader(Context context) {
        this.context = context;
    }

    public abstract InputStream openStream(Context context);

    public InputStream getStream() {
        // openStream runs only while the field is null, so a null result is not kept and the next
        // call tries to open it again.
        if (stream == null) {
            stream = openStream(context);
        }
        return stream;
    }

    public final void releaseStream() {
        StreamUtils.close(stream);
    }
}
