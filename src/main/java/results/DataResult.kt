package results

/** Whether the member has opted in to the rewards program (CheckOptInUseCase). */
data class DataResult(val consented: Boolean)
