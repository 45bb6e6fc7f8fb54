/*
 * Maps a voice prompt key to where its audio lives. indexOf looks for a bundled raw resource and
 * getPath builds the download location. Both pass the key through resourceName, so a bundled clip
 * and a downloaded file for one key share the same name.
 */
package app.codec;

import android.content.Context;

import com.peltelin.driver.app.MineTorApplication;

import java.io.File;
import java.util.Locale;

/**
 * Where the voice prompt for a business type and prompt key is: a clip bundled as a raw
 * resource named "safety_voice_&lt;key&gt;", else a downloaded file under
 * files/safety_voice/&lt;business type&gt;/&lt;key&gt;.mp3.
 */
public class VoiceCache {

    public static final String DIR = "safety_voice";

    /**
     * The raw resource id of the bundled clip for this key, or -1 when none is bundled.
     */
    public static int indexOf(Enum<?> bizType, String key) {
        if (key == null || key.isEmpty()) {
            return -1;
        }
        Context context = MineTorApplication.getInstance();
        // getIdentifier answers 0 when no raw resource has that name. The lookup uses the key
        // alone, so every business type shares one bundled clip.
        int id = context.getResources().getIdentifier("safety_voice_" + resourceName(key), "raw",
                context.getPackageName());
        return id == 0 ? -1 : id;
    }

    public static int findIndex(Enum<?> bizType, String key) {
        return indexOf(bizType, key);
    }

    /**
     * The path the downloaded clip for this business type and key has (the file may not exist
     * yet), or null for a null key.
     */
    public static String getPath(Enum<?> bizType, String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        // A null business type is filed under "common"; otherwise the enum name is lower-cased,
        // e.g. a constant ORDER gives "order".
        String type = bizType == null ? "common" : bizType.name().toLowerCase(Locale.US);
        File dir = new File(new File(MineTorApplication.getInstance().getFilesDir(), DIR), type);
        return new File(dir, resourceName(key) + ".mp3").getAbsolutePath();
    }

    /**
     * The key is lower-cased, its last extension dropped and every other character outside a-z,
     * 0-9 and _ replaced: "Turn-Left.MP3" becomes "turn-left", then "turn_left". A dot at index 0
     * is kept and replaced, so ".mp3" gives "_mp3". Keys that differ only in case or in replaced
     * characters end up with the same name.
     */
    private static String resourceName(String key) {
        String name = key.toLowerCase(Locale.US);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return name.replaceAll("[^a-z0-9_]", "_");
    }
}
