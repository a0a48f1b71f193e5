/*
 * Tracks a dismissed flag in the SDK's MEMORY storage, where a missing value reads as false.
 */
package app.contracts

import com.velnedex.ballybet.casino.contracts.storage.CasinoAPIStorageType
import sdk.SharedSdk

internal class SlotLimitSessionStore(private val sharedSdk: SharedSdk) : Dismissable {

    override fun isDismissed() =
            sharedSdk.storage.get<Boolean>(
                DISMISSED_STATE_KEY,
                CasinoAPIStorageType.MEMORY
            ) ?: false

    override fun dismiss() {
        // Writes only when the flag is not yet set, and nothing here resets it, so repeated calls
        // change nothing.
        if (isDismissed().not()) {
            sharedSdk.storage.put(DISMISSED_STATE_KEY, true, CasinoAPIStorageType.MEMORY)
        }
    }

    private companion object {
        private const val DISMISSED_STATE_KEY = "SLOT_LIMIT_IN_SESSION_KEY"
    }
}
