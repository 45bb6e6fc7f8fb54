/*
 * Mutable holder a detection flow fills through its setters: an int code, a message and JSON
 * result data, all public fields.
 */
package pf;

import org.json.JSONObject;

/**
 * How a detection flow ended: its code, message and result data.
 */
public class DetectionResult {
    public int code;
    public String message;
    public JSONObject data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
