/*
 * Submits slot limit data through the session repository and turns the repository's result into a
 * submission state for the caller.
 */
package com.velnedex.ballybet.casino.game.domain.usecase

import app.casino.url.SuspendEventHandler
import app.contracts.GameSessionRepository
import gamedata.SlotLimitData
import app.gameplay.state.SubmissionState
import api.ApiResult

class SubmitSlotLimitUseCase(
    private val gameSessionStatusRepository: GameSessionRepository
) : SuspendEventHandler<SlotLimitData, SubmissionState> {

    override suspend fun submitLimit(request: SlotLimitData): SubmissionState {
        // A success with no mapped data still reports a failed submission without a message, a
        // failure carries its error message, and any other result kind fails with no message.
        return when (val result = gameSessionStatusRepository.postSlotLimitData(
            request = request
        )) {
            is ApiResult.Success -> SubmissionState(
                isSubmissionSuccess = result.value != null,
                error = null,
            )

            is ApiResult.Failure -> SubmissionState(
                isSubmissionSuccess = false,
                error = result.error.message,
            )

            else -> SubmissionState(
                isSubmissionSuccess = false,
                error = null,
            )
        }
    }
}
