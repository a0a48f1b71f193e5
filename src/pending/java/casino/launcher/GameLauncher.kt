/*
 * Keeps a shared SDK handle and a launcher API as public properties, and supplies a Uri.Builder
 * extension that appends a map's entries as query parameters.
 */
package casino.launcher

import android.net.Uri
import casino.api.CasinoGameLauncherApi
import sdk.SharedSdk
import com.google.crypto.tink.shaded.protobuf.c0_2

internal class GameLauncher(val sdk: SharedSdk,
                            val casinoGameLauncherApi: CasinoGameLauncherApi,
                            gameLauncherConfigParamBuilder: GameLauncherConfigParamBuilder,
                            gameSettingsParamBuilder: GameSettingsParamBuilder,
                            gameConfigParamBuilder: GameConfigParamBuilder,
                            sessionDataParamBuilder: c0_2) {

    companion object {

        fun Uri.Builder.appendQueryParameters(params: LinkedHashMap<*, *>) {
            // Entries are appended in the LinkedHashMap's insertion order, and each key and value
            // is cast to String?, so a non-string entry throws ClassCastException.
            params.forEach { (key, value) -> appendQueryParameter(key as String?, value as String?) }
        }
    }
}
