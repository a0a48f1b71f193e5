/*
 * Marker interfaces that sort navigation events into back, forward and replace kinds; they declare
 * no methods.
 */
package app.model.payload;

public interface NavigationEvent {
    public interface BackNavigationEvent extends NavigationEvent {
    }

    public interface ForwardNavigationEvent extends NavigationEvent {
    }

    public interface ReplaceNavigationEvent extends NavigationEvent {
    }
}
