package app.data.source

import results.DataResult

/** Fetches the rewards opt-in (CheckOptInUseCase). */
interface SuspendDataSource {
    suspend operator fun invoke(): DataResult
}
