package remoteconfig

import app.remote.config.SharedConfigResponse
import configmodel.RemoteConfig

/** Turns the server's shared config into the form's (RemoteSharedConfigMapper). */
interface RemoteConfigMapper {
    fun map(remoteSharedConfig: SharedConfigResponse): RemoteConfig
}
