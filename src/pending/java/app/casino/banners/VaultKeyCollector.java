/*
 * Passes each emitted flow value to the vault's lobbyMapper.update as a String, then returns Unit
 * so this collector never suspends.
 */
package app.casino.banners;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VaultKeyCollector<T> implements FlowCollector {
    public final com.velnedex.ballybet.casino.vault.domain.provider.VaultSectionProvider vault;

    public VaultKeyCollector(com.velnedex.ballybet.casino.vault.domain.provider.VaultSectionProvider vaultSectionProvider) {
        this.vault = vaultSectionProvider;
    }

    @Override
    final public Object emit(Object obj, Continuation continuation) {
        // A non-String value throws ClassCastException; null passes the cast.
        this.vault.lobbyMapper.update((String) obj);
        return Unit.INSTANCE;
    }
}
