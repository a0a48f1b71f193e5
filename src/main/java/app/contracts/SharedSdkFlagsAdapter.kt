/*
 * Maps StatusFlags onto the shared SDK: loading and error come from its settings, enabled from a
 * feature toggle.
 */
package app.contracts

import sdk.SharedSdk

internal class SharedSdkFlagsAdapter(private val sharedSdk: SharedSdk) : StatusFlags {
    override fun isLoading() = sharedSdk.getSettings().isLoading()
    override fun isError() = sharedSdk.getSettings().isError()

    // the app's slot-limit feature
    override fun isEnabled() = sharedSdk.featureToggles.isOn(com.velnedex.ballybet.config.AppFeatures.SLOT_LIMIT_ENABLED)
}
