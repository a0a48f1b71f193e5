/*
 * Builds slot limit options for a price. map loads the details from the shared SDK repository,
 * replaces their items with options derived from the price and returns them. It returns null when
 * the repository has none.
 */
package app.contracts

import sdk.SharedSdk
import currency.CurrencyApi
import formatting.appendCurrencySymbol
import slotlimits.SlotLimitDetails
import slotlimits.SlotLimitItem
import java.text.DecimalFormat
import kotlin.math.round

/**
 * Handles slot limit generation: calculates insurance thresholds, minimum/default
 * price options, formats prices with locale and currency, and deduplicates items.
 */
class PriceOptionProvider(
    val sharedSdk: SharedSdk,
    val currencyApi: CurrencyApi
) : ValueMapper {

    override fun map(price: Double): SlotLimitDetails? {
        val details = sharedSdk.slotLimitsRepository.getSlotLimitDetails()
        details?.items = getMapped(price, details?.items)
        return details
    }

    private fun getMapped(
        price: Double,
        list: List<SlotLimitItem>?
    ): List<SlotLimitItem>? {
        return list?.mapNotNull { slotLimitItem ->
            val insurance = slotLimitItem.value?.toDouble()
            if (insurance != null) {
                val minPrice = price.roundToPriceScale()
                // Values below 100 are percentages of the rounded price, and 100 or more gives the
                // rounded price itself. Example: price 12.346 rounds to 12.35. Value 50 gives
                // round(6.175) = 6.0, value 150 gives 12.35, and value 1 gives 0, so it is
                // dropped.
                if (insurance < 100) {
                    insurance.getInsurancePrice(minPrice)
                } else {
                    SlotLimitItem(minPrice.formatPrice(), minPrice.toString())
                }
            } else {
                null
            }
        }?.getUnique()
    }

    // The percentage of the minimum price is rounded to a whole amount
    private fun Double.getInsurancePrice(minBetPrice: Double): SlotLimitItem? =
        round(minBetPrice * (this / 100))
            .takeIf { it > 0f && it <= minBetPrice }
            ?.let { it -> SlotLimitItem(it.formatPrice(), it.toString()) }

    private fun List<SlotLimitItem>.getUnique(): List<SlotLimitItem> {
        val seen = HashSet<String?>()
        // HashSet.add returns false for a repeated value, so only the first item with each value
        // is kept.
        return this.filter { item -> seen.add(item.value) }
    }

    private fun Double.roundToPriceScale(): Double = round(this * 100) / 100

    fun Double.formatPrice(): String {
        val decf = DecimalFormat("#0.00")
        // DecimalFormat uses the default locale, and any dot separator is then turned into a
        // comma, so 6.0 becomes 6,00.
        val priceString = decf.format(this).replace('.', ',')
        return priceString.appendCurrencySymbol(currencyApi.getCurrencySymbol())
    }
}
