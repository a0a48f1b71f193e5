package games

/**
 * The game last played, as the game screen stores it (JSON in the casino storage) and the lobby's
 * last-played-game bar shows it: the game's name (its id in the casino's routes), its title, page
 * and logo; a hidden entry shows no bar.
 */
data class LastPlayedGameItemEntity(
    private val id: String?,
    private val name: String?,
    private val url: String?,
    private val logoUrl: String? = null,
    val isVisible: Boolean? = true,
) {
    fun id() = id

    fun name() = name

    fun url() = url

    fun logoUrl() = logoUrl
}
