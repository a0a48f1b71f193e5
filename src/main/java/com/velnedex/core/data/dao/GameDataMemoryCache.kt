/*
 * Keeps categories, each category's game sections and arbitrary keyed values in process memory,
 * and serves them through RxJava Single and Completable wrappers. The store methods replace
 * contents at once and return an already-completed Completable, so data must be stored before it
 * can be read. Most read methods return an error Single when nothing is stored. Every game read
 * first calls checkGameDataSync. Keyword search fuzzy-matches games across categories, rebuilds
 * each match with mapGame, keeps one game per lower-cased title and orders the results by fuzzy
 * score.
 */
package com.velnedex.core.data.dao

import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.legacy.lobby.common.safe
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.CasinoGameSize
import com.velnedex.core.legacy.network.model.CasinoSlide
import com.velnedex.core.legacy.network.model.CasinoSlideAndDFG
import com.velnedex.core.legacy.network.model.categories.Category
import com.velnedex.core.utils.canBeFiltered
import com.velnedex.core.utils.mapGames

import io.reactivex.Completable
import io.reactivex.Single

import me.xdrop.fuzzywuzzy.FuzzySearch

class GameDataMemoryCache : IGameDataDAO {

    /**
     * Replaced as a whole by storeCategories; getCategoryById and getCategoryLabel look categories
     * up here.
     */
    private val categoryList: MutableList<Category> = mutableListOf()
    /**
     * Maps a category id to its sections; storing again under the same id overwrites the earlier
     * list.
     */
    private val categoryGameList: MutableMap<String, List<CasinoGameSection>> = mutableMapOf()
    private val dataCache: MutableMap<String, Any> = mutableMapOf()

    override fun putData(key: String, data: Any) {
        dataCache[key] = data
    }

    /**
     * Returns null for an absent key; because T is erased the cast is unchecked here, so a value
     * of another type only fails where the caller uses it as T.
     */
    override fun <T> getData(key: String): T? {
        return dataCache[key] as? T
    }

    override fun getCategories(): Single<List<Category>> {
        // An empty store gives an error, not an empty list, whether nothing was stored or an empty
        // list was stored.
        return if (categoryList.isEmpty()) {
            Single.error(Throwable("No categories."))
        } else {
            // Emits a copy, so a later storeCategories does not alter a list a subscriber already
            // holds.
            Single.just(ArrayList(categoryList))
        }
    }

    fun getCategoryById(id: String?): Category? {
        return categoryList.find { it.id == id }
    }

    override fun storeCategories(categories: List<Category>): Completable {
        categoryList.clear()
        categoryList.addAll(categories)

        return Completable.complete()
    }

    override fun storeCategoryGames(categoryId: String?, categoryGames: List<CasinoGameSection>): Completable {
        // A null category id drops the sections, yet the Completable still completes.
        categoryId?.let { categoryGameList[categoryId] = categoryGames }

        return Completable.complete()
    }

    override fun getGamesByCategoryId(categoryId: String, exclude: String?, populateFilters: Boolean): Single<List<CasinoGame>> {
        checkGameDataSync()
        // The category is looked up at call time; the flattening with mapGames runs on
        // subscription, and distinctBy keeps only the first game for each name.
        return categoryGameList[categoryId]?.let { sections ->
            Single.just(sections)
                .map { list ->
                    list.mapGames(exclude, populateFilters)
                        .distinctBy { it.name }
                }
        } ?: Single.error(Throwable("No category games."))
    }

    override fun getAllGameSections(): Single<List<CasinoGameSection>> {
        checkGameDataSync()
        // Wraps the live map, so sections are concatenated in insertion order as they stand at
        // subscription; an empty cache gives an empty list, not an error.
        return Single.just(categoryGameList)
            .map { map ->
                mutableListOf<CasinoGameSection>()
                    .apply { map.entries.forEach { addAll(it.value) } }
            }
    }

    override fun getSectionGames(sectionName: String, category: String): Single<CasinoSlideAndDFG> {
        checkGameDataSync()
        // Created before the lookup so that an unknown category still yields empty games and
        // slides.
        val games = mutableListOf<CasinoGame>()
        val slides = mutableListOf<CasinoSlide>()
        return categoryGameList[category]?.let { list ->
            Single.just(list)
                .map {
                    // Only the first section whose layout type equals sectionName counts; for
                    // "daily-free-games" a layout type that merely contains it also matches, and
                    // availability is written onto the cached game objects themselves.
                    it.firstOrNull { section -> (section.layout?.type == sectionName) || ((sectionName == "daily-free-games") && section.layout?.type?.contains(sectionName) == true) }
                        ?.games?.forEach { game ->
                            game.available = GameDataStoreManager.checkGameAvailability(game.name)
                            games.add(game)
                        }
                    // Slides come from the first section with any slides, whatever sectionName was
                    // asked for.
                    it.firstOrNull { section -> (section.slides?.isNotEmpty() == true) }
                        ?.slides?.forEach { slide ->
                            slides.add(slide)
                        }
                    CasinoSlideAndDFG(games, slides)
                }
        } ?: Single.just(CasinoSlideAndDFG(games, slides))
    }

    override fun findGameSectionsByCategoryId(categoryId: String): Single<List<CasinoGameSection>> {
        checkGameDataSync()
        return categoryGameList[categoryId]?.let {
            Single.just(it)
        } ?: Single.error(Throwable("No category games."))
    }

    override fun findGamesByKeyword(keyword: String, excludedName: String?): Single<List<CasinoGame>> {
        checkGameDataSync()
        return Single.just(keyword)
            .map { it.lowercase().trim() }
            .map {
                // Collects fuzzy-matched games keyed by lower-cased title, then orders them by match score
                mutableMapOf<String, CasinoGame>().apply {
                    categoryGameList.forEach categoryGames@{ entry ->
                        val categoryId: String = entry.key
                        // Games reachable only through "new" or "featured" never show up in search
                        // results.
                        if (categoryId in arrayOf("new", "featured")) {
                            return@categoryGames
                        }
                        val categoryLabel = getCategoryLabel(categoryId)
                        entry.value.forEach gameSections@{ gameSection ->
                            if (gameSection.canBeFiltered().not()) {
                                return@gameSections
                            }
                            val sectionTitle = gameSection.title
                            // Games without a title are dropped, and a later match with the same
                            // lower-cased title replaces an earlier one from another section or
                            // category.
                            gameSection.games
                                ?.filter { game ->
                                    val name = game.name.safe()
                                    val title = game.title.safe()
                                    // Name and title must score above 40, skin and category id
                                    // above 60; a category id such as "slots" scores 100 against
                                    // the query "slot", so every game in that category matches.
                                    val gameSkin = stripDash(game.gameSkin.safe())
                                    (fuzzyMatch(stripDash(name), it, 40) ||
                                            fuzzyMatch(title, it, 40) ||
                                            fuzzyMatch(gameSkin, it, 60) ||
                                            fuzzyMatch(categoryId, it, 60)) &&
                                            excludedName != name
                                }
                                ?.map { game -> mapGame(game, categoryLabel, sectionTitle) }
                                ?.forEach { game -> game.title?.lowercase()?.let { key -> this[key] = game } }
                        }
                    }
                }.let { map ->
                    fuzzySort(it, map.values.mapNotNull { game -> game.title?.lowercase() }, map)
                        .values.toList()
                }
            }
    }

    /**
     * extractSorted returns choices ordered by descending score, and associateBy builds an
     * insertion-ordered map, so the ranking survives; getValue cannot miss, because the list is
     * built from the map's keys.
     */
    fun fuzzySort(query: String, list: List<String>, map: Map<String, CasinoGame>): Map<String, CasinoGame> {
        return FuzzySearch.extractSorted(query, list)
            .associateBy({ it.string }, { map.getValue(it.string) })
    }

    fun stripDash(s: String) = s.replace("-", " ").trim()

    fun getCategoryLabel(categoryId: String): String {
        // These catch-all ids get an empty label; otherwise the category title is used, or the raw
        // id when the category is unknown or has no title.
        return if (categoryId in arrayOf("homepage", "a-z", "all-games")) {
            ""
        } else {
            getCategoryById(categoryId)?.title ?: categoryId
        }
    }

    /**
     * Builds a new CasinoGame, so search results do not share the cached instances; size is reset,
     * the category label is capitalized ("slots" becomes "Slots") and availability is recomputed
     * from the name.
     */
    fun mapGame(game: CasinoGame, categoryLabel: String, title: String?): CasinoGame {
        val sectionTitle = game.sectionTitle.safe()
        val sectionId = game.sectionId.safe()
        val name = game.name.safe()
        val gameTitle = game.title.safe()
        val gameSkin = game.gameSkin.safe()
        val demoUrl = game.demoUrl.safe()
        val realUrl = game.realUrl.safe()
        val representativeColor = game.representativeColor.safe()
        val imgUrlPattern = game.imgUrlPattern.safe()
        val fullImageUrl = game.fullImageUrl.safe()
        val loggedOutImgUrlPattern = game.loggedOutImgUrlPattern.safe()
        return CasinoGame(
            sectionTitle = sectionTitle,
            name = name,
            title = gameTitle,
            sectionId = sectionId,
            gameSkin = gameSkin,
            size = CasinoGameSize(false, false),
            demoUrl = demoUrl,
            realUrl = realUrl,
            representativeColor = representativeColor,
            progressiveBackgroundColor = game.progressiveBackgroundColor,
            imgUrlPattern = imgUrlPattern,
            fullImageUrl = fullImageUrl,
            webComponentData = game.webComponentData,
            isProgressiveJackpot = game.isProgressiveJackpot,
            categoryName = categoryLabel.capitalize(),
            sectionName = title.safe("-"),
            loggedOutImgUrlPattern = loggedOutImgUrlPattern,
            videoUrlPattern = game.videoUrlPattern
        ).apply { available = GameDataStoreManager.checkGameAvailability(name) }
    }

    /**
     * The comparison is strict, so a score equal to the threshold does not match.
     */
    fun fuzzyMatch(text: String, query: String, threshold: Int) = FuzzySearch.partialRatio(text, query) > threshold

    fun checkGameDataSync() {
        GameDataStoreManager.doCheckedSync()
    }

    /**
     * Does nothing, whatever force is; cached data changes only when new data is stored.
     */
    override fun cleanup(force: Boolean) {}
}
