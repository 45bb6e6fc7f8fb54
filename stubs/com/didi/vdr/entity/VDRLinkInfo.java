// Stand-in: TODO
package com.didi.vdr.entity;

public class VDRLinkInfo {
}
