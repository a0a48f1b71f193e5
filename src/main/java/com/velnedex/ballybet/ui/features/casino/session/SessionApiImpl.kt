/*
 * Adapts the casino session contract onto the app's session, balance, logout and login-status use
 * cases. Balance and bonus values are converted to Double both in the session stream and in the
 * one-off balance fetch. Both flows are built lazily, so nothing is collected until a getter is
 * first called. Logout runs the use case and then reports a logged-out registration event.
 */
package com.velnedex.ballybet.ui.features.casino.session

import logout.LogoutUseCase
import usecases.BalanceFetcher
import login.ObserveLoggedInStatusUseCase
import usecases.SessionDataObserver
import events.EventSource
import events.RegistrationEvent
import androidx.lifecycle.LifecycleCoroutineScope
import app.session3.SessionData
import app.session3.SessionSource
import events.EventHandler
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class SessionApiImpl(
    private val fetchBalanceUseCase: BalanceFetcher,
    private val observeSessionDataUseCase: SessionDataObserver,
    private val coroutineScope: LifecycleCoroutineScope,
    private val logoutUseCase: LogoutUseCase,
    private val eventHandler: EventHandler,
    observeLoggedInStatusUseCase: ObserveLoggedInStatusUseCase
) : SessionSource {

    /**
     * Read once, on the first observeLoggedIn call, and then reused.
     */
    private val isLoggedIn: StateFlow<Boolean> by lazy { observeLoggedInStatusUseCase.value }

    /**
     * The lazy delegate means collection starts on the first observeSession call; after that,
     * Eagerly keeps it running for as long as coroutineScope lives.
     */
    private val _sessionData: StateFlow<SessionData> by lazy {
        observeSessionDataUseCase.value.map {
            SessionData(
                it.memberId, it.balance.toDouble(), it.bonus.toDouble(), it.thirdPartyGamingToken, it.marketingSuppressed, it.username, it.loginId
            )
        }
            .stateIn(
                coroutineScope,
                SharingStarted.Eagerly,
                observeSessionDataUseCase.value.value.let {
                    SessionData(
                        it.memberId,
                        it.balance.toDouble(),
                        it.bonus.toDouble(),
                        it.thirdPartyGamingToken,
                        it.marketingSuppressed,
                        it.username,
                        it.loginId
                    )
                }
            )
    }

    override suspend fun logout() {
        logoutUseCase()
        // Only reached if logoutUseCase returns normally, so the event is never sent when logout
        // throws.
        eventHandler.handle(RegistrationEvent.LoggedOutEvent, EventSource.NoExtras)
    }

    override fun observeLoggedIn(): StateFlow<Boolean> = isLoggedIn

    override fun observeSession(): StateFlow<SessionData> = _sessionData

    /**
     * A success carrying 10 becomes 10.0. A failure passes its exception through unchanged, and
     * Kotlin's Result always holds one in that case.
     */
    override suspend fun fetchBalance(): Result<Double> =
        fetchBalanceUseCase()
            .let { if (it.isSuccess) Result.success(it.getOrThrow().toDouble()) else Result.failure(it.exceptionOrNull()!!) }
}
