/*
 * Builds a new flat Bundle from an incoming one. Keeper and page fields come from the nested
 * bundle under "keyDOORGOD". The debug flag, environment, business code and token come from the
 * outer bundle. The card list is looked up in the nested bundle first, with the outer one as
 * fallback. getExtras returns null.
 */
package app.door;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import annotations.Registration;
import bridge.FaceBridgeService;

@Registration(alias = DoorGodBundleAdapter.ALIAS, value = FaceBridgeService.class)
public class DoorGodBundleAdapter implements FaceBridgeService {
    public static final String ALIAS = "DOORGOD";

    @Override
    public Bundle convert(Bundle bundle) {
        // The outer bundle must carry this nested bundle; otherwise input is null and the reads
        // below throw NullPointerException.
        Bundle input = bundle.getBundle("keyDOORGOD");
        Bundle output = new Bundle();
        output.putString("keeperId", input.getString("keeperId"));
        output.putString("initPage", input.getString("initPage"));
        output.putBoolean("debug", bundle.getBoolean("debug"));
        output.putString("debugEnv", bundle.getString("debugEnv", ""));

        Object cardList = input.get("cardList");
        if (cardList == null) {
            cardList = bundle.get("cardList");
        }

        // A List such as ["a","b"] becomes the array {"a","b"} under "cards", and a String is
        // stored as-is under the same key; any other type writes no "cards" entry.
        if (cardList != null && (cardList instanceof List)) {
            List<String> list = (List<String>) cardList;
            String[] cards = new String[list.size()];
            for (int j = 0; j < list.size(); ++j) {
                cards[j] = list.get(j);
            }
            output.putStringArray("cards", cards);
        } else if (cardList != null && (cardList instanceof String)) {
            output.putString("cards", cardList.toString());
        }

        output.putInt("bizCode", bundle.getInt("bizCode", 0));
        output.putString("token", bundle.getString("token"));
        return output;
    }

    @Override
    public Map<String, Object> getExtras(Bundle bundle) {
        return null;
    }
}
