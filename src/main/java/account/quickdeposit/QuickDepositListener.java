/*
 * Supplies a flow of Strings and receives errors as a single String.
 */
package account.quickdeposit;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface QuickDepositListener {

    @NotNull
    Flow<String> getDataSource();

    void onError(String lastLoggedInMillis);
}
