/*
 * Runs VolumeHelper against Robolectric's audio service and checks both sides of the half-volume
 * threshold.
 */
package dz;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Music volume is raised to half of its maximum when below it, and never lowered. */
@RunWith(RobolectricTestRunner.class)
public class VolumeHelperTest {

    @Test
    public void raisesAQuietVolumeToHalfButLeavesALoudOne() {
        Context context = RuntimeEnvironment.getApplication();
        // Integer division: with a maximum of 15, half is 7.
        int half = VolumeHelper.getMaxMusicVolume(context) / 2;

        VolumeHelper.setMusicVolume(context, 1);
        VolumeHelper.raiseVolumeToHalf(context);
        assertEquals(half, VolumeHelper.getMusicVolume(context));

        // One step above half, raiseVolumeToHalf leaves the volume alone; it is read straight from
        // AudioManager rather than through the helper.
        VolumeHelper.setMusicVolume(context, half + 1);
        VolumeHelper.raiseVolumeToHalf(context);
        assertEquals(half + 1, ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
