/*
 * Registers a CountProvider whose getCount always returns 9007.
 */
package t7;

import driver.api.CountProvider;

import annotations.Registration;

@Registration(CountProvider.class)
public class SceneCodeProvider implements CountProvider {

    @Override
    public int getCount() {
        return 9007;
    }
}
