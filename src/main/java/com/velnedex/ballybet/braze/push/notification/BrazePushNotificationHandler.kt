/*
 * Connects Braze to the app's push-handler contract, using the stored login session for Braze SDK
 * authentication. initialize configures Braze from the config provider and notification resources,
 * with SDK authentication turned on. onMessageReceived and onTokenRefresh pass Firebase messages
 * and tokens to Braze. onDestroy and trigger run getAuthToken on the process lifecycle scope.
 * onDestroy uses the token to switch the Braze user to the stored member and subscribe to auth
 * failures; trigger uses it to resend the signature.
 */
package com.velnedex.ballybet.braze.push.notification

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.context.ContextHolder
import login.LoginStorage
import app.push.PushHandler
import app.push.notifications.PushNotificationContract
import app.remote.ResourceFetcher
import app.resources.NotificationResourceProvider
import token.TokenProvider
import com.braze.Braze
import com.braze.BrazeInternal
import com.braze.configuration.BrazeConfig
import com.braze.events.BrazeSdkAuthenticationErrorEvent
import com.braze.events.IEventSubscriber
import com.braze.push.BrazeFirebaseMessagingService
import com.braze.support.BrazeLogger
import com.velnedex.ballybet.R
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.launch
import network.NetworkResult
import timber.log.Timber

class BrazePushNotificationHandler(
    private val brazeConfigProvider: PushNotificationContract,
    private val resourceProvider: NotificationResourceProvider,
    private val processLifecycleOwner: LifecycleOwner,
    private val pushTokenHandler: TokenProvider,
    private val loginDataStorageApi: LoginStorage,
    private val repository: ResourceFetcher,
    private val brazePushHelper: ContextHolder,
) : PushHandler, IEventSubscriber<BrazeSdkAuthenticationErrorEvent> {

    /**
     * Yields a token only on Success; a missing session cookie or an Error response gives null,
     * and callers then skip their Braze calls.
     */
    private suspend fun getAuthToken(): String? {
        val result = loginDataStorageApi.getCookieSessionId()?.let {
            repository.fetch(it).response
        }
        return when (result) {
            is NetworkResult.Error -> {
                Timber.e("Braze Token API  Error response: ${result.error}")
                null
            }

            is NetworkResult.Success -> {
                result.data
            }

            // Reached when there was no session cookie, so fetch was never called.
            null -> {
                null
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(
            brazePushHelper.context,
            message,
        )
    }

    override fun onTokenRefresh() {
        pushTokenHandler.fetchToken { token ->
            token?.let {
                // Pending runtime configuration is applied before the instance is read, so the
                // token goes to a configured instance; a null token registers nothing.
                BrazeInternal.applyPendingRuntimeConfiguration(brazePushHelper.context)
                Braze.getInstance(brazePushHelper.context).registeredPushToken = it
            }
        }
    }

    override fun onDestroy() {
        // A missing member or id 0 does nothing; for id 42 with a token, Braze switches to user
        // "42" with that token.
        loginDataStorageApi.memberData?.id?.takeIf { it != 0 }?.let { memberId ->
            processLifecycleOwner.lifecycleScope.launch {
                getAuthToken()?.let {
                    val builder = Braze.getInstance(brazePushHelper.context)
                    builder.changeUser(memberId.toString(), it)
                    // Subscribing here is what routes later authentication failures to trigger.
                    builder.subscribeToSdkAuthenticationFailures(this@BrazePushNotificationHandler)
                }
            }
        }
    }

    override fun initialize() {

        val brazeConfig = brazeConfigProvider.brazeSdkConfig()
        val isBrazeDebug = brazeConfigProvider.isDebug()
        val channelName = resourceProvider.channelName()
        val channelDescription = resourceProvider.channelDescription()
        val accentColor = resourceProvider.notificationColor()
        with(brazePushHelper.context) {
            // Verbose Braze logging is set only in debug; otherwise the log level is left
            // untouched.
            if (isBrazeDebug){
                BrazeLogger.logLevel = Log.VERBOSE
            }
            // getResourceName returns the fully qualified resource name, which is passed to
            // setSmallNotificationIcon below.
            val resName: String = resources.getResourceName(R.drawable.app_icon)
            // Your custom Braze configuration options
            val builder = BrazeConfig.Builder()
                .setApiKey(brazeConfig.apiKey)
                .setCustomEndpoint(brazeConfig.endpoint)
                .setIsSdkAuthenticationEnabled(true)
                // Automatically handle deep link push click
                .setHandlePushDeepLinksAutomatically(true)
                .setDefaultNotificationChannelName(channelName)
                .setDefaultNotificationChannelDescription(channelDescription)
                .setGreatNetworkDataFlushInterval(10)
                .setIsFirebaseCloudMessagingRegistrationEnabled(true)
                .setFirebaseCloudMessagingSenderIdKey(brazeConfig.fireBaseSenderId)
                .setSmallNotificationIcon(resName)
                .setDefaultNotificationAccentColor(accentColor)
            // The receiver here is the context from the with block; since SDK authentication is
            // enabled, the user and signature calls elsewhere rely on tokens from getAuthToken.
            Braze.configure(this, builder.build())
        }
    }

    /**
     * Every failure is logged and recorded in Crashlytics, but a new signature is fetched only for
     * the current member.
     */
    override fun trigger(message: BrazeSdkAuthenticationErrorEvent) {
        Timber.e("Braze SDK Authentication error user ID: ${message.userId}," +
                " reason: ${message.errorReason}")
        val crashlytic = Firebase.crashlytics
        crashlytic.recordException(Throwable(message.errorReason))
        // A missing member id is compared as "null", like String.valueOf would
        val memberId = loginDataStorageApi.memberData?.id?.takeIf { it != 0 }
        // For member 42 and userId "42", a new signature is fetched; with no member the string is
        // "null", which differs from a numeric id.
        if (memberId.toString() == message.userId) {
            processLifecycleOwner.lifecycleScope.launch {
                getAuthToken()?.let {
                    Braze.getInstance(brazePushHelper.context)
                        .setSdkAuthenticationSignature(it)
                }
            }
        }
    }
}
