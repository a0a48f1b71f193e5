/*
 * Stores the slot session index in the SDK's MEMORY storage; getIndex returns 0 while nothing has
 * been stored.
 */
package app.contracts

import com.velnedex.ballybet.casino.contracts.storage.CasinoAPIStorageType
import sdk.SharedSdk

internal class SessionIdStorage(private val sharedSdk: SharedSdk) : IndexHolder {
    override fun getIndex(): Int = sharedSdk.storage.get<Int>(KEY_SLOT_SESSION_ID, CasinoAPIStorageType.MEMORY) ?: 0

    override fun setIndex(value: Int) {
        sharedSdk.storage.put(KEY_SLOT_SESSION_ID, value, CasinoAPIStorageType.MEMORY)
    }

    private companion object {
        private const val KEY_SLOT_SESSION_ID = "SLOT_SESSION_ID"
    }
}
