// Stand-in for the Gson foundation's deserializer under its short name: parses a whole stream as JSON into the type it was made for.
package com.didichuxing.foundation.gson;

import java.lang.reflect.Type;

public class hundredfortysixvfqscxo_2<T> extends GsonDeserializer<T> {

    public hundredfortysixvfqscxo_2(Type type) {
        super(type);
    }
}
