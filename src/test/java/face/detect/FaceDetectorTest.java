/*
 * Takes one FaceDetector of the car-face type through five steps: a failed init on the shipped
 * models, a failed and then a successful init from a folder, a repeat init, and release. Each init
 * reports a code and a message through the callback. The test collects these in call order, so
 * results.get(n) is the report of the n-th init.
 */
package face.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Setting up the detection engine: the models the app ships are checked against their MD5s
 * before the engine loads them (none ship here, so it fails); a model folder loads only when it
 * holds every model of the type; a loaded engine answers at once until it is released.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void modelsAreCheckedBeforeTheEngineLoads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> results = new ArrayList<>();
        FaceDetector.ResultCallback callback = (code, msg) -> results.add(code + ":" + msg);
        FaceDetector detector = new FaceDetector();
        detector.setConfig(new FaceConfig(context, FaceDetector.TYPE_CAR_FACE));

        detector.init(callback, 2);
        // The first report is the verify failure, code 100001, and the engine stays unloaded.
        assertEquals("100001:model files verify failed", results.get(0));
        assertFalse(detector.isModelInitialized());

        File dir = folder.newFolder("models");
        // Every model file except the last entry is written, one byte each, so the folder is still
        // incomplete.
        for (int i = 0; i < FaceDetector.CAR_FACE_MODEL_FILES.length - 1; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, FaceDetector.CAR_FACE_MODEL_FILES[i]))) {
                out.write(1);
            }
        }
        // Loading from a folder is switched on before the folder's path is given.
        detector.setUsePath(true);
        detector.setModelPath(dir.getPath());
        detector.init(callback, 2);
        assertEquals("100001:model files verify failed", results.get(1));

        // This file completes the set. The one-byte contents then load, so the folder is judged by
        // which files exist.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "carface_screen_v2_int8.all.bin"))) {
            out.write(1);
        }
        detector.init(callback, 2);
        assertEquals("100000:success", results.get(2));
        assertTrue(detector.isModelInitialized());
        // A second init on an already loaded engine reports 100000 with an empty message.
        detector.init(callback, 2);
        assertEquals("100000:", results.get(3));

        // After release the engine reports itself unloaded again.
        detector.release();
        assertFalse(detector.isModelInitialized());
    }
}
