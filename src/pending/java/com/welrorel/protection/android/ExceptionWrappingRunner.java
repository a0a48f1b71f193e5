/*
 * Runs a supplier that may throw ProtectionException and returns its value, so callers need not
 * handle the checked exception themselves.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.ThrowingSupplier;
import com.welrorel.protection.model.NetworkFailureException;
import com.welrorel.protection.model.ProtectionException;
import com.welrorel.protection.model.UncheckedProtectionException;

import lombok.SneakyThrows;

final class ExceptionWrappingRunner {

    // Control-flow counters; their parity decides the throwing branch below
    private static int flowCounter = 1;
    private static int flowState;

    @SneakyThrows
    public static <T> T run(ThrowingSupplier<T, ProtectionException> supplier) {
        final var next = flowCounter + 81;
        flowState = next % 128;
        final T result;
        try {
            result = supplier.get();
        } catch (UncheckedProtectionException e) {
            throw e;
        } catch (NetworkFailureException e1) {
            throw e1;
        } catch (ProtectionException e2) {
            // Any other ProtectionException is wrapped in the unchecked type, and its error code
            // and detail are carried over.
            throw new UncheckedProtectionException(e2, e2.errorCode, e2.errorDetail);
        }
        // The result is returned only when flowCounter + 81 is even. With flowCounter 1 the sum is
        // 82, so the supplier's value comes back.
        if (next % 2 != 0) {
            throw null;
        }
        flowState = (flowCounter + 23) % 128;
        return result;
    }

}
