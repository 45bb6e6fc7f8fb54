// Stand-in for the I/O foundation's byte deserializer under its short name: reads a whole stream into bytes.
package com.didichuxing.foundation.io;

public class hundredfortysixrvseh_2 extends ByteArrayDeserializer {
}
