/*
 * Resumes a suspended coroutine successfully, with ResumeValue.Resumed, when the timeout callback
 * fires.
 */
package app.coroutines;

import app.callbacks.TimeoutCallback;
import app.results.ResumeValue;

import kotlin.Result;
import kotlin.coroutines.SafeContinuation;

public final class ContinuationResumer implements TimeoutCallback {
    public final SafeContinuation $continuation;

    public ContinuationResumer(SafeContinuation safeContinuation) {
        this.$continuation = safeContinuation;
    }

    @Override
    public final void onTimeout() {
        SafeContinuation safeContinuation = this.$continuation;
        Result.Companion companion = Result.Companion;
        // SafeContinuation accepts only one resume, so a second onTimeout call on the same
        // instance throws IllegalStateException.
        safeContinuation.resumeWith(Result.constructor_impl(ResumeValue.Resumed.INSTANCE));
    }
}
