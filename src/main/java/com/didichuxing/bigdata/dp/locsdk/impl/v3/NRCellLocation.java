/*
 * CellLocation subclass holding a 5G cell's pci and nci, which it writes into notifier bundles
 * under those two keys.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.os.Bundle;
import android.telephony.CellLocation;

/**
 * The serving 5G (NR) cell: physical cell id and NR cell identity.
 */
public class NRCellLocation extends CellLocation {
    public int pci;
    public long nci;

    public NRCellLocation(int pci, long nci) {
        this.pci = pci;
        this.nci = nci;
    }

    public int getPci() {
        return pci;
    }

    public long getNci() {
        return nci;
    }

    @Override
    public void fillInNotifierBundle(Bundle bundle) {
        bundle.putInt("pci", pci);
        bundle.putLong("nci", nci);
    }

    @Override
    public boolean isEmpty() {
        // Any nci of zero or less, including the -1 set by setStateInvalid, counts as empty.
        return nci <= 0;
    }

    @Override
    public void setStateInvalid() {
        pci = -1;
        nci = -1;
    }
}
