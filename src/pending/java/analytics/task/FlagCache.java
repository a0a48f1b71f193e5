/*
 * Holds one flag's key, default and supplier. On a worker thread, get refreshes the cached value
 * of every flag in FlagDefinitions.ALL_FLAGS and then queries its own supplier afresh. Main-thread
 * callers never reach a supplier and see the last cached value or the default.
 */
package analytics.task;

public final class FlagCache<V> {
    public static final Object LOCK = new Object();
    public final V defaultValue;
    public final String key;
    public final IdProvider<V> supplier;
    public final Object mutex;
    public volatile V cachedValue;

    public FlagCache(String key, Object defaultValue, IdProvider supplier) {
        this.mutex = new Object();
        this.cachedValue = null;
        this.key = key;
        this.defaultValue = (V) defaultValue;
        this.supplier = supplier;
    }

    public FlagCache() {
        throw null;
    }

    public final V get(V value) {
        synchronized (this.mutex) {
        }
        // A non-null argument overrides everything and is returned unchanged.
        if (value != null) {
            return value;
        }
        if (FlagCacheHolder.cache == null) {
            return this.defaultValue;
        }
        synchronized (LOCK) {
            if (ThreadChecker.isMainThread()) {
                // Example: on the main thread with nothing cached yet, defaultValue is returned.
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            }
        }
        try {
            for (FlagCache flagCache : FlagDefinitions.ALL_FLAGS) {
                if (ThreadChecker.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object v = null;
                try {
                    if (flagCache.supplier != null) {
                        v = flagCache.supplier.get();
                    }
                } catch (IllegalStateException ignored) {
                }
                synchronized (LOCK) {
                    flagCache.cachedValue = v;
                }
            }
        } catch (SecurityException ignored) {
        }
        if (this.supplier == null) {
            return this.defaultValue;
        }
        try {
            return this.supplier.get();
        } catch (SecurityException ignored) {
            return this.defaultValue;
        } catch (IllegalStateException ignored) {
            return this.defaultValue;
        }
    }
}
