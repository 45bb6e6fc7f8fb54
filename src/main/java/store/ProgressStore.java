/*
 * Saves, loads and removes a map of integer keys to integer counts for each url. Each map is
 * stored as one JSON string under its url in the download_progress preferences file.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The bytes each download task has written, per url, so that a download can go on where it
 * stopped. Kept as JSON (task index -> bytes) in shared preferences.
 */
public class ProgressStore {

    private static final ProgressStore INSTANCE = new ProgressStore();

    public static ProgressStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("download_progress", Context.MODE_PRIVATE);
    }

    /**
     * A url with nothing saved gives an empty map. For example, a stored {"0":1024,"1":512} yields
     * {0=1024, 1=512}.
     */
    public Map<Integer, Integer> getProgress(Context context, String url) {
        Map<Integer, Integer> map = new HashMap<>();
        String json = prefs(context).getString(url, null);
        if (json == null) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(Integer.parseInt(key), obj.getInt(key));
            }
        } catch (JSONException | NumberFormatException e) {
            // A bad key or value empties the map, so the caller gets no progress at all rather
            // than part of it.
            map.clear();
        }
        return map;
    }

    public void saveProgress(Context context, String url, Map<Integer, Integer> progress) {
        JSONObject obj = new JSONObject();
        try {
            for (Map.Entry<Integer, Integer> entry : progress.entrySet()) {
                obj.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } catch (JSONException e) {
            // On a JSON error nothing is written, and the progress saved earlier for the url
            // stays.
            return;
        }
        // Replaces the whole entry for the url; apply writes it in the background.
        prefs(context).edit().putString(url, obj.toString()).apply();
    }

    public void deleteProgress(Context context, String url) {
        prefs(context).edit().remove(url).apply();
    }
}
