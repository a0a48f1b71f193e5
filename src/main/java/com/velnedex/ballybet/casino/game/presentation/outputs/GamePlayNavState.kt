/*
 * Carries the game name and demo and real-money URLs into game play; being a Serializable sealed
 * type lets it travel in a Bundle. Demo requires a name, while Cash allows every field to be null.
 */
package com.velnedex.ballybet.casino.game.presentation.outputs

import java.io.Serializable

sealed class GamePlayNavState(
    open val demoUrl: String?,
    open val realUrl: String?,
    open val name: String?
) : Serializable {
    // Demo play has no real-money URL
    data class Demo(
        override val demoUrl: String?,
        override val realUrl: String = "",
        override val name: String,
    ) : GamePlayNavState(demoUrl, realUrl, name)

    data class Cash(
        override val demoUrl: String?,
        override val realUrl: String?,
        override val name: String?
    ) : GamePlayNavState(demoUrl, realUrl, name)
}
