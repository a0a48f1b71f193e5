/*
 * Exposes the SDK's player info as a source, fetched again on every read.
 */
package app.contracts

import sdk.SharedSdk

internal class SharedSdkPlayerInfoAdapter(private val sharedSdk: SharedSdk) : ResultSource {
    override val source get() = sharedSdk.playerInfoProvider.playerInfo()
}
