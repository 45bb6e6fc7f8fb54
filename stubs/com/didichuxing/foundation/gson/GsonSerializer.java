// Stand-in for the Gson foundation's serializer: writes a call's body object as JSON.
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Serializer;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class GsonSerializer implements Serializer<Object> {

    @Override
    public InputStream serialize(Object o) {
        return new ByteArrayInputStream(new Gson().toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
