/*
 * Lazily created singleton that answers whether a feature switch is on by delegating to an
 * XApolloSwitch implementation found through SpiLoader. Loading happens in the constructor and
 * again on later queries while none has been found.
 */
package v6;

import java.util.Iterator;

import spi.SpiLoader;

public class Feature {

    public static final String SPI_NAME = "XApolloSPI";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public volatile static Feature instance;

    public XApolloSwitch feature;

    public Feature() {
        loadSwitch();
    }

    public static Feature getInstance() {
        if (instance == null) {
            synchronized (Feature.class) {
                if (instance == null) {
                    instance = new Feature();
                }
            }
        }
        return instance;
    }

    // Keeps the last implementation returned by the loader.
    public final void loadSwitch() {
        Iterator<XApolloSwitch> switches = SpiLoader.load(XApolloSwitch.class).iterator();
        while (switches.hasNext()) {
            feature = switches.next();
        }
    }

    public boolean isEnabled() {
        // Retries discovery on every query while no implementation exists; with none found the
        // answer is false.
        if (feature == null) {
            loadSwitch();
        }
        return feature != null ? feature.isEnabled() : false;
    }

}
