/*
 * Submits a batch update and reports the HttpResultBase result through callback2.
 */
package address.poi;

import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.model.HttpResultBase;

import signtype.Callback2;

public interface BatchUpdater {
    void execute(BatchUpdateParam batchUpdateParam, Callback2<HttpResultBase> callback2);
}
