/*
 * Looks up a voice prompt through VoiceResources, then opens the returned id as a raw resource to
 * prove it points at real data.
 */
package app.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

/** A car-check voice prompt is found by its file name and opens as a sound; an unknown name gives -1. */
@RunWith(RobolectricTestRunner.class)
public class VoiceResourcesTest {

    @Test
    public void aPromptIsFoundByItsFileNameAndAnUnknownOneIsNot() throws Exception {
        // The name includes the .mp3 extension; reading one byte shows the raw resource exists and
        // is not empty.
        int id = VoiceResources.getResourceId("carface_good.mp3");
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            assertTrue(in.read() >= 0);
        }
        // The same name without its extension is not found, so only the full file name matches.
        assertEquals(-1, VoiceResources.getResourceId("carface_good"));
    }
}
