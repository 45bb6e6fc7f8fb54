// Stand-in for the location SDK's trace record sources: where a traced fix came from.
package com.didichuxing.bigdata.dp.locsdk.trace.data;

public enum ETraceSource {
    gps,
    flp,
    nlp,
    bluetooth
}
