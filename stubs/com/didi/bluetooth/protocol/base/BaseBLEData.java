// Stand-in for the Bluetooth protocol SDK's packet base: every packet carries its type, which picks its codec.
package com.didi.bluetooth.protocol.base;

public class BaseBLEData {
    protected int type;

    public BaseBLEData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
