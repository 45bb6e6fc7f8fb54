// Stand-in for the I/O foundation's string deserializer under its short name: reads a whole stream as UTF-8 text.
package com.didichuxing.foundation.io;

public class hundredfortysixulwlcj_2 extends StringDeserializer {
}
