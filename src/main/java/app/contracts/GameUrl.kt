/*
 * Pairs a game's real and demo URL strings into one value object.
 */
package app.contracts

data class GameUrl(
    val realUrl: String = "",
    val demoUrl: String = ""
)
