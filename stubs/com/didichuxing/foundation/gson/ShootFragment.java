// Stand-in for the Gson foundation's deserializer under another short name: parses a whole stream as JSON into the type it was made for.
package com.didichuxing.foundation.gson;

import java.lang.reflect.Type;

public class ShootFragment<T> extends GsonDeserializer<T> {

    public ShootFragment(Type type) {
        super(type);
    }
}
