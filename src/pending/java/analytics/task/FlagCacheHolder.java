/*
 * While cache is null, FlagCache.get returns defaults without calling any supplier.
 */
package analytics.task;

public final class FlagCacheHolder {
    public static ThreadChecker cache;
}
