// Stand-in for the dead-reckoning (VDR) engine's road-link report, handed from the engine to location providers as it is.
package com.didi.vdr.entity;

public class VDRLinkInfo {
}
