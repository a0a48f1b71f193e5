package app.contracts

import com.velnedex.ballybet.casino.contracts.storage.CasinoAPIStorageType
import sdk.SharedSdk

internal class SlotLimitSessionStore(private val sharedSdk: SharedSdk) : Dismissable {

    /**
     * An unset flag reads as false.
     */
    override val isDismissed
        get() =
            sharedSdk.storage.get(
                DISMISSED_STATE_KEY,
                CasinoAPIStorageType.MEMORY
            ) as Boolean? ?: false

    /**
     * Writes only when not yet dismissed. Nothing in this class clears the flag again.
     */
    override fun dismiss() {
        if (isDismissed.not()) {
            sharedSdk.storage.put(DISMISSED_STATE_KEY, true, CasinoAPIStorageType.MEMORY)
        }
    }

    private companion object {
        private const val DISMISSED_STATE_KEY = "SLOT_LIMIT_IN_SESSION_KEY"
    }
}
