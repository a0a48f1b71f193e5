package app.contracts

import com.velnedex.ballybet.casino.contracts.storage.CasinoAPIStorageType
import sdk.SharedSdk

internal class SessionIdStorage(private val sharedSdk: SharedSdk) : IndexHolder {
    /**
     * Kept in MEMORY storage. An unset value reads as 0.
     */
    override var index: Int
        get() = (sharedSdk.storage.get(KEY_SLOT_SESSION_ID, CasinoAPIStorageType.MEMORY) as Int?) ?: 0
        set(value) {
            sharedSdk.storage.put(KEY_SLOT_SESSION_ID, value, CasinoAPIStorageType.MEMORY)
        }

    private companion object {
        private const val KEY_SLOT_SESSION_ID = "SLOT_SESSION_ID"
    }
}
