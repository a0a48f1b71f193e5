/*
 * Java form of a Kotlin suspend function: loadData takes a Continuation and returns a DataResult
 * or the suspension marker.
 */
package app.data.source;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import app.data.model.DataResult;

public interface SuspendDataSource {
    Object loadData(@NotNull Continuation<? super DataResult> continuation);
}
