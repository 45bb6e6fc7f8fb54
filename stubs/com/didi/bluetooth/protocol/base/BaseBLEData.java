// Stand-in: TODO
package com.didi.bluetooth.protocol.base;

public class BaseBLEData {
}
