// Stand-in for the Gson foundation's city list deserializer: parses the city service's JSON answer into the city list type.
package com.didichuxing.foundation.gson;

import com.sdk.poibase.model.city.RpcCities;

import java.lang.reflect.Type;

public class CitiesDeserializer extends GsonDeserializer<RpcCities> {

    public CitiesDeserializer() {
        super(RpcCities.class);
    }

    public CitiesDeserializer(Type type) {
        super(type);
    }
}
