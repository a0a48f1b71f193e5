package com.velnedex.ballybet.features.account.domain.usecases.session

import account.verification.ProgressStateProvider
import balance.JackpotProvider

/** Puts the balance a micro-app reports (SET_BALANCE) into the session's state. */
class SetBalanceUseCase(private val session: ProgressStateProvider) : JackpotProvider {
    override fun setBalance(balance: Float) = session.setProgress(balance)
}
