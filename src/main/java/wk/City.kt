package wk

import com.sdk.poibase.model.city.RpcCity

/**
 * A city of the city list, with the address that a tap on it returns.
 */
class City(val address: RpcCity?)
