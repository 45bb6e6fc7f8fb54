/*
 * Builds a video encoder from an odd-sized preview and a scale factor, then checks the encoded
 * size and the bitrate computed from that size.
 */
package video.encode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import camera.CameraConfig;

public class VideoEncoderTest {

    @Test
    public void recordedSizeIsScaledAndEvenAndSetsTheBitrate() {
        VideoEncoder encoder = new VideoEncoder(new VideoEncoder.EncodeSize(1281, 721), null,
                new CameraConfig(false, 0, 0.5f), null);
        // Width follows the preview's height and height its width, each halved and made even.
        assertEquals(360, encoder.encodedWidth);
        assertEquals(640, encoder.encodedHeight);
        // The expected value is 7/50 × 25 × 360 × 640, about 806400, so the bitrate follows the
        // encoded area rather than the preview's 1281 × 721.
        assertEquals((int) (7.0f / 50 * 25 * 360 * 640), encoder.computeBitrate());
    }
}
