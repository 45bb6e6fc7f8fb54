/*
 * Runs the app's log set-up, then writes through AppLogger, the default uncaught-exception handler
 * and FileLogger. It reads the text-N.log files back from the "logs" storage directory. The static
 * FileLogger.rollingFile is reset before each test so that the next write opens its file afresh.
 * The maximum file size is put back to 5 MB afterward, because one test lowers it.
 */
package app.log.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.analytics.FileUtils;
import app.logging2.AppLogger;

import com.didi.sdk.logging.LoggingSettings;
import com.peltelin.driver.app.MineTorApplication;
import com.peltelin.driver.app.third.log.LogInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import logger.Logger2;

/** The app's start-up (its log step) points the log files at its "logs" directory; the app's loggers and crashes write there, rolling over by size. */
@RunWith(RobolectricTestRunner.class)
public class LogFileTest {
    private File dir;

    @Before
    public void setUp() {
        // Reset before init so that set-up does not reuse a file left open by an earlier test.
        FileLogger.rollingFile = null;
        LogInitHelper.init(MineTorApplication.getInstance()); // the log step of the app's start-up
        dir = new File(FileUtils.getStoragePath(MineTorApplication.getInstance(), "logs"));
    }

    @After
    public void tearDown() {
        LoggingSettings.getInstance().maxFileSize = 5L * 1024 * 1024;
    }

    private File[] logFiles() {
        // Only text-<index>.log files count. They are sorted by their numeric index so that
        // text-10 comes after text-9, which a plain name sort would not give.
        File[] files = dir.listFiles((d, name) -> name.startsWith("text-") && name.endsWith(".log"));
        Arrays.sort(files, (a, b) -> Integer.compare(index(a), index(b)));
        return files;
    }

    private static int index(File file) {
        String name = file.getName();
        // Takes the digits between the last '-' and the four-character .log suffix; for
        // text-12.log that is 12.
        return Integer.parseInt(name.substring(name.lastIndexOf('-') + 1, name.length() - 4));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void appLoggerAndCrashesWriteTheLogFile() throws Exception {
        Logger2 logger = AppLogger.getInstance().getLogger("Order");
        logger.info("accepted %s", "o1");
        // Debug is below the level that reaches the file, so this line must be missing from the
        // text.
        logger.debug("below the file level");
        try {
            // Calls the installed default handler directly, which records the crash without ending
            // a real thread.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (Throwable ignored) {
            // the default handler behind the log service may rethrow
        }

        File[] files = logFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith("-0.log"));
        String text = read(files[0]);
        assertTrue(text, text.contains("I/Order: accepted o1"));
        assertTrue(text, !text.contains("below the file level"));
        // The crash is logged at error level under the LogService tag, with the exception's class
        // and message.
        assertTrue(text, text.contains("E/LogService: ") && text.contains("IllegalStateException: boom"));
    }

    @Test
    public void fullFileRollsToTheNextIndexAndARestartContinuesTheLatest() throws Exception {
        // A 300-byte limit makes 40 short lines spill over several files.
        LoggingSettings.getInstance().maxFileSize = 300;
        Logger2 logger = AppLogger.getInstance().getLogger("Nav");
        for (int i = 0; i < 40; i++) {
            logger.info("line " + i);
        }
        File[] files = logFiles();
        assertTrue(files.length > 1);
        for (int i = 0; i < files.length; i++) {
            // After sorting, the indexes run from 0 with no gaps.
            assertEquals(i, index(files[i]));
        }
        File latest = files[files.length - 1];

        FileLogger.rollingFile = null; // a new process start
        new FileLogger("Nav").logInfoMap("resumed", java.util.Collections.singletonMap("id", 3));
        // After the reset, a new FileLogger appends to the highest-index file rather than starting
        // another one.
        assertEquals(files.length, logFiles().length);
        // logInfoMap writes the message, then ||, then each map entry as key=value, and ends with
        // a newline.
        assertTrue(read(latest).endsWith(" resumed||id=3\n"));
    }
}
