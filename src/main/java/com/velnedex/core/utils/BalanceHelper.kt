/*
 * Refreshes the stored playable balance from the API in a coroutine scope that lives for the whole
 * process. Each updateBalance call cancels any update still running, then fetches on IO and saves
 * on Main. A missing member ID or gaming token skips the request, and a failure is only logged.
 */
package com.velnedex.core.utils

import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.api.performCall
import com.velnedex.core.data.models.enums.Balance.PLAYABLE
import com.velnedex.core.preferences.SharedPreferenceManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.co.elrara.android.boilerplate.Boilerplate

object BalanceHelper : CoroutineScope {

    /**
     * Parent of every update coroutine; it is never cancelled itself, so the scope stays usable
     * across calls.
     */
    @JvmField
    val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun updateBalance() {
        // Cancels any earlier in-flight update, so only the latest request can write the balance.
        if (coroutineContext.isActive) {
            coroutineContext.cancelChildren()
        }
        launch(coroutineContext) {
            try {
                val balanceResponse = withContext(Dispatchers.IO) {
                    // A missing member ID or a non-numeric one (toInt throws) ends the update
                    // without saving.
                    val memberID = SharedPreferenceManager.memberId.get()?.toInt() ?: return@withContext null

                    if (SharedPreferenceManager.gamingToken.get() == null) {
                        return@withContext null
                    }

                    val call = DefaultApiManager.getBalance(memberID)
                    return@withContext performCall(call)
                }
                // A null response saves nothing and keeps the previous balance.
                when (balanceResponse) {
                    null -> null
                    else -> {
                        // Saves the amount of the first PLAYABLE entry, or null if the response
                        // has no balance list; with no PLAYABLE entry, first throws and the catch
                        // below logs it.
                        SharedPreferenceManager.balance.save(
                            balanceResponse.balances?.let { balances ->
                                balances.first { it.balanceType == PLAYABLE.value }.amount.toString()
                            },
                        )
                    }
                }
            } catch (e: Exception) {
                // Any failure, including network errors, leaves the stored balance unchanged.
                Boilerplate.logger.e(this, "Could not update balance")
            }
        }
    }
}
