/*
 * Declares a reactive store for casino categories, their game sections and games. Reads come back
 * as RxJava Single values and category writes as Completable. putData and getData add a free-form
 * key-value slot alongside these.
 */
package com.velnedex.core.data.dao

import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.CasinoSlideAndDFG
import com.velnedex.core.legacy.network.model.categories.Category

import io.reactivex.Completable
import io.reactivex.Single

interface IGameDataDAO {

    fun getCategories(): Single<List<Category>>
    fun storeCategories(categories: List<Category>): Completable
    fun storeCategoryGames(categoryId: String?, sections: List<CasinoGameSection>): Completable
    fun getGamesByCategoryId(categoryId: String, countryCode: String?, isJackpotsCategory: Boolean): Single<List<CasinoGame>>
    fun findGameSectionsByCategoryId(categoryId: String): Single<List<CasinoGameSection>>
    fun getAllGameSections(): Single<List<CasinoGameSection>>
    fun findGamesByKeyword(searchKey: String, countryCode: String?): Single<List<CasinoGame>>
    fun cleanup(clearAll: Boolean)

    /**
     * segmentTag defaults to "homepage" when callers omit it. Kotlin lets overriding
     * implementations inherit this default but not redeclare it.
     */
    fun getSectionGames(categoryId: String, segmentTag: String = "homepage"): Single<CasinoSlideAndDFG>
    fun putData(key: String, data: Any)
    fun <T> getData(key: String): T?
}
