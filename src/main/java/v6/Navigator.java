/*
 * SPI contract for opening a page from an activity with location and route-plan strings.
 */
package v6;

import android.app.Activity;

import annotations.Spi;

@Spi
public interface Navigator {

    void navigate(Activity activity, String loc, String routePlan);

}
