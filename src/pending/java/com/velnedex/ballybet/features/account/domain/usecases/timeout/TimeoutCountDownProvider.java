/*
 * Implements FlowProvider by wrapping a newly created TimeoutCountDownUseCase$invoke$1, built with
 * 2 and null, in a Flow2 on every invoke call.
 */
package com.velnedex.ballybet.features.account.domain.usecases.timeout;

import flow.Flow2;

import functions.FlowProvider;

import org.jetbrains.annotations.NotNull;

public final class TimeoutCountDownProvider implements FlowProvider {
	@Override
	@NotNull
	public final Flow2 invoke() {
		TimeoutCountDownUseCase$invoke$1 countDown = new TimeoutCountDownUseCase$invoke$1(2, null);
		return new Flow2<>(countDown);
	}
}
