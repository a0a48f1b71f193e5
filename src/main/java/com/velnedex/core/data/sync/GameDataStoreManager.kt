package com.velnedex.core.data.sync

import android.text.TextUtils
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.data.dao.GameDataMemoryCache
import com.velnedex.core.data.dao.IGameDataDAO
import com.velnedex.core.jackpot.tickers.JackpotTickersManager
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.categories.Category
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.utils.LogUtils
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.ioUi

/**
 * Will sync the game categories and games and keep that information up to date across the
 * lifetime of the app.
 */
object GameDataStoreManager {

    // Sync state flags
    private var syncedAtLeastOnce = false
    private var syncInProgress = false

    // Set when a category games request fails during the current sync
    @Volatile
    private var categoryFetchFailed = false

    /**
     * The [apiManager] is used to fetch categories and games from the network, and the [dataDAO]
     * is the in-memory store they are kept in.
     */
    private val apiManager: DefaultApiManager = DefaultApiManager
    @get:JvmName("dataDAO")
    val dataDAO: IGameDataDAO = GameDataMemoryCache()
    fun getDataDAO() = dataDAO

    private var gamesAvailability: JsonObject? = null

    /**
     * Contains the disposable that is created when starting a sync. This will allow us to cancel
     * an existing sync when needed.
     */
    private var disposable: Disposable = Disposables.disposed()

    private var gamesAvailabilityDisposable: Disposable? = null

    val TAG: String by lazy { this::class.java.simpleName }

    /**
     * Starts a sync unless one is already in progress or a previous sync has already succeeded.
     */
    fun doCheckedSync() {
        // Does nothing while a sync runs or after one has succeeded.
        if (syncInProgress) {
            // TODO something is currently happening, show some indication
        } else {
            if (!syncedAtLeastOnce) {
                sync()
            }
        }
    }

    /**
     * Should be called to execute all the network requests in order to build the in memory
     * cache of categories and games. If a sync is already in progress it will be cancelled and a
     * new sync will be issued.
     */
    @Synchronized
    fun sync(callback: (complete: Boolean) -> Unit = {}) {
        // Cancels the running sync so only the newest one reports to a callback.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }

        // Denote the fact that we are starting a sync
        syncInProgress = true

        // Run the sync and report the outcome to the callback
        disposable = internalSync()
            .ioUi()
            .subscribe(
                { callback.invoke(true) },
                { callback.invoke(false) }
            )
    }

    /**
     * Cancels a sync started by sync(); the caller subscribes to and owns the returned Single.
     */
    fun singleSync(): Single<List<Pair<String, List<CasinoGameSection>>>> {
        // disposed any existing on going calls.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        return internalSync()
    }

    /**
     * Pass false to leave threading to the caller.
     */
    fun internalSync(useIoUi: Boolean = true): Single<List<Pair<String, List<CasinoGameSection>>>> {
        // start fetching data
        syncInProgress = true
        categoryFetchFailed = false

        return fetchCategories()
            .doOnSuccess { storeCategories(it).ioUi().subscribe() }
            .flatMap {
                // With no categories, the "homepage" games are fetched once, giving a one-element
                // result.
                if (it.isEmpty()) {
                    fetchCategoryGames()
                        .map { listOf(it) }
                } else {
                    // Only categories with an empty url get their games fetched; categories that
                    // have a url are skipped, so a non-empty category list can still yield an
                    // empty result.
                    Observable.fromIterable(it)
                        .filter { TextUtils.isEmpty(it.url) }
                        .flatMapSingle { fetchCategoryGames(it.id) }
                        .toList()
                }
            }
            .ioUiConditional(useIoUi)
            .doOnError { updateSyncState(syncedAtLeastOnce = false) }
            .doOnSuccess {
                // Counts as synced only when at least one category's games came back and no
                // category request failed, so otherwise doCheckedSync tries again.
                updateSyncState(it.isNotEmpty() && !categoryFetchFailed)

                JackpotTickersManager.reset()

                LogUtils.d(TAG, "Done syncing game data store!")
                Boilerplate.logger.d(this, "Done syncing game data store!")
            }
    }

    fun updateSyncState(syncedAtLeastOnce: Boolean) {
        this.syncedAtLeastOnce = syncedAtLeastOnce
        syncInProgress = false
    }

    /**
     * With the default false the Single is returned unchanged.
     */
    fun <T> Single<T>.ioUiConditional(conditional: Boolean = false, ioUiFlag: Boolean = false): Single<T> =
        if (conditional) ioUi(ioUiFlag) else this

    /**
     * Create a common way of fetching the games. Falls back to the "homepage" category when no id
     * is given and to an empty list of games on error.
     */
    fun fetchCategoryGames(categoryId: String? = null, forceRemoteFetch: Boolean = false): Single<Pair<String, List<CasinoGameSection>>> {
        val id = categoryId ?: "homepage"
        return fetchGames(id, Lobby.deviceType(), forceRemoteFetch)
            .map { id to it }
            .doOnError { categoryFetchFailed = true }
            .onErrorResumeNext { Single.just(id to listOf<CasinoGameSection>()) }
            .doOnSuccess { pair -> storeCategoryGames(pair).ioUi().subscribe() }
    }

    /**
     * Fetch single request for categories.
     */
    fun fetchCategories(): Single<List<Category>> {
        return apiManager.getCategories()
    }

    /**
     * Will store the list of categories ready for use.
     */
    fun storeCategories(categories: List<Category>): Completable {
        return dataDAO.storeCategories(categories)
    }

    /**
     * Fetch the games of a category for the given device type.
     */
    fun fetchGames(categoryId: String, deviceType: String, forceRemoteFetch: Boolean): Single<List<CasinoGameSection>> {
        return apiManager.getCasinoGames(categoryId, deviceType, forceRemoteFetch)
    }

    /**
     * Will store the games against the correct category ready for use!
     */
    fun storeCategoryGames(pair: Pair<String, List<CasinoGameSection>>): Completable {
        return dataDAO.storeCategoryGames(pair.first, pair.second)
    }

    /** Games availability methods */

    fun syncGamesAvailability() {
        // Cancels the previous request so a late response cannot overwrite newer data.
        gamesAvailabilityDisposable?.let { if (!it.isDisposed) it.dispose() }

        val memberId = SharedPreferenceManager.memberId
        if (memberId.exists()) {

            gamesAvailabilityDisposable = DefaultApiManager.getGamesAvailability(memberId[0])
                .ioUi()
                .subscribe(
                    { gamesAvailability = it.gamesAvailability },
                    { gamesAvailability = null }
                )
        } else {
            gamesAvailability = null
        }
    }

    /**
     * A game is available when no availability data is loaded, or when a member is stored and the
     * game is not marked as unavailable.
     */
    fun checkGameAvailability(key: String?): Boolean {
        return gamesAvailability
            ?.let {
                // Once data is loaded, no stored member means unavailable; only the exact value
                // "UNAVAILABLE" blocks a game.
                SharedPreferenceManager.memberId.exists() && (!it.has(key) || it[key].asString != "UNAVAILABLE")
            }
            ?: true
    }

    /**
     * Resets the sync flags so the next doCheckedSync fetches again.
     */
    fun clear() {
        disposable.dispose()
        gamesAvailabilityDisposable?.dispose()
        syncedAtLeastOnce = false
        syncInProgress = false
        dataDAO.cleanup(true)
        gamesAvailability = null
    }
}
