/*
 * Mutable sync result, built by the manager from the pair it sent and the switch value the caller
 * asked for.
 */
package address.poi;

import com.sdk.poibase.model.RpcPoi;

/**
 * The home and company addresses as the POI service keeps them after a sync, and whether the
 * server keeps them (the sync switch).
 */
public class HomeCompanyInfo {
    public RpcPoi home;
    public RpcPoi company;
    public boolean switchOn;

    public HomeCompanyInfo(RpcPoi home, RpcPoi company, boolean switchOn) {
        this.home = home;
        this.company = company;
        this.switchOn = switchOn;
    }
}
