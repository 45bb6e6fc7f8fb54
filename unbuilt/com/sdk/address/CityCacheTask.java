/*
 * Initialises the SeldaZaManager singleton with the application context, then asks the repository
 * for cached cities. Only when none exist does it fetch them, with a CitiesCallback that hands the
 * result back to this task's navigator and saveTask.
 */
package com.sdk.address;

import android.content.Context;

import com.sdk.poibase.model.city.RpcCities;

import app.seldaza.SeldaZaManager;

import city.cache.CityRepositoryImpl;

/**
 * Initialises the recommendation manager and fetches the city list when nothing is cached yet.
 */
public class CityCacheTask implements Runnable {
    public final AddressNavigator navigator;
    public final Context context;
    public final CityRepositoryImpl cityRepository;
    public final int cityType;
    public final Runnable saveTask;

    public CityCacheTask(AddressNavigator navigator, Context context, CityRepositoryImpl cityRepository, int cityType, Runnable saveTask) {
        this.navigator = navigator;
        this.context = context;
        this.cityRepository = cityRepository;
        this.cityType = cityType;
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        SeldaZaManager.getInstance().init(context.getApplicationContext());
        RpcCities cached = cityRepository.getCachedCities();
        // A cached list of any size ends the task here, so an existing cache is not refreshed.
        if (cached != null) {
            return;
        }
        // This line is reached only when cached is null, so the version passed is always 0.
        cityRepository.fetchCities(cached == null ? 0 : cached.version, cityType, new CitiesCallback(this));
    }
}
