/*
 * Starts the quick deposit flow from the injected source and passes each emitted result to a
 * fallback collector built around this provider; the cached fallback payment label is read
 * separately.
 */
package com.velnedex.ballybet.features.account.data.provider

import account.quickdeposit.QuickDepositFallbackCollector
import com.google.gson.Gson
import repository.PromotionsDataSource
import app.flow.FlowSource
import keyvalue.KeyValueStorage

class QuickDepositProvider(
    private val quickDepositRepo: FlowSource,
    val gson: Gson,
    val cacheStorage: KeyValueStorage,
) : PromotionsDataSource {

    override suspend fun fetchQuickDeposit() {
        val flow = quickDepositRepo.fetchQuickDeposit()
        // Each emitted result is handled by the collector, which reports back to this provider
        val collector = QuickDepositFallbackCollector(this)
        flow.collect(collector)
    }

    override fun getLabel(): String? {
        // Returns null when nothing is stored under the key; a stored value that is not a String
        // makes the cast throw.
        return cacheStorage.get("FALLBACK_PAYMENT_METHOD") as String?
    }
}
