/*
 * Picks the getPackageInfo overload by SDK level. Android 13 and later take PackageInfoFlags built
 * from the int widened to long, and older releases take the plain int.
 */
package app.android

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

public fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo =
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
  } else {
    getPackageInfo(packageName, flags)
  }
