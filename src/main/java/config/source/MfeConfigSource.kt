package config.source

import com.velnedex.ballybet.core.managers.configuration.models.RemoteMfeConfig

/** Finds a micro-frontend's remote configuration by its key; RemoteMfeConfigRepository implements it. */
interface MfeConfigSource {
    fun findConfig(key: String): RemoteMfeConfig?
}
