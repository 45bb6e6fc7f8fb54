// Stand-in for the Gson foundation's deserializer: parses a whole stream as JSON into the type it was made for.
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Deserializer;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class GsonDeserializer<T> implements Deserializer<T> {
    private final Type type;

    public GsonDeserializer(Type type) {
        this.type = type;
    }

    @Override
    public T deserialize(InputStream in) throws IOException {
        try {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }
}
