/*
 * Contract for supplying a single integer count when asked.
 */
package driver.api;

import annotations.Keep;

@Keep
public interface CountProvider {
    int getCount();
}
