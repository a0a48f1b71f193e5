/*
 * Counts down from a given duration, writing the remaining whole seconds into a Compose state on
 * each one-second tick and setting the running state to false when the time runs out.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen;

import android.os.CountDownTimer;

import androidx.compose.runtime.MutableState;

import java.util.concurrent.TimeUnit;

public final class SecondsCountDownTimer extends CountDownTimer {
	public final MutableState<Integer> secondsState;
	public final MutableState<Boolean> runningState;

    public SecondsCountDownTimer(
		MutableState<Integer> seconds,
		MutableState<Boolean>  running,
		long millisInFuture) {
        super(millisInFuture, 1000L);

        this.runningState = running;
        this.secondsState = seconds;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
		// The conversion truncates: a tick with 4,999 ms left stores 4, not 5.
		int timeLeftInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        this.secondsState.setValue(timeLeftInSeconds);
    }

    @Override
    public final void onFinish() {
        // Observers of runningState see false once the timer runs out.
        this.runningState.setValue(false);
    }
}
