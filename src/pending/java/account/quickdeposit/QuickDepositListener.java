package account.quickdeposit;

import Uj.a_2;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the data source and receives error messages.
 */
public interface QuickDepositListener {

    /**
     * Declared non-null, so callers need no null check.
     */
    @NotNull
    a_2 getDataSource();

    void onError(String errorMessage);
}
