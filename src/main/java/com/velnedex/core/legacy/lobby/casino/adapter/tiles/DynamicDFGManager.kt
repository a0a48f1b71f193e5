package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import com.velnedex.core.R
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.api.performCall
import com.velnedex.core.api.retryIO
import com.velnedex.core.legacy.lobby.casino.model.DynamicDFGBucket
import com.velnedex.core.legacy.lobby.casino.model.DynamicDFGConfiguration
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.utils.LogUtils
import com.google.gson.Gson
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.co.elrara.android.boilerplate.Boilerplate

/**
 * Manager class for Dynamic Daily Free Games (DFG) management.
 *
 * This class is responsible for retrieving dynamic DFG configurations,
 * checking for available or in-progress games for the user, and invoking
 * appropriate callbacks to update the UI.
 *
 * @property callback Callback interface to notify about DFG availability and events.
 */
class DynamicDFGManager(dfgCallback: DFGCallback) {

    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Main)
    private val coroutineErrorHandler = CoroutineExceptionHandler { _, exception ->
        LogUtils.e(exception.message)
    }

    private var callback: DFGCallback? = dfgCallback

    /**
     * Stays null until the fetch started in init completes, so early config reads fall back to the
     * bundled raw file.
     */
    private var remoteDynamicDFGConfigurations: DynamicDFGConfiguration? = null

    init {
        coroutineScope.launch(coroutineErrorHandler) {
            launch {
                val config = retryIO { performCall { DefaultApiManager.getDynamicDFGConfig() } }
                remoteDynamicDFGConfigurations = config
            }
        }
    }

    /**
     * Initiates the flow to fetch and check available and in-progress DFGs.
     * Triggers appropriate callback based on the status of the games.
     */
    fun getDailyFreeGames() {
        // A stored member id of 0 is the fallback here, so the list call is skipped and the
        // carousel is shown.
        if (SharedPreferenceManager.memberId.get(0) != 0) {
            coroutineScope.launch(coroutineErrorHandler) {
                // The call runs on IO, but the result is handled back on Main, so callbacks always
                // run on the main thread.
                val response = withContext(Dispatchers.IO) {
                    performCall { DefaultApiManager.getDFGamesListAsync(SharedPreferenceManager.memberId.get(0)) }
                }

                val inProgressGames = response?.data?.filter { it.status == "IN_PROGRESS" }
                val availableGames = response?.data?.filter { it.status == "AVAILABLE" }

                // The single tile appears only with no available games and exactly one in-progress
                // game. A null response also falls through to the carousel.
                if (availableGames.isNullOrEmpty() && inProgressGames?.size == 1) {
                    // A missing game skin ends the flow with no callback at all, neither tile nor
                    // carousel.
                    val gameSkin = inProgressGames.first().gameSkin ?: return@launch
                    val winner = withContext(Dispatchers.IO) {
                        performCall { DefaultApiManager.getDFGWinner(gameSkin) }
                    }
                    // A null winner result likewise leaves the UI without any callback.
                    winner?.let {
                        callback?.loadDFGTile(inProgressGames.first(), it)
                    }
                } else {
                    callback?.displayDFGcarousel()
                }
            }
        } else {
            callback?.displayDFGcarousel()
        }
    }

    /**
     * Retrieves the remote Dynamic DFG configuration bucket.
     * Falls back to loading from local file if remote config is not available.
     *
     * @return [DynamicDFGBucket] containing config data, or null if unavailable.
     */
    @get:JvmName("remoteDynamicDFGConfigProperty")
    val remoteDynamicDFGConfig: DynamicDFGBucket? get() = getRemoteDynamicDFGConfig()

    fun getRemoteDynamicDFGConfig() =
        remoteDynamicDFGConfigurations?.dynamicDFGBucket ?: loadDFGConfigFromLocalFile()




    /**
     * Loads Dynamic DFG configuration from a local raw resource file.
     * Used as fallback if remote config is unavailable.
     *
     * @return [DynamicDFGBucket] configuration, or null if reading fails.
     */
    fun loadDFGConfigFromLocalFile(): DynamicDFGBucket? {
        return try {
            val inputStream = Boilerplate.context.resources.openRawResource(R.raw.dynamic_dfg_configuration)
            val reader = InputStreamReader(inputStream)

            // Gson returns null for an empty file, and the resulting exception on the next line is
            // caught and reported as null.
            val source = Gson().fromJson(reader, DynamicDFGConfiguration::class.java)
            inputStream.close()
            source.dynamicDFGBucket
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Cancels all running coroutines in this manager.
     */
    fun cancelCoroutines() {
        // Cancelling the scope is permanent, so later getDailyFreeGames calls launch nothing.
        coroutineScope.cancel()
    }

}
