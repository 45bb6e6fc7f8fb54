// Stand-in for the I/O foundation's JSON object deserializer: parses a whole stream as a JSONObject.
package com.didichuxing.foundation.io;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

public class JSONObjectDeserializer implements Deserializer<JSONObject> {

    @Override
    public JSONObject deserialize(InputStream in) throws IOException {
        String text = new StringDeserializer().deserialize(in);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
