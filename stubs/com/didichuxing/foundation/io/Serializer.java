// Stand-in for the I/O foundation's serializer: turns an RPC call's body object into a byte stream.
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

public interface Serializer<T> {
    InputStream serialize(T t) throws IOException;

    /** Content type sent with the serialized body. */
    default String getContentType() {
        return "application/json; charset=utf-8";
    }
}
