/*
 * Produces a map from string keys to string values when invoked.
 */
package app.contracts;

import java.util.Map;

public interface MapProvider {
    Map<String, String> invoke();
}
