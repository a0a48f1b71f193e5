/*
 * Looks up package info for a fixed package name and discards it; a missing package surfaces as
 * NameNotFoundException.
 */
package app.packages;

import android.content.pm.PackageManager;

public final class PackageInfoQuery {

    public static void checkGsfPackage(PackageManager pm, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        pm.getPackageInfo("com.google.android.gsf", flags);
    }

}
