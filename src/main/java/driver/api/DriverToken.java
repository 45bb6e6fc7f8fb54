/*
 * Marker type with no methods; implementing it adds no behavior.
 */
package driver.api;

import annotations.Keep;

@Keep
public interface DriverToken {

}
