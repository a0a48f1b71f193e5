/*
 * Records which quick deposit fallback applies to each collected account details result, writing
 * it to the provider's cache storage under "FALLBACK_PAYMENT_METHOD". A success holding a network
 * error yields the fallback parsed from its error message. Any other success yields "NO_FALLBACK",
 * and a failure yields "IO_EXCEPTION". Unparsable errors and failures are also logged.
 */
package account.quickdeposit

import com.google.gson.JsonSyntaxException
import com.velnedex.ballybet.features.account.data.envelopes.QuickDepositAccountDetailsErrorEnvelope
import com.velnedex.ballybet.features.account.data.provider.QuickDepositProvider
import com.velnedex.ballybet.features.account.data.repository.QuickDepositAnswers
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import network.NetworkResult

/**
 * Stores which quick deposit fallback applies for each account details result and logs failed or unparsable
 * responses.
 */
class QuickDepositFallbackCollector(
    /**
     * Parses error messages with its gson and writes results to its cacheStorage.
     */
    val provider: QuickDepositProvider,
) : FlowCollector<Result<QuickDepositAnswers?>> {

    override suspend fun emit(value: Result<QuickDepositAnswers?>) {
        value.onSuccess { response ->
            val networkResult = response?.response
            // A null answer or response counts as no error, so it stores "NO_FALLBACK".
            if (networkResult is NetworkResult.Error) {
                try {
                    val envelope = provider.gson.fromJson(
                        networkResult.error.message, QuickDepositAccountDetailsErrorEnvelope::class.java,
                    )
                    // A null envelope or a missing fallback stores null here, not "NO_FALLBACK".
                    provider.cacheStorage.put(envelope?.getFallbackPaymentMethod()?.value, "FALLBACK_PAYMENT_METHOD")
                } catch (e: JsonSyntaxException) {
                    // Only a JSON syntax error is caught, so other exceptions from parsing leave
                    // emit.
                    provider.cacheStorage.put("FALLBACK_TYPE_PARSE_EXCEPTION", "FALLBACK_PAYMENT_METHOD")
                    Logger.e("unable to parse quickDepositAccountDetailsError: " + e.message)
                }
            } else {
                provider.cacheStorage.put("NO_FALLBACK", "FALLBACK_PAYMENT_METHOD")
            }
        }
        // A Result is either a success or a failure, so only one of the two blocks runs per emit.
        value.exceptionOrNull()?.let { e ->
            provider.cacheStorage.put("IO_EXCEPTION", "FALLBACK_PAYMENT_METHOD")
            Logger.e("request to quick deposit failed after multiple retries: " + e.message)
        }
    }
}
