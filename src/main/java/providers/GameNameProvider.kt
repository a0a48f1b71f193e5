package providers

/** The last played game's name, as the personalised lobby names its section after it. */
interface GameNameProvider {
    val gameName: String
}
