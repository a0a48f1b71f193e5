/*
 * Loads lobby promotions, offers and footer content through DefaultApiManager as RxJava Singles.
 * Each fetch stores a successful response in the DAO under one of the companion keys, and on
 * failure returns the copy stored there instead. Promotions and their personalisation bucket are
 * zipped and mapped into lobby tiles, then joined with offer tiles. For the footer, the content is
 * fetched first and the links and localizable dictionaries are then zipped onto it.
 */
package com.velnedex.core.legacy.lobby

import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.data.dao.IGameDataDAO
import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.legacy.lobby.casino.createOffersList
import com.velnedex.core.legacy.network.model.CasinoOffersResponse
import com.velnedex.core.legacy.network.model.CasinoPromotionsResponse
import com.velnedex.core.legacy.network.model.FooterContent
import com.velnedex.core.legacy.network.model.FooterContentWrapper
import com.velnedex.core.legacy.network.model.LobbyTile
import com.velnedex.core.legacy.network.model.PersonalisationBucket
import com.velnedex.core.mappers.rewards.PromotionsMapper
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.presenter.base.BasePresenter
import com.velnedex.core.presenter.base.BaseView
import com.velnedex.core.sdk.CoreApplication
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import uk.co.elrara.android.boilerplate.utils.lambda.OptionalValue

/**
 * The DAO holds every cached response; by default it is the shared one from GameDataStoreManager,
 * and a caller can pass another.
 */
open class LobbyPresenter<V : BaseView>(view: V, val dataDao: IGameDataDAO = GameDataStoreManager.getDataDAO()) : BasePresenter<V>(view) {

    companion object {
        /**
         * Each key is written on success and read on error by exactly one fetch method below.
         */
        const val KEY_PERSONAL_PROMOTIONS = "personal-promotions"
        const val KEY_LOBBY_FOOTER_LINKS = "lobby.footer.links"
        const val KEY_LOBBY_FOOTER_LOCALIZABLE = "lobby.footer.localizable"
        const val KEY_LOBBY_FOOTER_PROMOTION = "lobby.footer.personal.promotions"
        const val KEY_LOBBY_FOOTER_PROMOTION_PERSONALIZATION = "lobby.footer.promotions.personalization"
        const val KEY_LOBBY_FOOTER_CONTENT = "lobby.footer.content"
    }

    init {
        CoreApplication.getVentureConfiguration()
    }

    val apiManager: DefaultApiManager = DefaultApiManager
    /**
     * Used only to build empty fallback lists, maps or footer objects from JSON literals when
     * nothing is cached.
     */
    protected val gson: Gson = Gson()

    fun fetchOffers() : Single<OptionalValue<CasinoOffersResponse>> {
        // Offers are requested only for a signed-in member. With no member id, or on any network
        // error, an empty OptionalValue is emitted, so offers alone never make the zip in
        // fetchPromosAndOffers fail.
        return if (SharedPreferenceManager.getMemberId().exists()) {
            apiManager.getOffers()
                    .map { OptionalValue.of(it) }
                    .onErrorResumeNext { Single.just(OptionalValue.empty<CasinoOffersResponse>()) }
        } else {
            Single.just(OptionalValue.empty<CasinoOffersResponse>())
        }
    }

    fun getPromotions(): Single<CasinoPromotionsResponse> {
        return apiManager.getPromotions()
                .doOnSuccess { dataDao.putData(KEY_LOBBY_FOOTER_PROMOTION, it) }
                .onErrorResumeNext {
                    // Serves the last stored promotions response when the request fails.
                    Single.just(dataDao.getData<CasinoPromotionsResponse>(KEY_LOBBY_FOOTER_PROMOTION))
                }
    }

    fun getPromotionsPersonalisation(): Single<PersonalisationBucket> {
        return apiManager.getPromotionsPersonalisation()
                .doOnSuccess { dataDao.putData(KEY_LOBBY_FOOTER_PROMOTION_PERSONALIZATION, it) }
                .onErrorResumeNext {
                    // With no stored bucket, a bucket built from an empty string is used.
                    Single.just(dataDao.getData<PersonalisationBucket>(KEY_LOBBY_FOOTER_PROMOTION_PERSONALIZATION)
                            ?: PersonalisationBucket(String()))
                }
    }

    fun fetchPromotions(): Single<List<LobbyTile>> {
        // Zip waits for both sources. The mapper receives the promotions response paired with the
        // bucket string, and any error turns the result into an empty list.
        return Single.zip(getPromotions(), getPromotionsPersonalisation(),
                BiFunction<CasinoPromotionsResponse, PersonalisationBucket, List<LobbyTile>> { response, personalizationBucket ->
                    return@BiFunction PromotionsMapper().map(Pair(response, personalizationBucket.bucket))
                })
                .onErrorResumeNext { Single.just(listOf()) }
    }

    fun fetchPromosAndOffers(): Single<List<LobbyTile>> {
        return Single.zip(fetchOffers(), fetchPromotions(), BiFunction<OptionalValue<CasinoOffersResponse>, List<LobbyTile>, List<LobbyTile>> { offers, promotions ->
            val homeTileList = ArrayList<LobbyTile>()

            // Offer tiles come first in the combined list, followed by promotion tiles.
            homeTileList.addAll(offers.get().createOffersList())
            homeTileList.addAll(promotions)

            return@BiFunction homeTileList
        }).doOnSuccess { dataDao.putData(KEY_PERSONAL_PROMOTIONS, it) }
                .onErrorResumeNext {
                    // On failure, the last successfully combined list is served; if none is
                    // stored, an empty list parsed from "[]" is used.
                    val data = dataDao.getData<ArrayList<LobbyTile>>(KEY_PERSONAL_PROMOTIONS)
                    Single.just(data ?: gson.fromJson("[]", List::class.java) as List<LobbyTile>)
                }
    }

    fun fetchLocalizableDictionary(): Single<Map<String, String>> {
        return apiManager.getLocalizableDictionary()
                .doOnSuccess { dataDao.putData(KEY_LOBBY_FOOTER_LOCALIZABLE, it) }
                .onErrorResumeNext {
                    // Falls back to the cached dictionary, or to an empty map when nothing is
                    // stored.
                    val data = dataDao.getData<MutableMap<String, String>>(KEY_LOBBY_FOOTER_LOCALIZABLE)
                    Single.just(data ?: gson.fromJson("{}", Map::class.java) as Map<String, String>)
                }
    }

    fun fetchLinksDictionary(): Single<Map<String, String>> {
        return apiManager.getLinksDictionary()
                .doOnSuccess { dataDao.putData(KEY_LOBBY_FOOTER_LINKS, it) }
                .onErrorResumeNext {
                    // Same fallback as the localizable dictionary, under the links key.
                    val data = dataDao.getData<MutableMap<String, String>>(KEY_LOBBY_FOOTER_LINKS)
                    Single.just(data ?: gson.fromJson("{}", Map::class.java) as Map<String, String>)
                }
    }

    /**
     * Both dictionaries are requested only after the footer step emits. Each of the three parts
     * falls back to its own cache independently.
     */
    fun fetchFooterContentWrapper(): Single<FooterContentWrapper> {
        return apiManager.getFooterContent()
                .doOnSuccess { dataDao.putData(KEY_LOBBY_FOOTER_CONTENT, it) }
                .onErrorResumeNext {
                    // Without a cached footer, a FooterContent parsed from an empty JSON object is
                    // used.
                    Single.just(dataDao.getData<FooterContent>(KEY_LOBBY_FOOTER_CONTENT) ?: gson.fromJson("{}", FooterContent::class.java))
                }
                .flatMap { footer ->
                    Single.zip(fetchLinksDictionary(), fetchLocalizableDictionary(),
                            BiFunction<Map<String, String>, Map<String, String>, FooterContentWrapper> { links, localizable ->
                                return@BiFunction FooterContentWrapper(footer, links, localizable)
                            })
                }
    }
}
