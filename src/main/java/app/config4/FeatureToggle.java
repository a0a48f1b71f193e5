/*
 * Declares a single on/off switch that callers query through isEnabled.
 */
package app.config4;

public interface FeatureToggle {
    boolean isEnabled();
}
