/*
 * Checks DetectResManager.getResPath against its own preferences: with nothing stored it returns
 * an empty string, and a saved package directory that exists on disk is returned unchanged.
 */
package speech.detect;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The detection resources: a stored package that is still on disk is used as it is when no newer
 * version is configured; with none stored and no download configured the path is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectResManagerTest {

    @Test
    public void storedPackageIsKeptAndNoneGivesAnEmptyPath() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", DetectResManager.getResPath(context));

        File pack = new File(context.getFilesDir(), "res_pack_3/res_pack");
        // The directory is created before saving so that the stored path exists on disk; the last
        // saveResInfo argument stores version 3, and the second stores an empty string.
        pack.mkdirs();
        DetectResManager.saveResInfo(context.getSharedPreferences(DetectResManager.SP_NAME, Context.MODE_PRIVATE),
                pack.getAbsolutePath(), "", 3);
        assertEquals(pack.getAbsolutePath(), DetectResManager.getResPath(context));
    }
}
