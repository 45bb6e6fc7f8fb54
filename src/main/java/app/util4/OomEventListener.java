/*
 * Receives notice when a heap dump starts, ends or is cancelled.
 */
package app.util4;

import com.kwai.koom.javaoom.monitor.TriggerReason;

public interface OomEventListener {

    void onDumpStart(TriggerReason.DumpReason reason);

    void onDumpEnd(TriggerReason.DumpReason reason);

    void onDumpCancel();
}
