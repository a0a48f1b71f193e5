/*
 * Configures and starts the AppsFlyer SDK on construction and forwards acquisition events to it,
 * setting the member ID as the customer user ID. Deep links reach the app as a local broadcast
 * "one.link.data" carrying the "one.link" extra. They arrive either through the unified deep-link
 * subscription or through AppsflyerOneLinkTracker as a conversion listener. A feature flag picks
 * which path is active; its value is saved in shared preferences and can be switched at runtime by
 * a broadcast or by a remote feature-flag update.
 */
package com.velnedex.core.tracking.acquisition

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import com.velnedex.core.R
import com.velnedex.core.data.models.pojo.UniqueTracker
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.legacy.lobby.common.safe
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.resources.string
import uk.co.elrara.android.shared_preferences.utils.SimpleEntry

class AppsflyerTracker(val memberIdEntry: SimpleEntry<Int>) : BaseAcquisitionTracker.InternalTracker {

    val context = CoreApplication.instance
    val appsFlyer = AppsFlyerLib.getInstance()
    /**
     * A single listener instance is created here and re-registered whenever the handler is
     * switched back to the conversion path.
     */
    val oneLinkTracker = AppsflyerOneLinkTracker { openLink(it) }

    override fun trackAppInstall() {
        trackAcquisitionEvent(AcquisitionEvent.App.Install)
    }

    override fun trackAppOpen() {
        trackAcquisitionEvent(AcquisitionEvent.App.Open)
    }

    override fun trackAppActive() {
    }

    /**
     * The expiry is computed on each call as the current time plus 30 days, so every call returns
     * a fresh window.
     */
    override fun uniqueTracker(): UniqueTracker = UniqueTracker(
        name = "af_id",
        value = appsFlyer.getAppsFlyerUID(CoreApplication.instance.applicationContext).safe("0-0"),
        expiryTime = System.currentTimeMillis() + java.util.concurrent.TimeUnit.DAYS.toMillis(30)
    )

    /**
     * The switch listeners are registered first. The handler is then chosen between init and start
     * from the last saved flag, so a listener is already in place when the session starts.
     */
    init {
        BroadcastMessageHelper().register(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A broadcast without the extra counts as false and selects the
                    // conversion-listener path.
                    val value = intent.getBooleanExtra("extra.unified.handler.enabled", false)
                    registerDeepLinkHandler(value)
                }
            },
            IntentFilter("action.update.deeplink.handler")
        )

        RemoteVentureConfigurationManager.listenConfigUpdate {
            if (it == RemoteVentureConfigurationManager.ConfigType.FEATURE_FLAGS) {
                val value = RemoteVentureConfigurationManager.isFeatureEnabled(
                    RemoteVentureConfigurationManager.Feature.FEATURE_AF_UNIFIED_DEEPLINK
                )
                // The flag is saved so that the next launch uses it at startup, before any remote
                // update arrives.
                SharedPreferenceManager.afUnifiedDeepLinkEnabled.save(value)
                registerDeepLinkHandler(value)
            }
        }

        val appsflyerKey = string(R.string.appsflyer_key, context)
        appsFlyer.setMinTimeBetweenSessions(0)
        appsFlyer.setDebugLog(CoreApplication.configuration.environment().isDebug)
        appsFlyer.init(
            appsflyerKey,
            null,
            context
        )
        // With nothing saved yet, the conversion-listener path is used.
        registerDeepLinkHandler(SharedPreferenceManager.afUnifiedDeepLinkEnabled.get(false))
        appsFlyer.start(context, appsflyerKey)
    }

    /**
     * Both listeners are cleared first, so exactly one path is active after each call, and
     * repeated calls do not stack listeners.
     */
    fun registerDeepLinkHandler(enabled: Boolean) {
        appsFlyer.unregisterConversionListener()
        appsFlyer.subscribeForDeepLink(null)
        if (enabled) {
            appsFlyer.subscribeForDeepLink { deepLinkResult ->
                if (deepLinkResult.status == DeepLinkResult.Status.FOUND) {
                    val deepLinkObj = deepLinkResult.deepLink //DeepLink object
                    deepLinkObj.isDeferred()
                    // Any exception while reading the value or broadcasting is logged and
                    // swallowed.
                    try {
                        val deepLinkStr = deepLinkObj.deepLinkValue
                        openLink(deepLinkStr)
                    } catch (e: Exception) {
                        Boilerplate.logger.d(this, "Error opening Unified DeepLink ${e.message}")
                    }
                } else {
                    Boilerplate.logger.d(
                        this,
                        "Error opening Unified DeepLink ${deepLinkResult.error}"
                    )
                }
            }
        } else {
            appsFlyer.registerConversionListener(context, oneLinkTracker)
        }
    }

    /**
     * The url may be null, in which case receivers get a null extra.
     */
    fun openLink(url: String?) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("one.link.data").apply { putExtra("one.link", url) })
    }

    override fun trackAcquisitionEvent(event: AcquisitionEvent) {
        val eventName = event.eventName
        // An absent ID and an ID of 0 both become null, and that null is still passed to
        // setCustomerUserId.
        val memberId = memberIdEntry.get()?.takeIf { it != 0 }?.toString()

        appsFlyer.setCustomerUserId(memberId)

        // Registration success always sends the method "Web" and adds memberId only when it is
        // known.
        if (event == AcquisitionEvent.Registration.Success) {
            val eventValuesMap: HashMap<String, Any> = hashMapOf("af_registration_method" to "Web")
            memberId?.let { eventValuesMap["memberId"] = it }
            appsFlyer.logEvent(context, eventName, eventValuesMap)
        } else if (event is AcquisitionEvent.Registration.FirstDeposit) {
            val eventValuesMap = HashMap<String, Any>()
            // A null amount is omitted, leaving an empty map.
            event.amount?.let { eventValuesMap["amount"] = it.toDouble() }
            appsFlyer.logEvent(context, eventName, eventValuesMap)
        } else {
            if (event is AcquisitionEvent.App.Login) {
                // The saved login flag is dropped before the login event is logged.
                SharedPreferenceManager.uiLoginSuccess.drop()
            }
            appsFlyer.logEvent(context, eventName, null)
        }
        Boilerplate.logger.d(this, "Tracking Appsflyer: $eventName")
    }

    override fun trackLogin() {
        trackAcquisitionEvent(AcquisitionEvent.App.Login)
    }

    companion object
}
