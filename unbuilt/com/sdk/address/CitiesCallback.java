/*
 * Receives the city-list RPC result for a CityCacheTask, storing it on the task's navigator and
 * queuing the task's save runnable on the navigator's executor.
 */
package com.sdk.address;

import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.poibase.model.city.RpcCities;

import java.io.IOException;

import app.poi.RpcCallbackAdapter;

public class CitiesCallback extends RpcCallbackAdapter<RpcCities> {
    public final CityCacheTask task;

    public CitiesCallback(CityCacheTask task) {
        this.task = task;
    }

    @Override
    public void handleSuccess(RpcCities response) {
        // Null responses or responses with no groups are dropped, which leaves any earlier
        // cachedCities in place.
        if (response != null && !CollectionUtil.isEmpty(response.groups)) {
            task.navigator.cachedCities = response;
            task.navigator.executor.execute(task.saveTask);
        }
    }

    @Override
    public void handleFailure(IOException e) {
    }
}
