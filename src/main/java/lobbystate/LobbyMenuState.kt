package lobbystate

import entity.CategoryEntity

/** The lobby's category menu: loading, or its categories with the selected one's position. */
sealed class LobbyMenuState {
    data object Loading : LobbyMenuState()

    data class Content(val categories: List<CategoryEntity>, val selectedCategoryId: Int) : LobbyMenuState()
}
