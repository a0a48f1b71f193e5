/*
 * Builds a ResolveInfoFlags value from the long 0, so no flag bits are set.
 */
package app.packages;

import android.content.pm.PackageManager;

public final class ResolveFlags {

    public static PackageManager.ResolveInfoFlags emptyResolveFlags() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }

}
