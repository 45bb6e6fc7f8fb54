/*
 * Process-wide facade that implements the provider contract by forwarding each call to a provider
 * found through ServiceLocator. The nested Singleton holder builds the instance the first time
 * getInstance is called, and the provider lookup runs once, during that construction.
 */
package com.didi.sdk.business.core.locationreport.api;

import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;

import services.ServiceLocator;

/**
 * Each method forwards only when provider is non-null; with no provider every call does nothing
 * and getListeners returns null rather than an empty list, so callers must handle null. The public
 * constructor taking a ConstructorMarker only chains to the private one, so each instance does its
 * own lookup.
 */
public final class LocationReportBusinessService 
  implements LocationReportBusinessServiceProvider{  public static final class Singleton {    public static final LocationReportBusinessService INSTANCE = new LocationReportBusinessService(null);    private Singleton() {    }  }  public static final LocationReportBusinessService getInstance() {    return Singleton.INSTANCE;  }  @Override  public final void setStatus(int status) {    if (provider != null) provider.setStatus(status);  }  @Override  public final void addListener(IReportListener listener) {    if (provider != null) provider.addListener(listener);  }  @Override  public final java.util.List<IReportListener> getListeners() {    if (provider != null) return provider.getListeners();    return null;  }  @Override  public final void instantUpload() {    if (provider != null) provider.instantUpload();  }  @Override  public final void refreshUpload() {    if (provider != null) provider.refreshUpload();  }  @Override  public final void reportNow() {    if (provider != null) provider.reportNow();  }  @Override  public final void removeListener(IReportListener listener) {    if (provider != null) provider.removeListener(listener);  }  @Override  public final void clearReports() {    if (provider != null) provider.clearReports();  }  @Override  public final void setFilterOrder(com.didi.sdk.business.core.broadorder.api.model.FilterOrderI filterOrder) {    if (provider != null) provider.setFilterOrder(filterOrder);  }  @Override  public final void init() {    if (provider != null) provider.init();  }  public final LocationReportBusinessServiceProvider provider = ServiceLocator.find(LocationReportBusinessServiceProvider.class).get();  public LocationReportBusinessService(ConstructorMarker marker ) {    this();  }  private LocationReportBusinessService() {  }}
