package vaultmodel

/** What the vault screen asks its fragment to do: open a game's information. */
sealed class VaultUiEffect {
    data class OpenGame(val game: String) : VaultUiEffect()
}
