/*
 * Checks that the InterpreterManager singleton finds an interpreter by the alias in its
 * @Registration and keeps the instance it found. It also checks that an alias nobody registered
 * yields null, and that ModelRunner produces its output through the interpreter's predict.
 * EchoInterpreter is the only registered class here. tearDown clears the manager so no cached
 * instance carries into another test.
 */
package quanorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.aoe.model.InferenceResult;
import com.didi.aoe.model.ModelOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import annotations.Registration;
import inference.RunParams;

/** Interpreters are found in the service registry by their alias, kept once found, and run through a model runner. */
@RunWith(RobolectricTestRunner.class)
public class InterpreterManagerTest {

    /**
     * Registered under the alias echo for the Interpreter service. predict upper-cases its input,
     * so "hi" becomes "HI", while the other methods do nothing or hand values back unchanged.
     */
    @Registration(value = Interpreter.class, alias = "echo")
    public static class EchoInterpreter implements Interpreter<String, String, String, String> {
        @Override
        public boolean initialize(Context context, List<ModelOption> list) {
            return true;
        }

        @Override
        public void close() {
        }

        @Override
        public Map<String, String> getMetadata() {
            return Collections.emptyMap();
        }

        @Override
        public void updateOptions(Map<String, Object> updateOptions) {
        }

        @Override
        public String preprocess(String input) {
            return input;
        }

        @Override
        public String postprocess(String output) {
            return output;
        }

        @Override
        public InferenceResult<String> predict(String input, RunParams callback) {
            InferenceResult<String> result = new InferenceResult<>();
            result.output = input.toUpperCase();
            return result;
        }
    }

    @After
    public void tearDown() {
        InterpreterManager.getInstance().clear();
    }

    @Test
    public void anAliasFindsItsRegisteredInterpreterOnceAndAnUnknownOneNone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InterpreterManager manager = InterpreterManager.getInstance();

        Interpreter echo = manager.getOrCreate(context, "echo");
        assertTrue(echo instanceof EchoInterpreter);
        // assertSame and not assertEquals, because the second lookup must return the cached object
        // rather than build a new one.
        assertSame(echo, manager.getOrCreate(context, "echo"));
        // No class is registered as bank_ocr, so the lookup returns null instead of throwing.
        assertNull(manager.getOrCreate(context, "bank_ocr"));
        assertEquals("HI", new ModelRunner(echo).predict("hi").output);
    }
}
