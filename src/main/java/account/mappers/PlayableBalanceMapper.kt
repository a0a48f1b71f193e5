/*
 * Builds a BalanceEntity by picking entries by type. The PLAYABLE amount becomes the balance and
 * gives the currency, and PLAYABLE minus WITHDRAWABLE becomes the bonus.
 */
package account.mappers

import app.account.BalanceEntity
import app.account.ResponseError
import auth.model.BalanceEnvelope
import auth.model.BalanceEnvelopeListItem

object PlayableBalanceMapper : BaseEntityMapper<BalanceEnvelope, BalanceEntity>() {
    private fun getPlayableBalance(envelopes: List<BalanceEnvelopeListItem>?): Float {
        // firstOrNull gives null when the list exists but has no PLAYABLE entry, so that case
        // gives 0 just as a null list does.
        return envelopes?.firstOrNull {
            it.balanceType == "PLAYABLE"
        }?.amount ?: 0f
    }

    override fun mapEntity(
        code: Int,
        error: ResponseError?,
        entity: BalanceEnvelope?
    ): BalanceEntity {
        val playable = entity?.let {
            getPlayableBalance(it.balances)
        } ?: 0f
        // With PLAYABLE 50 and WITHDRAWABLE 30, bonus is 20. With no WITHDRAWABLE entry, bonus is
        // 0 rather than the full playable amount.
        val withdraw = entity?.balances?.let { balance ->
            val withdrawable = balance.firstOrNull {
                it.balanceType == "WITHDRAWABLE"
            }?.amount
            withdrawable?.let { playable - it }
        } ?: 0f
        val currency = entity?.balances?.firstOrNull {
            it.balanceType == "PLAYABLE"
        }?.currencyIso
        // Only the error description is kept, wrapped in a Throwable. A null error or description
        // gives a null error.
        return BalanceEntity(
            code = code,
            balance = playable,
            bonus = withdraw,
            currencyIso = currency,
            error = error?.description?.let { Throwable(it) }
        )
    }
}
