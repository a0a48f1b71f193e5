/*
 * Suspending fetch contract: given a string, it resumes the Continuation with a NetworkResponse of
 * String.
 */
package app.remote;

import network.NetworkResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ResourceFetcher {
    Object fetch(@NotNull String str, @NotNull Continuation<? super NetworkResponse<String>> continuation);
}
