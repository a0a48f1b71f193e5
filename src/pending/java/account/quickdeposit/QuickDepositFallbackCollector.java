/*
 * Turns the outcome of a quick deposit account details request into one fallback string, passed to
 * provider.keyValueStorage.put together with "FALLBACK_PAYMENT_METHOD". If the Result succeeded
 * and holds a NetworkResponse whose result is an Error, provider.jsonParser parses the error
 * message into an error envelope, and that envelope's fallback type value is stored. Any other
 * successful result stores "NO_FALLBACK". A JSON parse failure and a failed Result each store a
 * fixed marker and log the cause through Logger.
 */
package account.quickdeposit;

import Uj.d_2;

import com.velnedex.ballybet.features.account.data.envelopes.QuickDepositAccountDetailsErrorEnvelope;
import com.velnedex.ballybet.features.account.data.envelopes.QuickDepositAccountDetailsFallbackType;
import com.velnedex.ballybet.features.account.data.provider.QuickDepositProvider;
import com.google.gson.JsonSyntaxException;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import logging.Logger;

import network.NetworkResponse;
import network.NetworkResult;

import org.jetbrains.annotations.NotNull;

import storage.KeyValueStorage;

import text.StringFormatter;

/**
 * Stores which quick deposit fallback applies for each account details result and logs failed or unparsable
 * responses.
 */
public final class QuickDepositFallbackCollector<T> implements d_2 {

    public final QuickDepositProvider provider;

    public QuickDepositFallbackCollector(QuickDepositProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object f(@NotNull Object value, @NotNull Continuation continuation) {
        // The incoming value is a kotlin Result, and unboxing yields either the NetworkResponse or
        // the failure holder, which isSuccess_impl tells apart.
        Result result = (Result) value;
        Object outcome = result.unbox_impl();
        boolean isSuccess = Result.isSuccess_impl(outcome);
        QuickDepositProvider provider = this.provider;
        if (isSuccess) {
            NetworkResult networkResult = ((NetworkResponse) outcome).getResult();
            if (networkResult instanceof NetworkResult.Error) {
                String message = ((NetworkResult.Error) networkResult).getError().getMessage();
                try {
                    QuickDepositAccountDetailsErrorEnvelope envelope = (QuickDepositAccountDetailsErrorEnvelope) provider.jsonParser.fromJson(
                            QuickDepositAccountDetailsErrorEnvelope.class, message);
                    KeyValueStorage storage = provider.keyValueStorage;
                    QuickDepositAccountDetailsFallbackType type = envelope.getFallbackType();
                    // An envelope without a fallback type passes null rather than a marker string.
                    storage.put(type != null ? type.value : null, "FALLBACK_PAYMENT_METHOD");
                } catch (JsonSyntaxException e) {
                    KeyValueStorage storage = provider.keyValueStorage;
                    QuickDepositAccountDetailsFallbackType.Companion companion = QuickDepositAccountDetailsFallbackType.Companion;
                    storage.put("FALLBACK_TYPE_PARSE_EXCEPTION", "FALLBACK_PAYMENT_METHOD");
                    Logger.Companion.e(StringFormatter.concat("unable to parse quickDepositAccountDetailsError: ", e.getMessage()));
                }
            } else {
                KeyValueStorage storage = provider.keyValueStorage;
                QuickDepositAccountDetailsFallbackType.Companion companion = QuickDepositAccountDetailsFallbackType.Companion;
                storage.put("NO_FALLBACK", "FALLBACK_PAYMENT_METHOD");
            }
        }
        // For a successful Result this yields null, so the block below runs only when the request
        // itself failed.
        Throwable e = Result.exceptionOrNull_impl(result.unbox_impl());
        if (e != null) {
            KeyValueStorage storage = provider.keyValueStorage;
            QuickDepositAccountDetailsFallbackType.Companion companion = QuickDepositAccountDetailsFallbackType.Companion;
            storage.put("IO_EXCEPTION", "FALLBACK_PAYMENT_METHOD");
            Logger.Companion.e(StringFormatter.concat("request to quick deposit failed after multiple retries: ", e.getMessage()));
        }
        // Returns Unit as the completion value that the continuation-style signature expects.
        return Unit.INSTANCE;
    }
}
