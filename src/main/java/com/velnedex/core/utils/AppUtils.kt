/*
 * Holds static Android helpers for onboarding, the app settings screen and package install or
 * uninstall. Onboarding is shown at most once: canShowOnboarding needs a never-updated install and
 * no marker file, and markOnboardingShown creates that file through FileUtils.
 */
package com.velnedex.core.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

object AppUtils {

    @JvmStatic
    fun canShowOnboarding(context: Context): Boolean =
        isFirstInstall(context) && !isOnboardingShown(context)

    @JvmStatic
    fun isFirstInstall(context: Context): Boolean {
        val pm = context.packageManager
        return try {
            val pi = pm.getPackageInfo(context.packageName, 0)
            // Install and update times match only until the package is first updated, so an
            // updated app never counts as a first install.
            pi.firstInstallTime == pi.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // If the app's own package info can't be found, the result is false, which suppresses
            // onboarding.
            false
        }
    }

    @JvmStatic
    fun isOnboardingShown(context: Context): Boolean =
        FileUtils.fileExists(context, ONBOARDING_FILE)

    @JvmStatic
    fun markOnboardingShown(context: Context) {
        FileUtils.createFile(context, ONBOARDING_FILE)
    }

    @JvmStatic
    fun openAppSettings(context: Context) {
        val uri = Uri.parse("package:" + context.packageName)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        // Starting an activity from a non-Activity context requires NEW_TASK; the same applies to
        // uninstallApp.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        val applications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        // Matches the exact package name against every installed application's package name.
        return applications.firstOrNull { it.packageName == packageName } != null
    }

    @JvmStatic
    fun uninstallApp(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_DELETE)
        // ACTION_DELETE with a package URI asks the system to uninstall that package; the outcome
        // is not reported back.
        intent.data = Uri.parse("package:$packageName")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private const val ONBOARDING_FILE = "onboardingfile"

}
