// Stand-in for the heap-monitor library's trigger reason: only the type of a dump's reason, no monitor runs.
package com.kwai.koom.javaoom.monitor;

public final class TriggerReason {
    public enum DumpReason {
    }
}
