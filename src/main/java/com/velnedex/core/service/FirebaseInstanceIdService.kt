/*
 * Registers the device's Firebase messaging token with the Torvaria push backend, and only when a
 * notification configuration is present. registerDevice asks Firebase for the token
 * asynchronously. On success it first deletes the cached registration token from the preferences
 * file named by the integration key. It then sends the token and the member id through
 * TorvariaAsyncRunner, whose listener logs success or passes either exception type through
 * getTorvariaError to build a readable log message.
 */
package com.velnedex.core.service

import android.content.Context
import android.content.SharedPreferences
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.features.SdkFeature
import com.velnedex.core.sdk.features.notifications.NotificationConfiguration
import com.velnedex.core.sdk.features.notifications.NotificationUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.torvaria.android.v1.TorvariaAsyncRunner
import com.torvaria.android.v1.TorvariaException
import java.io.IOException
import uk.co.elrara.android.boilerplate.Boilerplate

class FirebaseInstanceIdService {

    companion object {

        fun registerDevice(context: Context) {
            (CoreApplication.ventureConfiguration.sdkFeatureConfigurations?.get(SdkFeature.NOTIFICATION) as NotificationConfiguration?)?.let { notificationConfig ->
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val token = task.result
                        Boilerplate.logger.d(this@Companion, "Registering device to Adobe Campaign, token: $token")
                        // This runs before registerDevice, so the old stored token is gone by the
                        // time the new registration is issued.
                        clearExistingRegistration(notificationConfig.adobeIntegrationKey)
                        val memberId = CoreApplication.configuration.memberIdProvider().invoke()
                        // A member id of 0 is sent as an empty string, so 0 gives "" and 1234
                        // gives "1234".
                        val xml = if (memberId == 0) "" else memberId.toString()

                        TorvariaAsyncRunner(NotificationUtils.getTorvaria())
                            .registerDevice(token, xml, HashMap<String, String>(),
                                context, object : TorvariaAsyncRunner.RequestListener {
                                    override fun onComplete(response: String?, state: Any?) {
                                        Boilerplate.logger.d(this, "Token registration success for user: $xml")
                                    }

                                    override fun onTorvariaException(e: TorvariaException, state: Any?) {
                                        logError(e)
                                    }

                                    override fun onIOException(e: IOException, state: Any?) {
                                        logError(e)
                                    }

                                    // Both failure callbacks use this, so IO errors and Torvaria
                                    // errors are logged in the same format.
                                    fun logError(e: Exception) {
                                        Boilerplate.logger.e(this, e, "Token registration error: ".plus(getTorvariaError(e)))
                                    }
                                })
                    }
                }
            }
        }

        /**
         * A TorvariaException yields its code and string, e.g. "(error code 5): msg". Any other
         * exception yields its message, which may be null.
         */
        fun getTorvariaError(e: Exception): String? {
            return if (e is TorvariaException) "(error code " + e.errorCode + "): " + e.errorString else e.message
        }

        /**
         * The integration key is used as the name of the SharedPreferences file. apply() updates
         * the in-memory preferences at once and writes to disk in the background.
         */
        fun clearExistingRegistration(adobeIntegrationKey: String?) {
            val sharedPreferences: SharedPreferences = CoreApplication.instance.getSharedPreferences(adobeIntegrationKey, Context.MODE_PRIVATE)
            sharedPreferences.edit().remove("Torvaria_Android_SDK_registrationToken").apply()
        }
    }
}
