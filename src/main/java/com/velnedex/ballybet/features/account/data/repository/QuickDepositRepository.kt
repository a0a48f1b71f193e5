package com.velnedex.ballybet.features.account.data.repository

import app.repository.QuickDepositApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.flow.FlowSource

internal class QuickDepositRepository(
    private val quickDepositApi: QuickDepositApi,
) : FlowSource {
    // Wraps the API response in a Result; any failure is emitted as a failed Result
    override suspend fun fetchQuickDeposit(): Flow<Result<QuickDepositAnswers?>> =
        flow {
            // Emits exactly one item, and a null API response still counts as a success.
            emit(Result.success(quickDepositApi.fetchQuickDepositDetails()))
        }.catch {
            emit(Result.failure(it))
        }
}
