/*
 * Supplies the headers from the SDK settings each time it is invoked.
 */
package app.contracts

import sdk.SharedSdk

internal class SharedSdkHeadersProvider(private val sharedSdk: SharedSdk) : MapProvider {
    override fun invoke(): Map<String, String> = sharedSdk.settings.headers()
}
