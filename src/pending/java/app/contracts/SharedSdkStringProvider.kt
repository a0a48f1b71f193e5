/*
 * Returns the text provider's text on each invocation, with nothing cached.
 */
package app.contracts

import sdk.SharedSdk

internal class SharedSdkStringProvider(private val sharedSdk: SharedSdk) : StringProvider {
    override fun invoke(): String = sharedSdk.textProvider.text()
}
