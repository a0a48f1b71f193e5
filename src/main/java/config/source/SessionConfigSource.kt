package config.source

import app.model.payload.SessionInfo

/** The signed-in session a micro-app is started with (SessionConfigProvider). */
interface SessionConfigSource {
    val sessionInfo: SessionInfo
}
