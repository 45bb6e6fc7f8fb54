/*
 * Creates assistants through a factory that is looked up lazily with the service locator and
 * cached in a static field. create triggers the lookup first and returns null when no factory has
 * been found.
 */
package y5;

import android.content.Context;
import android.os.Bundle;

import spi.ServiceLocator;

public class AssistantLoader {

    public static final String LOG_TAG = "OrangeFactoryProxy";
    public static AssistantFactory factory;

    public static Assistant create(Context context, String engineVersion, Bundle params) {
        loadFactory();
        if (factory != null) {
            return factory.createAssistant(context, engineVersion, params);
        }
        return null;
    }

    // Keeps the last non-null factory found by the service locator.
    public static void loadFactory() {
        // Once a factory is cached the lookup is skipped; while none is found, each call to create
        // searches again.
        if (factory == null) {
            for (AssistantFactory af : ServiceLocator.getAll(AssistantFactory.class)) {
                if (af == null) {
                    continue;
                }
                factory = af;
            }
        }
    }
}
