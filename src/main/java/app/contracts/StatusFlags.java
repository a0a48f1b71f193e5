package app.contracts;

/**
 * Nothing here stops isError and isLoading from both being true.
 */
public interface StatusFlags {
    boolean isError();
    boolean isLoading();

    /** Whether slot limits apply in games (the app's SLOT_LIMIT_ENABLED feature). */
    default boolean isEnabled() {
        return false;
    }
}
