package app.api.response

import app.gamedata.GameSessionData

/** The slot-session API's list of a member's sessions, the latest first, under [result]. */
data class GameSessionResponse(val result: Result? = null) {
    data class Result(val sessions: List<GameSessionData>? = null)
}
