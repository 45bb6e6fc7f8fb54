package com.didi.vdr.TraceInfoProtoBuf;

public class GnssMeasurementsInfo {
}
