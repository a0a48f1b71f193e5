/*
 * Implements StateSource on persistent CasinoStorage, keeping two boolean flags and a last-played
 * game entry stored as JSON text. Each flag reads false until its setter stores true, and nothing
 * here clears it again. accept writes the game entry only after its URL parses, getCurrentState
 * decodes it back, and isClosed deletes it.
 */
package app.contracts

import com.velnedex.ballybet.casino.contracts.storage.CasinoAPIStorageType
import games.LastPlayedGameItemEntity
import json.JsonConverter
import okhttp3.HttpUrl.Companion.toHttpUrl
import casinostorage.CasinoStorage

internal class PlayerPreferencesStore(
    private val gsonInstance: JsonConverter,
    private val storageApi: CasinoStorage
) : StateSource {

    /**
     * A missing value counts as false, so this stays false until setActive has run.
     */
    override fun isActive(): Boolean =
        storageApi.get(
            KEY_SPORTS_SHOWN,
            CasinoAPIStorageType.PERSISTENT
        ) as Boolean? ?: false

    override fun setActive() = storageApi.put(KEY_SPORTS_SHOWN, true, CasinoAPIStorageType.PERSISTENT)

    /**
     * Deletes the stored last-played game and returns the storage's remove result.
     */
    override fun isClosed(): Boolean =
        storageApi.remove(KEY_LAST_PLAYED_GAME_ITEM, CasinoAPIStorageType.PERSISTENT)

    override fun getCurrentState(): LastPlayedGameItemEntity? =
        try {
            val rawValue = storageApi.get(KEY_LAST_PLAYED_GAME_ITEM, CasinoAPIStorageType.PERSISTENT) as String? ?: ""
            gsonInstance.fromJson(LastPlayedGameItemEntity::class.java, rawValue)
        } catch (e: Exception) {
            // Any failure while reading or decoding drops the stored entry and yields null, so a
            // bad value is not decoded again on the next call.
            storageApi.remove(KEY_LAST_PLAYED_GAME_ITEM)
            null
        }

    override fun isReady(): Boolean =
        storageApi.get(
            KEY_SPORTS_GROWL,
            CasinoAPIStorageType.PERSISTENT
        ) as Boolean? ?: false

    override fun setReady() = storageApi.put(KEY_SPORTS_GROWL, true, CasinoAPIStorageType.PERSISTENT)

    @Suppress("LiftReturnOrAssignment")
    override fun accept(lastPlayedGameItemEntity: LastPlayedGameItemEntity): Boolean {
        return try {
            // toHttpUrl throws on a malformed URL, and the catch below turns that into false, so
            // nothing is written.
            val url = lastPlayedGameItemEntity.url()
            if (url != null) {
                // only a game with a valid url is stored
                url.toHttpUrl()

                // The result is whatever the storage put call returns.
                storageApi.put(
                    KEY_LAST_PLAYED_GAME_ITEM,
                    gsonInstance.toJson(lastPlayedGameItemEntity),
                    CasinoAPIStorageType.PERSISTENT
                )
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    private companion object {
        const val KEY_SPORTS_SHOWN = "sports_shown"
        const val KEY_SPORTS_GROWL = "sports_growl"
        const val KEY_LAST_PLAYED_GAME_ITEM = "last_played_game"
    }
}
