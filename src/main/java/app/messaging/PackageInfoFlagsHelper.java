/*
 * Supplies PackageInfoFlags with no flags set, for package lookups that need default behaviour.
 */
package app.messaging;

import android.content.pm.PackageManager;

public final class PackageInfoFlagsHelper {
    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
