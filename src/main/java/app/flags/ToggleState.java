/*
 * Holds a boolean enabled flag that callers can both set and read.
 */
package app.flags;

public interface ToggleState {
    void setEnabled(boolean enabled);
    boolean isEnabled();
}
