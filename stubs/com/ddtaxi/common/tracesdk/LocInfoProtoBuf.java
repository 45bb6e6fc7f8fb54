// Stand-in for the trace SDK's location protocol types: the kind of a cell tower record.
package com.ddtaxi.common.tracesdk;

public final class LocInfoProtoBuf {

    public static final class CellInfo {

        public enum CellType {
            UNKNOWN
        }
    }
}
