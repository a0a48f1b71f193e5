/*
 * Exposes read-only muted, visible, expanded, locked and selected flags, plus a non-null label.
 */
package app.contracts;

import org.jetbrains.annotations.NotNull;

public interface ConfigState {

    boolean isMuted();
    boolean isVisible();
    boolean isExpanded();
    boolean isLocked();

    @NotNull
    String getLabel();
    boolean isSelected();

}
