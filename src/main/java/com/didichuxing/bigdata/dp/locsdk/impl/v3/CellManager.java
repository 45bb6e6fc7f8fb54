/*
 * Turns the telephony service's cell list into Cgi records and keeps the latest reading as a list
 * that is replaced whole under the object's lock, never edited in place. getCgiList hands out
 * copies and takes a reading first when none is held; startScan and refresh take one on demand.
 * Disabling clears the reading, and refreshes made while disabled store an empty list. getInstance
 * keeps one shared manager tied to the application context, while create builds a separate one.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cells in sight from the telephony service; refresh() takes a new reading.
 */
public class CellManager implements ICellManager {
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully set up manager.
     */
    private static volatile CellManager instance;

    private Context context;
    private TelephonyManager telephonyManager;
    private boolean enabled = true;
    private List<Cgi> cells = new ArrayList<>();

    /**
     * The manager returned here is not stored as the shared instance.
     */
    public static CellManager create(Context context) {
        CellManager manager = new CellManager();
        manager.init(context);
        return manager;
    }

    /** One manager per application; a new application context gets a new manager. */
    public static CellManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The identity test works because init stores the application context; a different
        // application context makes a fresh manager, and the old one is no longer returned.
        if (instance == null || instance.context != app) {
            synchronized (CellManager.class) {
                if (instance == null || instance.context != app) {
                    instance = create(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public String getDeviceId() {
        // A null id from the settings provider becomes an empty string, so callers never get null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @Override
    public synchronized List<Cgi> getCgiList() {
        // An empty reading, including one from a refresh that found nothing, triggers another read
        // on every call.
        if (cells.isEmpty()) {
            refresh();
        }
        // Returns a copy, so callers can change it without touching the held reading.
        return new ArrayList<>(cells);
    }

    @Override
    public synchronized int getCellCount() {
        return cells.size();
    }

    @Override
    public synchronized void reset() {
        cells = new ArrayList<>();
    }

    @Override
    public void startScan() {
        refresh();
    }

    @Override
    public void stopScan() {
    }

    @Override
    public synchronized void destroy() {
        cells = new ArrayList<>();
        // Clears the shared slot only while it still points at this manager, so destroying one
        // made by create leaves the shared one in place.
        if (instance == this) {
            instance = null;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public synchronized void refresh() {
        // The new list is built apart and swapped in at the end, so a permission failure stores an
        // empty reading instead of keeping the old one.
        List<Cgi> out = new ArrayList<>();
        if (enabled && telephonyManager != null) {
            try {
                List<CellInfo> infos = telephonyManager.getAllCellInfo();
                if (infos != null) {
                    for (CellInfo info : infos) {
                        Cgi cgi = toCgi(info);
                        if (cgi != null) {
                            out.add(cgi);
                        }
                    }
                }
            } catch (SecurityException e) {
                LogHelper.log("CellManager: no permission, " + e.getMessage());
            }
        }
        cells = out;
    }

    @Override
    public synchronized boolean setEnabled(boolean enabled) {
        // Returns true only when the flag actually flips; for example, a second setEnabled(false)
        // returns false.
        boolean changed = this.enabled != enabled;
        this.enabled = enabled;
        if (!enabled) {
            cells = new ArrayList<>();
        }
        return changed;
    }

    public static Cgi toCgi(CellInfo info) {
        Cgi cgi = new Cgi();
        // Type codes set below are 1 GSM, 2 CDMA, 3 WCDMA, 4 LTE and 6 NR; any other cell kind
        // returns null, and refresh skips it.
        cgi.registered = info.isRegistered();
        if (info instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
            cgi.type = 4;
            cgi.mcc = parse(id.getMccString());
            cgi.mnc = parse(id.getMncString());
            cgi.lac = id.getTac();
            cgi.cid = id.getCi();
            cgi.rssi = ((CellInfoLte) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
            cgi.type = 1;
            cgi.mcc = parse(id.getMccString());
            cgi.mnc = parse(id.getMncString());
            cgi.lac = id.getLac();
            cgi.cid = id.getCid();
            cgi.rssi = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
            cgi.type = 3;
            cgi.mcc = parse(id.getMccString());
            cgi.mnc = parse(id.getMncString());
            cgi.lac = id.getLac();
            cgi.cid = id.getCid();
            cgi.rssi = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoCdma) {
            // CDMA sets no mcc, so it keeps Cgi's default; the system id goes to mnc, the network
            // id to lac and the base station id to cid.
            CellInfoCdma cdma = (CellInfoCdma) info;
            cgi.type = 2;
            cgi.mnc = cdma.getCellIdentity().getSystemId();
            cgi.lac = cdma.getCellIdentity().getNetworkId();
            cgi.cid = cdma.getCellIdentity().getBasestationId();
            cgi.rssi = cdma.getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoNr) {
            CellIdentityNr id = (CellIdentityNr) ((CellInfoNr) info).getCellIdentity();
            cgi.type = 6;
            cgi.mcc = parse(id.getMccString());
            cgi.mnc = parse(id.getMncString());
            cgi.lac = id.getTac();
            cgi.cid = id.getNci();
            cgi.rssi = ((CellInfoNr) info).getCellSignalStrength().getDbm();
        } else {
            return null;
        }
        return cgi;
    }

    /**
     * Null or non-numeric text gives 0; "460" gives 460, and "01" gives 1, the same as "1".
     */
    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
