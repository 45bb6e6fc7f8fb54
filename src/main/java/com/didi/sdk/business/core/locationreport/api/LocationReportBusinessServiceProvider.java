/*
 * Declares the location-report contract: status updates, listener registration and listing, upload
 * triggers, clearing, the current filter order and init.
 */
package com.didi.sdk.business.core.locationreport.api;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import annotations.ServiceDefinition;

@ServiceDefinition()
public interface LocationReportBusinessServiceProvider {

  /**
   * Int values accepted by setStatus. CLASS retention keeps the annotation in class files but not
   * at runtime.
   */
  @Retention(RetentionPolicy.CLASS)
  @interface BizStatus {
    int BIZ_STATUS_UNKNOWN = 9999;
    int BIZ_STATUS_ACTIVE = 1;
    int BIZ_STATUS_LIMIT = 10000;
  }

    void setStatus(@BizStatus int status);

    void addListener(IReportListener listener);

    List<IReportListener> getListeners();

    void instantUpload();

    void refreshUpload();

    void reportNow();

    void removeListener(IReportListener listener);

    void clearReports();

    /**
     * A null order is allowed by the contract.
     */
    void setFilterOrder(@Nullable FilterOrderI order);

    void init();
}
