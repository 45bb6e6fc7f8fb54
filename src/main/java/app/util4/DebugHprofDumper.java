/*
 * Writes a heap dump to the given path through android.os.Debug. Returns false when that throws
 * IOException, true otherwise.
 */
package app.util4;

import java.io.IOException;

public class DebugHprofDumper implements HprofDumper {
    @Override
    public boolean dump(String path) {
        try {
            android.os.Debug.dumpHprofData(path);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
