/*
 * Holds jackpots in memory, split into two concurrent maps chosen by jackpot type and keyed by
 * game name, and publishes changes on a shared flow. Data mostly enters through
 * syncJackpotsByProvider, which fetches one provider key's jackpots in a currency, adds a fee and
 * expiry text, merges them into the map and may emit them. initialiseJackpots syncs all seven
 * provider keys silently, while reinitialiseJackpots clears one type, emits removals and resyncs
 * that type's keys with updates. Both store their job in pendingJob, which getAllJackpotsMap joins
 * before reading.
 */
package com.velnedex.ballybet.casino.lobby.domain.jackpot.provider

import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import contract.JackpotsProvider2
import datasource.JackpotDataSource
import java.util.concurrent.ConcurrentHashMap
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import jackpot.ExtraDataKey
import jackpot.Jackpot
import jackpot.JackpotData
import app.lobby.support.ExpiryCountdown

class JackpotsProvider(
    private val jackpotDataSource: JackpotDataSource,
    private val jackpotUtil: ExpiryCountdown,
    private val lifecycleCoroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) : JackpotsProvider2 {
    /**
     * Only the most recent load job is kept, so a later initialise or reinitialise call replaces
     * the one getAllJackpotsMap waits on.
     */
    private var pendingJob: Job? = null
    private val progressiveJackpots: ConcurrentHashMap<String, Jackpot> = ConcurrentHashMap()
    private val fixedJackpots: ConcurrentHashMap<String, Jackpot> = ConcurrentHashMap()
    /**
     * Filled by the initialise calls and read by getCurrency, which returns null for a type not
     * yet set.
     */
    private val currencyByType: ConcurrentHashMap<JackpotType, String> = ConcurrentHashMap()

    /**
     * With no replay, subscribers that start collecting later do not receive earlier updates.
     */
    private val updateFlow: MutableSharedFlow<JackpotData> = MutableSharedFlow()

    override fun getPublicUpdateFlow(): SharedFlow<JackpotData> = updateFlow

    // Each jackpot type keeps its own map, picked by the type's ordinal
    fun selectJackpots(jackpotType: JackpotType): ConcurrentHashMap<String, Jackpot> {
        // Any ordinal other than 0 or 1 throws, so every caller of this method fails for such a
        // type.
        return when (jackpotType.ordinal) {
            0 -> fixedJackpots
            1 -> progressiveJackpots
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun setJackpot(newJackpot: Jackpot) {
        val jackpots = selectJackpots(newJackpot.extraData.jackpotType)
        // The map is written before the emit is launched, so getJackpot returns the new value even
        // before subscribers hear of it.
        jackpots[newJackpot.gameName] = newJackpot

        lifecycleCoroutineScope.launch(ioDispatcher) {
            updateFlow.emit(JackpotData(newJackpot.gameName, newJackpot))
        }
    }

    override suspend fun getAllJackpotsMap(): Map<String, Jackpot> {
        // A null job means no load was started and there is nothing to wait for.
        pendingJob?.join()
        // When a game name is in both maps, the fixed entry wins because the right-hand map
        // overrides the left.
        return progressiveJackpots + fixedJackpots
    }

    override fun reinitialiseJackpots(jackpotType: JackpotType, currencyIso: String): Job {
        // Unlike the other launches, this one runs on the scope's own dispatcher rather than
        // ioDispatcher.
        val pendingJob = lifecycleCoroutineScope.launch {
            val jackpots = selectJackpots(jackpotType)

            // A null jackpot per game tells subscribers to drop it before the map is cleared.
            for ((_, jackpot) in jackpots) {
                updateFlow.emit(JackpotData(jackpot.gameName, null))
            }

            jackpots.clear()
            currencyByType[jackpotType] = currencyIso

            // Only provider keys of the requested type are resynced; joinAll keeps this job open
            // until every sync job ends.
            listOf(
                ExtraDataKey.ExtraDataKeyA,
                ExtraDataKey.ExtraDataKeyB,
                ExtraDataKey.ExtraDataKeyCurrency,
                ExtraDataKey.ExtraDataKeyD,
                ExtraDataKey.ExtraDataKeyE,
                ExtraDataKey.ExtraDataKeyF,
                ExtraDataKey.ExtraDataKeyG,
            ).filter { source ->
                source.jackpotType == jackpotType
            }.map { source ->
                syncJackpotsByProvider(
                    provider = source,
                    currencyIso = currencyIso,
                    emitUpdates = true
                )
            }.joinAll()
        }
        this.pendingJob = pendingJob
        return pendingJob
    }

    override fun getCurrency(jackpotType: JackpotType): String? {
        return currencyByType[jackpotType]
    }

    override fun syncJackpotsByProvider(
        provider: ExtraDataKey,
        currencyIso: String,
        emitUpdates: Boolean,
    ): Job {
        return lifecycleCoroutineScope.launch(ioDispatcher) {
            val jackpots = jackpotDataSource.getJackpotsByProvider(provider, currencyIso)

            // The whole batch is filed under the first jackpot's type, and an empty result leaves
            // the maps unchanged.
            val jackpotType = jackpots.firstOrNull()?.extraData?.jackpotType

            val allTypeJackpots = if (jackpotType != null) selectJackpots(jackpotType) else null

            if (allTypeJackpots == null) return@launch
            for (nextJackpot in jackpots) {

                val currentJackpot = allTypeJackpots[nextJackpot.gameName]

                val fee: Double = ExpiryCountdown.applyFee(nextJackpot.amount)

                // An existing entry keeps its other fields and takes only the new amount, fee,
                // currency, expiry and text, while a new game is stored as fetched; the first
                // branch decides timed text by type, the second by the timed flag.
                val jackpotToPublish: Jackpot = if (currentJackpot != null) {
                    val expiryText: String =
                        if (nextJackpot.extraData.jackpotType == JackpotType.TIMED) {
                            ExpiryCountdown.formatTimeUntil(nextJackpot.expiry)
                        } else {
                            ""
                        }
                    currentJackpot.copy(
                        amount = nextJackpot.amount,
                        fee = fee,
                        currency = nextJackpot.currency,
                        expiry = nextJackpot.expiry,
                        expiryText = expiryText
                    )
                } else {
                    val expiryText: String =
                        if (nextJackpot.timed) ExpiryCountdown.formatTimeUntil(nextJackpot.expiry) else ""
                    nextJackpot.copy(
                        fee = fee,
                        expiryText = expiryText
                    )
                }

                allTypeJackpots[nextJackpot.gameName] = jackpotToPublish
                // The start-up load passes false, so it fills the maps without emitting.
                if (emitUpdates) {
                    updateFlow.emit(JackpotData(jackpotToPublish.gameName, jackpotToPublish))
                }
            }
        }
    }

    override fun getJackpot(type: JackpotType, gameName: String): Jackpot? {
        return selectJackpots(type)[gameName]
    }

    override fun initialiseJackpots(currencyIso: String) {
        // Every type gets the same currency before any fetch starts.
        JackpotType.entries.forEach { jackpotType ->
            currencyByType[jackpotType] = currencyIso
        }

        pendingJob = lifecycleCoroutineScope.launch(ioDispatcher) {
            listOf(
                ExtraDataKey.ExtraDataKeyA,
                ExtraDataKey.ExtraDataKeyB,
                ExtraDataKey.ExtraDataKeyCurrency,
                ExtraDataKey.ExtraDataKeyD,
                ExtraDataKey.ExtraDataKeyE,
                ExtraDataKey.ExtraDataKeyF,
                ExtraDataKey.ExtraDataKeyG,
            ).map { source ->
                syncJackpotsByProvider(
                    provider = source,
                    currencyIso = currencyIso,
                    emitUpdates = false
                )
            }.joinAll()
        }
    }

    /**
     * The live map itself is returned, so writes made by the caller change this provider's state.
     */
    override fun getJackpotsByType(type: JackpotType): ConcurrentHashMap<String, Jackpot> {
        return selectJackpots(type)
    }
}
