package app.navigation.route;

public abstract class TabRoute {
    public TabRoute() {}

    // No-op by default; subclasses may override.
    public void handleBytes(int size, byte[] bytes, int offset) {}

    /**
     * The int argument is ignored, so this behaves like the no-argument constructor.
     */
    public TabRoute(int i) {}
}
