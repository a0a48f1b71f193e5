/*
 * Maps the session source's loading flow to a StateFlow of SessionInfo by copying eight fields
 * from each session record. The flow is shared in the process lifecycle scope, collects upstream
 * only while it has subscribers, and starts from the source's current value.
 */
package com.velnedex.ballybet.features.account.domain.usecases.session

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import account.verification.ProgressStateProvider
import kotlinx.coroutines.flow.SharingStarted.Companion.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import models.SessionInfo
import usecases.SessionDataObserver

class ObserveSessionDataUseCase(
    sessionDataSource: ProgressStateProvider
) : SessionDataObserver {

    // Session data mapped to domain session info, shared in the process lifecycle scope
    private val _value by lazy {
        (sessionDataSource.loadingFlow.map {
            val sessionData = it
            // The arguments are positional, so their order must follow SessionInfo's constructor;
            // swapping two fields of the same type would still compile.
            SessionInfo(
                sessionData.memberId,
                sessionData.username,
                sessionData.balance,
                sessionData.bonus,
                sessionData.points,
                sessionData.thirdPartyGamingToken,
                sessionData.isMarketingSuppressed,
                sessionData.loginId
            )

        }).stateIn(
            ProcessLifecycleOwner.get().lifecycleScope,
            WhileSubscribed(),
            {
                // Reading the current value here means the first subscriber sees the present
                // session without waiting for an emission.
                val sessionData = sessionDataSource.loadingFlow.value
                SessionInfo(
                    sessionData.memberId,
                    sessionData.username,
                    sessionData.balance,
                    sessionData.bonus,
                    sessionData.points,
                    sessionData.thirdPartyGamingToken,
                    sessionData.isMarketingSuppressed,
                    sessionData.loginId
                )
            }()
        )
    }

    /**
     * Reading _value here creates the shared flow as soon as the use case is constructed.
     */
    override val value: StateFlow<SessionInfo> = _value
}
