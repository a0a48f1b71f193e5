package app.contracts;

/**
 * Nothing here stops isError and isLoading from both being true.
 */
public interface StatusFlags {
    boolean isError();
    boolean isLoading();
}
