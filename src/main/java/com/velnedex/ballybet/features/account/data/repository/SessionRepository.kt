package com.velnedex.ballybet.features.account.data.repository

import app.repository.BalanceApi
import app.repository.SessionReminderApi
import config.provider.ConfigRepository as CurrencyConfigurationManager
import account.mappers.PlayableBalanceMapper
import app.account.BalanceEntity as PlayableBalanceModel
import app.account.SessionDataEntity
import network.NetworkResult
import account.verification.ProgressStateProvider
import app.session.SessionStorageImpl
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Session state lives in two state flows; balance and bonus are always read back from the cache,
 * never directly from a fetch response.
 */
internal class SessionRepository(
    private val balanceApi: BalanceApi,
    private val sessionReminderApi: SessionReminderApi,
    private val storageApi: SessionStorageImpl,
    private val currencyConfigurationManager: CurrencyConfigurationManager,
) : ProgressStateProvider {
    /**
     * Starts as `true` when a member id is stored and is updated through [setLoading].
     */
    override val progressFlow = MutableStateFlow<Boolean>(getStoredMemberId() != 0)

    /**
     * Provides a flow to track the current member's session data.
     *
     * Built from the stored member data and the cached balance, bonus and
     * marketing suppression values, and replaced through [onEvent].
     */
    override val loadingFlow = MutableStateFlow(
        value = SessionDataEntity(
            memberId = getStoredMemberId().toString(),
            username = storageApi.memberData?.name ?: "",
            balance = (storageApi.cacheStorage.get("BALANCE") as Float?) ?: 0f,
            bonus = (storageApi.cacheStorage.get("BONUS") as Float?) ?: 0f,
            points = (storageApi.memberData?.points?.toDoubleOrNull() ?: 0.0).roundToInt(),
            thirdPartyGamingToken = storageApi.memberData?.thirdPartyToken ?: "",
            isMarketingSuppressed = (storageApi.cacheStorage.get(
                "IS_USER_MARKETING_SUPPRESSED"
            ) as Boolean?) ?: false,
            loginId = storageApi.memberData?.loginId ?: -1,
        ),
    )

    override fun setProgress(progress: Float) {
        loadingFlow.update { it.copy(balance = progress) }
    }

    override suspend fun setLoading(loading: Boolean) {
        progressFlow.value = loading
    }

    override suspend fun onEvent(event: SessionDataEntity) {
        loadingFlow.value = event
    }

    override suspend fun saveServerTime() {
        val serverTime = sessionReminderApi.fetchConstants()
        // Any result other than Success passes null as the stored server time.
        storageApi.cacheStorage.put(
            (serverTime.response as? NetworkResult.Success)?.data?.timeStamp,
            "SERVER_TIME"
        )
    }

    override suspend fun awaitDismiss() {
        // The fetched model is discarded; only the refreshed loadingFlow value remains.
        fetchBalance()
    }

    override suspend fun fetchBalance(): PlayableBalanceModel {
        // Read before the network call, so the published entity carries the member id stored when
        // the fetch started.
        val userId = getStoredMemberId()
        val balanceEntity =
            PlayableBalanceMapper.mapResult(balanceApi.fetchWallet())

        // Store the currency Iso code
        balanceEntity.currencyIso?.let {
            // Applied even when the response has an error, as long as it carries a currency code.
            currencyConfigurationManager.selectCurrency(it)
        }

        // If there is no error and the code is not 9999, update the cache with the new balance and bonus amounts.
        if (balanceEntity.error == null && balanceEntity.code != 9999) {
            storageApi.cacheStorage.put(balanceEntity.balance, "BALANCE")
            storageApi.cacheStorage.put(balanceEntity.bonus, "BONUS")
        }

        // Built from the cache, so after an error or code 9999 the last cached balance and bonus,
        // or 0 if none, are published; points are rounded, e.g. 2.5 becomes 3.
        onEvent(
            SessionDataEntity(
                memberId = userId.toString(),
                username = storageApi.memberData?.name ?: "",
                balance = (storageApi.cacheStorage.get("BALANCE") as Float?)
                    ?: 0f,
                bonus = (storageApi.cacheStorage.get("BONUS") as Float?) ?: 0f,
                points = (storageApi.memberData?.points?.toDoubleOrNull() ?: 0.0).roundToInt(),
                thirdPartyGamingToken = storageApi.memberData?.thirdPartyToken ?: "",
                isMarketingSuppressed = (storageApi.cacheStorage.get(
                    "IS_USER_MARKETING_SUPPRESSED"
                ) as Boolean?)
                    ?: false,
                loginId = (storageApi.memberData?.loginId
                    ?: -1),
            )
        )

        return balanceEntity
    }

    /**
     * 0 stands for no stored member; the initial progress value is false then.
     */
    private fun getStoredMemberId() = storageApi.memberData?.id ?: 0
}
