package app.contracts

import sdk.SharedSdk

internal class SharedSdkFlagsAdapter(private val sharedSdk: SharedSdk) : StatusFlags {
    /**
     * Both flags are read from settings on every access, never cached.
     */
    override val isLoading get() = sharedSdk.settings.isLoading()
    override val isError get() = sharedSdk.settings.isError()
}
