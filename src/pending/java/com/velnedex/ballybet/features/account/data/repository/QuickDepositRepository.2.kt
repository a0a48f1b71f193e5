/*
 * Wraps the quick-deposit API call in a flow for FlowSource collectors, passes it through
 * retryWithPolicy, and drops any failure.
 */
package com.velnedex.ballybet.features.account.data.repository

import app.repository.QuickDepositApi
import app.flow.FlowSource
import retry.RetryPolicy
import com.velnedex.ballybet.features.network.util.retryWithPolicy
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class QuickDepositRepository(
    private val quickDepositApi: QuickDepositApi
) : FlowSource {

    /**
     * The flow is cold, so each collection calls the API again.
     */
    override fun fetchQuickDeposit() =
        flow { emit(quickDepositApi.getQuickDeposit()) }
            .retryWithPolicy(RetryPolicy(0))
            // Errors end the flow without emitting a value.
            .catch { }
}
