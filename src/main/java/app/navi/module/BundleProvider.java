/*
 * Single-method interface that supplies a string-keyed map of arbitrary objects.
 */
package app.navi.module;

import java.util.HashMap;

public interface BundleProvider {

    HashMap<String, Object> getBundle();
}
