/*
 * Builds the promotions page state: legacy promotions are fetched on every load, and for a
 * logged-in user they are merged with campaign categories and paired with the campaign offers
 * list. A collector on the login state triggers a reload whenever the logged-in flag flips. Each
 * load cancels the previous one, so only the newest writes uiState.
 */
package com.velnedex.ballybet.casino.promotions.presentation.viewmodel

import legacypromotion.LegacyPromotionUseCase
import login.LoggedInUseCase
import sdk.SharedSdk
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import campaignusecase.CampaignsUseCase
import promo.offer.PromoOfferStore
import uimodel.PromoState
import promotion.mergeCategories
import tracking3.CasinoTrackerHandlerProvider
import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.offers.model.CampaignEntity
import app.offers.model.OffersEntityList

class PromotionViewModel(
    private val getLegacyPromotionUseCase: LegacyPromotionUseCase,
    private val loggedInUseCase: LoggedInUseCase,
    private val getCampaignsUseCase: CampaignsUseCase,
    private val casinoSharedSdk: SharedSdk,
    private val casinoTrackerHandlerProvider: CasinoTrackerHandlerProvider,
    private val promotionsUiStateManager: PromoOfferStore
) : ViewModel() {

    val uiState = MutableStateFlow<PromoState>(PromoState.Loading)
    val selection = MutableStateFlow<Any?>(null)
    /**
     * Seeded with the current login value, so an emission equal to it triggers no extra reload.
     */
    private val loggedIn = MutableStateFlow(loggedInUseCase().value)
    private var listJob: Job? = null

    init {
        initialiseList()
        viewModelScope.launch {
            loggedInUseCase().collect { onLoggedInChanged(it) }
        }
    }

    private fun initialiseList() {
        // Cancelling stops an older, slower load from overwriting the state of a newer one.
        listJob?.cancel()
        listJob = viewModelScope.launch {
            // Started as async so the legacy fetch runs alongside the campaign fetch and is
            // awaited only when merging.
            val legacyPromotions = async { getLegacyPromotionUseCase.getPromotions() }
            uiState.value = if (loggedIn.value) {
                // The feature toggle decides whether campaigns include promotions or only offers.
                val promotions: CampaignEntity = if (casinoSharedSdk.featureToggles.isPromotionsEnabled()) {
                    getCampaignsUseCase.getCampaigns(CampaignType.OFFERS_AND_PROMOS)
                } else {
                    getCampaignsUseCase.getCampaigns(CampaignType.OFFERS)
                }
                PromoState.LoadedPromoState(
                    categories = promotions.promotions.mergeCategories(legacyPromotions.await()),
                    offersList = promotions.offers
                )
            } else {
                // Logged-out users see only legacy categories and an empty offers list.
                PromoState.LoadedPromoState(
                    categories = legacyPromotions.await(),
                    offersList = OffersEntityList()
                )
            }
        }
    }

    private suspend fun onLoggedInChanged(value: Boolean) {
        // Compared before the write below, which would otherwise make the two values always equal.
        val isLoggedInChanged = value != loggedIn.value
        if (value != loggedIn.value) loggedIn.value = value
        if (isLoggedInChanged) {
            initialiseList()
        }
    }

    /** A promotion chosen on the page: the page opens it. */
    fun onPromotionsElementItemClicked(promotion: Any?) {
        selection.value = promotion
    }

    /** An offer tile whose page failed leaves the list. */
    fun removeOffer(offerUrl: String) = with(promotionsUiStateManager) { uiState.removeOffer(offerUrl) }

    fun refresh() {
        // initialiseList never sets Loading itself, so refresh resets it to show loading again.
        uiState.value = PromoState.Loading

        initialiseList()

        viewModelScope.launch {
            casinoSharedSdk.balanceRepository.fetchBalance()
        }
    }

}
