package com.didi.vdr.TraceInfoProtoBuf;

public class TunnelDataInfo {
}
