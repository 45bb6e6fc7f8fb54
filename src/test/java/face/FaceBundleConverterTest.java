/*
 * Loads the face bridge through the service locator by alias and feeds it a parameter bundle that
 * contains a nested face bundle. It checks both the bundle built for the face check and the params
 * map built from a card.
 */
package face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import bridge.FaceBridgeService;
import servicelocator.ServiceLocator;

/** The face bridge registered under "FACE" turns the caller's parameters into the face check's bundle. */
@RunWith(RobolectricTestRunner.class)
public class FaceBundleConverterTest {

    @Test
    public void buildsTheFaceCheckBundleFromTheCallersParameters() throws Exception {
        FaceBridgeService bridge = ServiceLocator.loadByAlias(FaceBridgeService.class, FaceBundleConverter.ALIAS_NAME).get();
        Bundle face = new Bundle();
        face.putString("sessionId", "s1");
        face.putStringArrayList("cardList", new ArrayList<>(Arrays.asList("c1", "c2")));
        Bundle params = new Bundle();
        // The face values travel nested under "keyFACE" while token sits at the top level; both
        // end up flat in the result.
        params.putBundle("keyFACE", face);
        params.putString("token", "t1");

        Bundle bundle = bridge.buildFaceBundle(params);
        assertEquals("s1", bundle.getString("sessionId"));
        assertEquals("t1", bundle.getString("token"));
        // The -1 fallback shows that bizCode is present and set to 0, not just absent; debugEnv is
        // likewise present as an empty string.
        assertEquals(0, bundle.getInt("bizCode", -1));
        assertEquals("", bundle.getString("debugEnv"));
        // The cardList ArrayList comes back as a String array under "cards".
        assertArrayEquals(new String[]{"c1", "c2"}, bundle.getStringArray("cards"));
        assertEquals(3, new JSONObject(bundle.getString("data")).length());

        Bundle card = new Bundle();
        card.putString("cardId", "110");
        // A card bundle's values come back as a JSON object string under "data".
        assertEquals("{\"cardId\":\"110\"}", bridge.buildFaceParams(card).get("data"));
    }
}
