/*
 * Gathers progressive jackpot amounts from three sources and hands them to the base handler as one
 * list of jackpot items. reset() only starts refreshGamesList, which loads the de-duplicated
 * progressive games from the local game store into gameList and then calls the base reset.
 * getGameProgressiveCall later requests one progressive per game in that list. syncJackpots zips
 * the per-game, general and Mega Moolah requests; each falls back to an empty list on error, so
 * one failing source does not discard the others, and only an empty combined list is reported as a
 * failure.
 */
package com.velnedex.core.jackpot.tickers

import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.jackpot.tickers.model.JackpotItem
import com.velnedex.core.jackpot.tickers.model.JackpotTicker
import com.velnedex.core.legacy.lobby.common.hasIndex
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.Pot
import com.velnedex.core.legacy.network.model.ProgressiveResponse
import com.velnedex.core.legacy.network.model.Progressives
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.UserProfileUtils

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.Random

import uk.co.elrara.android.boilerplate.utils.rx.ioUi

class ProgressiveJackpotTickerHandler(random: Random) : AbstractJackpotTickerHandler(random) {

    private val gameList = mutableListOf<CasinoGame>()
    private var disposable: Disposable? = null

    override fun getType(): JackpotTicker.Type = JackpotTicker.Type.TYPE_PROGRESSIVE

    /**
     * showShimmer is not used; the base reset runs with false once the asynchronous game load
     * finishes.
     */
    override fun reset(showShimmer: Boolean) {
        refreshGamesList()
    }

    override fun syncJackpots() {
        Single.zip(
            getGameProgressiveCall(),
            getProgressiveJackpot(),
            getProgressiveMegaMoolahJackpot()
        ) { gameListItems, jackpotListItems, megaJackpotListItems ->
            mutableListOf<JackpotItem>().apply {
                addAll(gameListItems)
                addAll(jackpotListItems)
                addAll(megaJackpotListItems)
            }
        }
        .subscribe(
            {
                // An empty merged list means every source produced nothing, which is reported
                // through syncFailed rather than syncSuccess.
                if (it.isEmpty()) {
                    syncFailed("No Jackpot Items....", true)
                } else {
                    syncSuccess(it)
                }
            },
            {
                syncFailed(it.message, true)
            }
        )
    }

    fun getGameProgressiveCall(): Single<List<JackpotItem>> {
        return Observable.fromIterable(gameList)
            .flatMapSingle {
                it.name?.let { name ->
                    DefaultApiManager.getProgressive(name)
                        .onErrorResumeNext {
                            // A failed lookup becomes a response with null progressives, so only
                            // that game is skipped instead of failing the whole list.
                            Single.just(ProgressiveResponse(null, null))
                        }
                        .map { progressive ->
                            return@map Pair(it, progressive)
                        }
                }
            }
            .toList()
            .map { gameProgressiveList ->
                val jackpotItems = mutableListOf<JackpotItem>()
                gameProgressiveList.forEach { pair ->
                    pair.second.progressives?.let { progressives ->
                        progressives.getJackpotAmount()?.let { amount ->
                            val game = pair.first
                            // Games without a name or skin are dropped even when an amount was
                            // found.
                            if (game.name != null && game.gameSkin != null) {
                                jackpotItems.add(
                                    createJackpotItem(
                                        game.name,
                                        game.gameSkin,
                                        amount.toDouble()
                                    )
                                )
                            }
                        }
                    }
                }
                return@map jackpotItems.toList()
            }
            .onErrorResumeNext { Single.just(listOf()) }
    }

    /**
     * With fewer than two entries, takes the first amount in the user's currency; with no entry or
     * none matching, it is null and only this game is dropped.
     */
    fun List<Progressives>.getJackpotAmount(): Double? {
        val currency = UserProfileUtils.getCurrency(CoreApplication.ventureConfiguration)
        return if (size < 2) {
            firstOrNull()?.progressiveAmounts?.firstOrNull { it.currency == currency }?.amount?.toDouble()
        } else {
            // With two or more entries, every amount in the user's currency across all entries is
            // gathered and the largest is returned: amounts 10.0, 25.5 and 7.0 sort to 7.0, 10.0,
            // 25.5 and give 25.5. Null amounts sort first, so a null is returned only when every
            // match is null.
            val sortedAmounts = mutableListOf<Double?>()
            forEach {
                it.progressiveAmounts?.filter { progressiveAmount -> progressiveAmount.currency == currency }
                    ?.forEach { progressiveAmount ->
                        sortedAmounts.add(progressiveAmount.amount?.toDouble())
                    }
            }
            if (sortedAmounts.size > 1) {
                sortedAmounts.sortBy { amount -> amount }
            }
            sortedAmounts.lastOrNull()
        }
    }

    fun getProgressiveJackpot(): Single<List<JackpotItem>> {
        return DefaultApiManager.getProgressiveJackpot()
            .map { progresiveJackpot ->
                val list = mutableListOf<JackpotItem>()
                progresiveJackpot.progressives?.forEach { pj ->
                    pj.jackpot?.split(" ")?.takeIf { it.isNotEmpty() }?.let { jackpots ->
                        try {
                            val currency = if (jackpots.hasIndex(1)) jackpots[1] else null
                            list.add(
                                createJackpotItem(
                                    gameName = "",
                                    gameSkin = pj.name ?: "",
                                    amount = jackpots[0].toDouble(),
                                    currency = currency
                                )
                            )
                        } catch (e: Exception) {
                            // skip......
                        }
                    }
                }
                return@map list.toList()
            }
            .onErrorResumeNext { Single.just(listOf()) }
    }

    fun getProgressiveMegaMoolahJackpot(): Single<List<JackpotItem>> {
        return DefaultApiManager.getProgressiveMegaMoolahJackpot()
            .map { megaMoolahJackpots ->
                return@map megaMoolahJackpots.data?.let { moolahJackpots ->
                    val moolahJackpot = moolahJackpots.pots
                        .filter { pot -> pot.currency == UserProfileUtils.getCurrency(CoreApplication.ventureConfiguration) }
                        .maxByOrNull { pot -> pot.amount }
                        ?: Pot()

                    listOf(
                        createJackpotItem(
                            gameName = "play-mega-moolah",
                            gameSkin = "",
                            amount = moolahJackpot.amount,
                            currency = moolahJackpot.currency
                        )
                    )
                } ?: listOf()

            }.onErrorResumeNext { Single.just(listOf()) }
    }

    fun refreshGamesList() {
        // Disposing the previous query keeps a slower earlier load from overwriting gameList after
        // a newer one.
        disposable?.takeIf { !it.isDisposed }?.dispose()

        disposable = GameDataStoreManager.getDataDAO().getAllGameSections()
            .map { gameSections: List<CasinoGameSection> ->
                val list = mutableListOf<CasinoGame>()
                gameSections.forEach { section ->
                    section.games?.forEach { game ->
                        if (!list.any { it.name == game.name } && game.isProgressiveJackpot == true) {
                            list.add(game)
                        }
                    }
                }
                return@map list

            }.ioUi()
            .subscribe({ list ->
                if (list.isNotEmpty()) {
                    showLog("refreshGamesList() -> $list")
                    gameList.clear()
                    gameList.addAll(list)
                    super.reset(false)
                }
            }, {
                super.reset(false)
            })
    }
}
