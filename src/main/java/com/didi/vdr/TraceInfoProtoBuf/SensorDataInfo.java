package com.didi.vdr.TraceInfoProtoBuf;

public class SensorDataInfo {
}
