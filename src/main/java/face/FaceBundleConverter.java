/*
 * Converts the Android bundles handed in for a face check into the shapes the face bridge expects,
 * registered under the alias FACE. buildFaceParams wraps a card id and user name into one JSON
 * string. buildFaceBundle merges a nested FACE bundle, top-level flags and device facts into a new
 * bundle. It also carries an optional card list over as a string array.
 */
package face;

import android.os.BaseBundle;
import android.os.Bundle;

import com.didi.sdk.util.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import annotations.Registration;
import bridge.FaceBridgeService;
import deviceinfo.DeviceInfo;

@Registration(alias = FaceBundleConverter.ALIAS_NAME, value = FaceBridgeService.class)
public class FaceBundleConverter implements FaceBridgeService {
    public static final String ALIAS_NAME = "FACE";
    
    @Override
    public Map<String, Object> buildFaceParams(Bundle params) {
        Map<String, Object> faceParams = new HashMap<>();
        JSONObject data = new JSONObject();
        try {
            data.put("cardId", params.getString("cardId"));
            data.put("userName", params.getString("userName"));
            faceParams.put("data", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return faceParams;
    }
    
    @Override
    public Bundle buildFaceBundle(Bundle params) {
        Bundle bundle = new Bundle();
        // The caller must put a nested bundle under keyFACE; getBundle returns null otherwise, and
        // the next line then throws a NullPointerException.
        BaseBundle faceBundle = params.getBundle("keyFACE");
        bundle.putString("sessionId", faceBundle.getString("sessionId"));
        bundle.putString("token", params.getString("token"));
        bundle.putInt("bizCode", params.getInt("bizCode"));
        bundle.putBoolean("debug", params.getBoolean("debug"));
        // A missing debugEnv becomes the empty string.
        bundle.putString("debugEnv", params.getString("debugEnv", ""));
        int appVersion = DeviceInfo.getAppVersionCode();
        // The IMEI goes into the JSON under the key ddfp, and the OS version goes in under model.
        String imei = SystemUtil.getIMEI();
        String model = DeviceInfo.getOsVersion();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("ddfp", imei);
            jsonObject.put("model", model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Object cardList = faceBundle.get("cardList");
        // Cards are copied only when cardList is a List; otherwise the cards key is absent. Each
        // element is cast to String, so a non-String element throws ClassCastException. For
        // example, ["a","b"] becomes {"a","b"}.
        if (cardList != null && cardList instanceof List<?>) {
            List<String> cards = (List<String>) cardList;
            String[] cardArray = new String[cards.size()];
            for (int i = 0; i < cards.size(); i++) {
                cardArray[i] = cards.get(i);
            }
            bundle.putStringArray("cards", cardArray);
        }
        // bizCode falls back to 0 when params lacks it.
        bundle.putInt("bizCode", params.getInt("bizCode", 0));
        bundle.putString("token", params.getString("token"));
        bundle.putString("data", jsonObject.toString());
        return bundle;
    }
}
