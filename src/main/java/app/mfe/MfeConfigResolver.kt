/*
 * Resolves the remote MFE config for a key through the injected source; the other constructor
 * properties are public but unused here.
 */
package app.mfe

import com.velnedex.ballybet.features.utils.utils.UrlUtils
import config.source.MfeConfigSource
import config.source.SessionConfigSource
import com.velnedex.ballybet.core.managers.configuration.models.RemoteMfeConfig
import environment.EnvironmentProvider

class MfeConfigResolver(
    val urlUtils: UrlUtils,
    val environmentProvider: EnvironmentProvider,
    private val remoteMfeConfigProvider: MfeConfigSource,
    val sessionConfigProvider: SessionConfigSource,
) {

    /**
     * A null lookup result throws IllegalStateException naming the key.
     */
    fun getMfeConfig(key: String): RemoteMfeConfig =
        checkNotNull(remoteMfeConfigProvider.findConfig(key)) { "Mfe config not found for key $key" }

}
