/*
 * Plain mutable holder that pairs a home and a company POI; the empty constructor leaves both
 * null.
 */
package address.poi;

import com.sdk.poibase.model.RpcPoi;

/**
 * A user's home and company addresses; either may be null when not set.
 */
public class HomeAndCompany {
    public RpcPoi home;
    public RpcPoi company;

    public HomeAndCompany() {
    }

    public HomeAndCompany(RpcPoi home, RpcPoi company) {
        this.home = home;
        this.company = company;
    }
}
