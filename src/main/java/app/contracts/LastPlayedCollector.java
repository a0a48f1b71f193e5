/*
 * Collects a flow by running the provider's last-played entity construction on each emission,
 * inside the collecting coroutine.
 */
package app.contracts;

import kotlinx.coroutines.flow.FlowCollector;

import com.velnedex.ballybet.casino.game.domain.provider.LastPlayedGameProviderImpl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LastPlayedCollector<T> implements FlowCollector {
    public final LastPlayedGameProviderImpl provider;

    public LastPlayedCollector(LastPlayedGameProviderImpl lastPlayedGameProviderImpl) {
        this.provider = lastPlayedGameProviderImpl;
    }

    /**
     * The emitted value is ignored; each emission only waits on provider.constructLastPlayedGameEntity.
     */
    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object awaitRelease = this.provider.constructLastPlayedGameEntity(continuation);
        // COROUTINE_SUSPENDED is returned as is, so the collector suspends along with the provider
        // call; any other result means the call finished, and Unit replaces it.
        return awaitRelease != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : awaitRelease;
    }
}
