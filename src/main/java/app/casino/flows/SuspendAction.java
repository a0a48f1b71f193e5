/*
 * Declares a Kotlin-style suspend action that receives a Continuation and returns an Object
 * result.
 */
package app.casino.flows;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface SuspendAction {
    Object execute(@NotNull Continuation<? super Unit> continuation);
}
