/*
 * Registers an audio-only AAC track with ShadowMediaExtractor under the source path, so the
 * extractor sees a recording that has no video track. splitVideo must then return false instead of
 * reporting two written parts.
 */
package app.video;

import static org.junit.Assert.assertFalse;

import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** A split tells its caller whether the two parts were written. */
@RunWith(RobolectricTestRunner.class)
public class VideoSplitterTest {

    @Test
    public void splittingARecordingWithoutVideoReportsFailure() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String src = new File(dir, "sound_only.mp4").getPath();
        // The shadow serves this track for the path, so no file has to be written to the cache dir
        // before splitting.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), new byte[16]);

        assertFalse(VideoSplitter.splitVideo(src, new File(dir, "a.mp4").getPath(),
                new File(dir, "b.mp4").getPath(), 1000));
    }
}
