/*
 * Describes an LTE cell by its physical cell id (pci) and cell identity, in the form of an Android
 * CellLocation.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.os.Bundle;
import android.telephony.CellLocation;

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

    @Override
    public void fillInNotifierBundle(Bundle bundle) {
        // Stored under the keys "pci" and "ci".
        bundle.putInt("pci", pci);
        bundle.putLong("ci", cellIdentity);
    }

    @Override
    public boolean isEmpty() {
        // A cell identity of zero or less counts as empty, so after setStateInvalid sets both
        // values to -1 this returns true.
        return cellIdentity <= 0;
    }

    @Override
    public void setStateInvalid() {
        pci = -1;
        cellIdentity = -1;
    }
}
