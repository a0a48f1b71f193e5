/*
 * Receives string messages and PromotionsMeta events as Kotlin suspend functions. Each call takes
 * a Continuation and returns an Object, which may be the coroutine suspension marker instead of a
 * result.
 */
package app.events2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface EventSink {
    Object onMessage(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

    Object onEvent(@NotNull PromotionsMeta promotionsMeta, @NotNull Continuation<? super Unit> continuation);
}
