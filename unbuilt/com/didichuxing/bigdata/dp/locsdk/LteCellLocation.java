package com.didichuxing.bigdata.dp.locsdk;

import android.telephony.CellLocation;

/**
 * Holds pci and cellIdentity exactly as given; there is no range check.
 */
public class LteCellLocation extends CellLocation {
    public int pci;
    public long cellIdentity;

    public LteCellLocation(int pci, long cellIdentity) {
        super();
        this.pci = pci;
        this.cellIdentity = cellIdentity;
    }

    public int getPci() {
        return pci;
    }

    public long getCellIdentity() {
        return cellIdentity;
    }
}
