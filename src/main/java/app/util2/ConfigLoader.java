/*
 * Reads key-to-name pairs from an XML config once, then copies chosen Bundle entries into a map
 * under those names. load always returns a loader, which is empty when the file is absent or
 * unreadable; parse walks the pairs in file order.
 */
package app.util2;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The assistant's parameter map, read from a config file ({@code <param key="extra" name="json name"/>} entries):
 * which intent extras go into the engine's parameters, and under which names.
 */
public final class ConfigLoader {
    /**
     * Keeps file order; a repeated key keeps its first position but takes the later name.
     */
    private final Map<String, String> names = new LinkedHashMap<>();

    private ConfigLoader() {
    }

    /** The config file of the app's assets, else of its resources; a missing file maps nothing. */
    public static ConfigLoader load(Context context, String file) {
        ConfigLoader loader = new ConfigLoader();
        InputStream in = null;
        try {
            // Assets are tried first; only when opening there throws does it fall back to the
            // class loader's resources, which may give null.
            try {
                in = context.getAssets().open(file);
            } catch (IOException e) {
                in = ConfigLoader.class.getClassLoader().getResourceAsStream(file);
            }
            if (in != null) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int t = parser.getEventType(); t != XmlPullParser.END_DOCUMENT; t = parser.next()) {
                    if (t == XmlPullParser.START_TAG && "param".equals(parser.getName())) {
                        String key = parser.getAttributeValue(null, "key");
                        String name = parser.getAttributeValue(null, "name");
                        if (key != null) {
                            // A param without a name maps the key to itself, e.g. key="uid" gives
                            // uid to uid; one without a key is skipped.
                            loader.names.put(key, name != null ? name : key);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure only logs; pairs read before it stay in the map.
            LogUtil.error("config " + file + ": " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return loader;
    }

    /** The mapped extras that the bundle holds, under their parameter names. */
    public Map<String, Object> parse(Bundle bundle) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (bundle == null) {
            return out;
        }
        for (Map.Entry<String, String> e : names.entrySet()) {
            // containsKey lets a key stored with a null value through, giving a null entry; keys
            // the bundle lacks are left out rather than mapped to null.
            if (bundle.containsKey(e.getKey())) {
                out.put(e.getValue(), bundle.get(e.getKey()));
            }
        }
        return out;
    }
}
