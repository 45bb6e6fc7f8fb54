/*
 * SPI contract reporting whether a single feature switch is on.
 */
package v6;

import annotations.Spi;

@Spi
public interface XApolloSwitch {

    boolean isEnabled();

}
