/*
 * Receives the outcome of a home and company info request: an IOException or the info.
 */
package address.poi;

import java.io.IOException;

public interface HcInfoCallback {
    void onFailure(IOException iOException);

    void onSuccess(HomeCompanyInfo homeCompanyInfo);
}
