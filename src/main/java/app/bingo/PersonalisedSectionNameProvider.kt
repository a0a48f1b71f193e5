package app.bingo

/** The game named in the "because you played" section; BecauseYouPlayedRepository fetches it. */
interface PersonalisedSectionNameProvider {
    val gameName: String

    suspend fun fetchGameNameWhenYouPlayedX()
}
