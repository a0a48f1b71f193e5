package com.velnedex.ballybet.ui.common.eventHandler

import app.model.payload.ActionEvent
import app.model.payload.RegistrationPayload
import app.model.payload.SetBalancePayload
import app.model.payload.TrackingPayload
import app.tracking4.AnalyticsTracker
import balance.JackpotProvider
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty
import com.velnedex.ballybet.library.trackingcontract.model.PaymentLobbyEventDetails
import com.velnedex.ballybet.library.trackingcontract.model.UnifiedMfeEventDetails
import events.EventHandler
import events.EventSource
import events.RegistrationEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.runBlocking
import logout.LogoutActions
import logout.LogoutUseCase
import org.junit.Assert.assertEquals
import org.junit.Test

class UnifiedMfeEventHandlerTest {
    private val calls = mutableListOf<String>()
    private val emitted = mutableListOf<Pair<RegistrationEvent, EventSource>>()

    private val handler = UnifiedMfeEventHandler(
        logoutUseCase = LogoutUseCase(object : LogoutActions {
            override suspend fun logout(): Boolean = true.also { calls += "logout" }
        }),
        keepAliveUseCase = object : app.coroutines2.SuspendFetcher {
            override suspend fun fetch(): Any? = null.also { calls += "keepAlive" }
        },
        fetchBalanceUseCase = object : usecases.BalanceFetcher {
            override suspend fun invoke(): Result<Float> = Result.success(0f).also { calls += "balance" }
        },
        ballyGalvoLixProvider = object : state.source.StateSource {
            override fun getStateFlow() = MutableStateFlow(Unit)
            override fun isReady() = true
            override suspend fun load() { calls += "galvoLix" }
        },
        behaviorTrackerHandler = object : AnalyticsTracker {
            override fun trackPaymentLobbyEvent(eventName: String, paymentLobbyEventDetails: PaymentLobbyEventDetails) = Unit
            override fun trackFirebaseEvent(eventName: FireBaseEventProperty.EventName, eventDetails: EventDetails, screenName: String?) = Unit
            override fun trackUnifiedMfeEvent(eventName: String, unifiedMfeEventDetails: UnifiedMfeEventDetails) {
                calls += "track:$eventName:${unifiedMfeEventDetails.region}"
            }
        },
        eventHandler = object : EventHandler {
            override fun emit(event: RegistrationEvent, eventFlowType: EventSource) { emitted += event to eventFlowType }
            override fun flowFor(eventFlowType: EventSource): SharedFlow<RegistrationEvent> = MutableSharedFlow()
        },
        setBalanceUseCase = object : JackpotProvider {
            override fun setBalance(balance: Float) { calls += "setBalance:$balance" }
        },
    )

    @Test
    fun eachMicroAppEventReachesItsUseCaseAndEventsWithoutPayloadDoNothing() = runBlocking {
        listOf(
            ActionEvent.SetBalance(SetBalancePayload(12.5)),
            ActionEvent.SetBalance(null),
            ActionEvent.SetBalance(SetBalancePayload(null)),
            ActionEvent.Logout,
            ActionEvent.KeepAlive,
            ActionEvent.BalanceRefresh,
            ActionEvent.BalanceUpdate,
            ActionEvent.GalvoLix,
            ActionEvent.Ignored,
            ActionEvent.Tracking(null),
            ActionEvent.Tracking(TrackingPayload("casino", null, null, "slots", "game", null, null, null, null, null, null, null, null, null, null, null, null, "NJ")),
            ActionEvent.Registration(RegistrationPayload("Welcome", "Body", listOf("a"))),
        ).forEach { handler.onEvent(it) }

        assertEquals(
            listOf("setBalance:12.5", "logout", "keepAlive", "balance", "balance", "galvoLix", "track:casino_game_slots:NJ"),
            calls,
        )
        assertEquals(listOf(RegistrationEvent.Details("Welcome", "Body", listOf("a")) to EventSource.Registration), emitted)
    }
}
