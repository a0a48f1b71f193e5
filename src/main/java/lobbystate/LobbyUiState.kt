package lobbystate

import app.offers.model.OffersEntity
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel

/** The casino lobby's content: loading, nothing to show, or its sections with the member's offers. */
sealed class LobbyUiState {
    data object Loading : LobbyUiState()

    data object Empty : LobbyUiState()

    data class LoadedState(val sections: List<CasinoSectionModel>, val offers: List<OffersEntity>?) : LobbyUiState()
}
