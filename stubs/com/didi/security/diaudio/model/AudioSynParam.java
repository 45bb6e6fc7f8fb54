// Stand-in for the voice-check SDK's agreement-sign request: who signs, plus a JSON "dataJson" built field by field.
package com.didi.security.diaudio.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioSynParam {
    public String token;
    public int bizCode;
    public String oneId;
    public String dataJson;

    /** Adds the pair to dataJson (a JSON object in text). */
    public void buildDataJson(String key, Object value) {
        try {
            JSONObject json = dataJson == null ? new JSONObject() : new JSONObject(dataJson);
            json.put(key, value);
            dataJson = json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
