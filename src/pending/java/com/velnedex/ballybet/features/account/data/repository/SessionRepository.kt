package com.velnedex.ballybet.features.account.data.repository

import account.verification.ProgressStateProvider

/**
 * With no body, all ProgressStateProvider members must be implemented in the interface itself.
 */
internal class SessionRepository(
    private val balanceApi: BalanceApi,
    private val sessionReminderApi: SessionReminderApi,
    private val storageApi: StorageApi,
    private val currencyConfigurationManager: CurrencyConfigurationManager,
    private val sessionReminderState: SessionReminderState,
    private val memberState: MemberState,
) : ProgressStateProvider
