/*
 * Routes each ActionEvent from a micro-frontend to the injected use case, tracker, navigator or
 * handler that acts on it. onEvent is a single suspending when-switch in which each branch either
 * calls one collaborator or does nothing. Events whose payload is missing are dropped rather than
 * failing. No state is kept between calls, so any ordering effects come from the collaborators.
 */
package com.velnedex.ballybet.ui.common.eventHandler

import android.content.Context
import com.velnedex.ballybet.libraries.mfe_kit.model.NavigationTarget
import navigation.FeatureNavigator
import utils.IntentUtils
import logout.LogoutUseCase
import usecases.BalanceFetcher
import balance.JackpotProvider
import events.EventHandler
import events.EventSource
import events.RegistrationEvent
import app.model.payload.ActionEvent
import app.coroutines2.SuspendFetcher
import app.tracking4.AnalyticsTracker
import com.velnedex.ballybet.library.trackingcontract.model.UnifiedMfeEventDetails
import javax.inject.Inject
import mfe.UnifiedMfeEventHandler2
import state.source.StateSource

class UnifiedMfeEventHandler @Inject constructor(
    private val logoutUseCase: LogoutUseCase,
    private val keepAliveUseCase: SuspendFetcher,
    private val fetchBalanceUseCase: BalanceFetcher,
    private val ballyGalvoLixProvider: StateSource,
    private val behaviorTrackerHandler: AnalyticsTracker,
    private val eventHandler: EventHandler,
    private val setBalanceUseCase: JackpotProvider,
    private val context: Context,
    private val featureNavigator: FeatureNavigator,
    private val intentUtils: IntentUtils,
) : UnifiedMfeEventHandler2 {
    override suspend fun onEvent(event: ActionEvent) {
        when (event) {
            is ActionEvent.SetBalance -> {
                // Only a non-null payload with a non-null balance reaches setBalance, converted
                // with toFloat. If either is null, the update is skipped.
                val content = event.value
                if (content != null) {
                    content.balance?.let {
                        setBalanceUseCase.setBalance(it.toFloat())
                    }
                }
            }

            ActionEvent.Logout -> logoutUseCase()
            // Suspends until the keep-alive fetch returns, so the caller's next event waits for
            // it.
            ActionEvent.KeepAlive -> keepAliveUseCase.fetch()
            // These events are accepted and deliberately do nothing.
            ActionEvent.Ignored -> Unit
            ActionEvent.Ignored2 -> Unit
            is ActionEvent.Registration -> {
                val source = EventSource.Registration
                val registration = event.value
                // The details are built even when the payload is null, so the handler then
                // receives an event whose title, body and bullets are all null.
                val uxRegistrationEvent = RegistrationEvent.Details(
                    title = registration?.title,
                    bodyText = registration?.text,
                    bullets = registration?.lines
                )
                eventHandler.handle(uxRegistrationEvent, source)
            }

            is ActionEvent.Tracking -> {
                event.value?.let {
                    // The event name joins module, content type and game name with underscores.
                    // For example, "slots", "reel" and "Gem" give "slots_reel_Gem", and a null
                    // part would appear as the text null.
                    behaviorTrackerHandler.trackUnifiedMfeEvent(
                        "${it.unifiedSubStudioModule}_${it.contentType}_${it.gameName}",
                        UnifiedMfeEventDetails(
                            unifiedSubStudioModule = it.unifiedSubStudioModule,
                            unifiedSubStudioUrl = it.unifiedSubStudioUrl,
                            substudio = it.substudio,
                            gameName = it.gameName,
                            contentType = it.contentType,
                            contentSubtype = it.contentSubtype,
                            partnerReferralCode = it.partnerReferralCode,
                            partnerLoginKey = it.partnerLoginKey,
                            partnerCustomerId = it.partnerCustomerId,
                            vipLevel = it.vipLevel,
                            vipTier = it.vipTier,
                            vipDisplayStatus = it.vipDisplayStatus,
                            finalBalance = it.finalBalance,
                            serverEvent = it.serverEvent,
                            accessMode = it.accessMode,
                            ageVerificationStatus = it.ageVerificationStatus,
                            currency = it.currency,
                            region = it.region
                        )
                    )
                }
            }
            // A refresh and an update both trigger the same balance fetch.
            ActionEvent.BalanceRefresh,
            ActionEvent.BalanceUpdate -> fetchBalanceUseCase()

            ActionEvent.GalvoLix -> ballyGalvoLixProvider.load()

            // A page's responsible-gaming and modern-slavery links open the app's pages, as the
            // menu's items do; a link outside the site opens outside the app.
            is ActionEvent.Navigate -> when (event.request.to) {
                // Each of these two targets opens a web view by its page slug. Every other
                // navigation target is ignored here.
                NavigationTarget.RESPONSIBLE_GAMING -> featureNavigator.launchWebView(context, "responsible-gaming", true)
                NavigationTarget.MODERN_SLAVERY -> featureNavigator.launchWebView(context, "modern-slavery-policy", true)
                else -> Unit
            }
            is ActionEvent.OpenExternalUrl -> intentUtils.openUrl(event.url.url)

            else -> Unit
        }
    }
}
