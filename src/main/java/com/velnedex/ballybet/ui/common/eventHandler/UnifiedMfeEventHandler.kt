package com.velnedex.ballybet.ui.common.eventHandler

import logout.LogoutUseCase
import usecases.BalanceFetcher as FetchBalanceUseCase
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
    private val fetchBalanceUseCase: FetchBalanceUseCase,
    private val ballyGalvoLixProvider: StateSource,
    private val behaviorTrackerHandler: AnalyticsTracker,
    private val eventHandler: EventHandler,
    private val setBalanceUseCase: JackpotProvider,
) : UnifiedMfeEventHandler2 {
    /**
     * Maps embedded-module events to use cases. Ignored events and any unmatched type do nothing.
     */
    override suspend fun onEvent(event: ActionEvent) {
        when (event) {
            is ActionEvent.SetBalance -> {
                val content = event.value
                // A missing payload or missing balance is dropped silently, and the stored balance
                // is left unchanged.
                if (content != null) {
                    content.balance?.let {
                        // The jackpot provider takes a Float, so the balance is converted first.
                        setBalanceUseCase.setBalance(it.toFloat())
                    }
                }
            }

            ActionEvent.Logout -> logoutUseCase()
            ActionEvent.KeepAlive -> keepAliveUseCase.fetch()
            ActionEvent.Ignored -> Unit
            ActionEvent.Ignored2 -> Unit
            is ActionEvent.Registration -> {
                // A null payload is still forwarded, with title, body and bullets all null.
                val source = EventSource.Registration
                val registration = event.value
                val uxRegistrationEvent = RegistrationEvent.Details(
                    title = registration?.title,
                    bodyText = registration?.text,
                    bullets = registration?.lines
                )
                eventHandler.handle(uxRegistrationEvent, source)
            }

            is ActionEvent.Tracking -> {
                // Tracking without a payload is dropped. The event name joins three fields with
                // underscores: module "casino", type "game" and name "slots" give
                // "casino_game_slots". A null field appears as "null".
                event.value?.let {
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
            // Both refresh and update trigger the same full balance fetch.
            ActionEvent.BalanceRefresh,
            ActionEvent.BalanceUpdate -> fetchBalanceUseCase()

            // Reloads reward-hub state from its source.
            ActionEvent.GalvoLix -> ballyGalvoLixProvider.load()

            else -> Unit
        }
    }
}
