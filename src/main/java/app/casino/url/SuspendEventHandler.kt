package app.casino.url

/** Submits a request and answers its outcome (SubmitSlotLimitUseCase); handle is how GameViewModel calls it. */
interface SuspendEventHandler<I, O> {
    suspend fun submitLimit(request: I): O

    suspend fun handle(request: I): O = submitLimit(request)
}
