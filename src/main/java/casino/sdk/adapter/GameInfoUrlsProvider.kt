package casino.sdk.adapter

/** Where a game's information page, its rules and the help pages are. */
interface GameInfoUrlsProvider {
    fun url(): String?

    fun rulesUrl(): String

    fun helpUrl(): String
}
