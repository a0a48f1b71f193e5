package com.velnedex.core.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object IntentUtils {
    /** Opens the mail app for a mailto: link (or a bare address). */
    fun handleEmailAddress(context: Context?, url: String) {
        val uri = Uri.parse(if (url.startsWith("mailto:")) url else "mailto:$url")
        context?.startActivity(Intent(Intent.ACTION_SENDTO, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the dialler for a tel: link. */
    fun handleTelephone(context: Context?, url: String) {
        context?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The system settings page of the app, where its permissions are turned on. */
    fun getPermissionIntent(packageName: String) =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
}
