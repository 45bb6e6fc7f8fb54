/*
 * Calls initJvmti on a fresh Robolectric application where no settings are stored, then expects
 * the agent to be disabled, hackRelease to throw JvmTiEnvFailException, and a depth-2 stack trace
 * to be exactly two lines.
 */
package yw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.didi.tools.jvmti.exception.JvmTiEnvFailException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JVMTI agent stays off unless its settings allow it, and a refused debug switch fails loudly. */
@RunWith(RobolectricTestRunner.class)
public class JvmTiTest {

    @Test
    public void agentStaysOffWithoutSettingsAndARefusedSwitchThrows() {
        JvmTi.INSTANCE.initJvmti(RuntimeEnvironment.getApplication());
        assertFalse(JvmTi.INSTANCE.getJvmTiEnable());

        assertThrows(JvmTiEnvFailException.class, JvmTi.INSTANCE::hackRelease);

        String trace = JvmTi.INSTANCE.getThreadStackTrace(Thread.currentThread(), 2);
        // split drops trailing empty strings, so a final newline would not count as a third line.
        assertEquals(2, trace.split("\n").length);
    }
}
