package model

/** The rewards hub's state: the points balance and whether the member opted in. */
data class RewardsState(val pointsBalance: Int, val opted: Boolean)
