/*
 * Models lobby sections as a closed hierarchy in which every variant exposes its game list through
 * the shared games property and answers hasGames, so callers can filter sections and handle each
 * kind with an exhaustive when.
 */
package section.model

import casino.CasinoGameItem

sealed class SectionEntity(open val games: List<CasinoGameItem.Game>) {

    abstract fun hasGames(): Boolean

    data class DFGSectionEntity(
        val title: String?,
        val sectionId: String?,
        val name: String?,
        override val games: List<CasinoGameItem.Game>
    ) : SectionEntity(games) {
        override fun hasGames(): Boolean = games.isNotEmpty()
    }

    data class GamesWrapperEntity(
        val title: String?,
        val sectionId: String?,
        val name: String?,
        val image: String?,
        override val games: List<CasinoGameItem.Game>
    ) : SectionEntity(games) {
        override fun hasGames(): Boolean = games.isNotEmpty()
    }

    data class InvisibleEntity(
        val title: String? = null,
        val sectionId: String? = null,
        val name: String? = null,
        override val games: List<CasinoGameItem.Game> = listOf()
    ) : SectionEntity(games) {

        /**
         * Returns false even when a non-empty list is passed in, so an invisible section never
         * counts as having games.
         */
        override fun hasGames(): Boolean = false
    }

}
