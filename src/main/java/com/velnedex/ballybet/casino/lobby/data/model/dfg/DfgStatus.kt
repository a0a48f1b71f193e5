package com.velnedex.ballybet.casino.lobby.data.model.dfg

/** A daily free game's state, as its bucket's status code says. */
enum class DfgStatus(val code: String) {
    AVAILABLE("available"),
    IN_PROGRESS("in_progress"),
    UNAVAILABLE("unavailable")
}
