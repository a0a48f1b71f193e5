/*
 * Deletes, in place, every offer whose url equals offerUrl from the banner sections of a loaded
 * lobby state held in the flow.
 */
package com.velnedex.ballybet.casino.lobby.presentation.viewmodel.offers

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import kotlinx.coroutines.flow.MutableStateFlow
import lobbystate.OfferRemover
import lobbystate.LobbyUiState

class LobbyUiStateManagerImpl : OfferRemover {
    override fun MutableStateFlow<*>.removeOffer(offerUrl: String) {
        // Any state other than LoadedState leaves the flow untouched.
        val uiState = value as? LobbyUiState.LoadedState ?: return
        uiState.sections.forEach {
            (it as? CasinoSectionModel.SectionItemBanner)?.offers?.removeIf { offer ->
                offer.url == offerUrl
            }
        }
    }
}
