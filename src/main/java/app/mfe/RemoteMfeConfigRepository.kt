/*
 * Finds an MFE config by exact key in the repository's loaded list.
 */
package app.mfe

import config.source.MfeConfigSource
import com.velnedex.ballybet.core.managers.configuration.models.RemoteMfeConfig
import config.provider.ConfigRepository

class RemoteMfeConfigRepository(private val manager: ConfigRepository) : MfeConfigSource {
    override fun findConfig(key: String): RemoteMfeConfig? {
        // Null if the list is absent or nothing matches; with duplicate keys the first entry wins.
        return manager.remoteMfeConfigList?.remoteMfeConfigList?.find { it.key == key }
    }
}
