package formatting

import java.text.NumberFormat
import java.util.Locale

/** A spend amount as the XMPP event writes it ("$1,000.50") in the plain form toDouble reads ("1000.50"). */
fun String.normalizeSpendAmountString(): String = replace(Regex("[^0-9.\\-]"), "")

/** A plain amount ("60.0") as money in the player's locale; NumberFormatException when it is none. */
fun String.format(locale: Locale): String =
    NumberFormat.getCurrencyInstance(locale).format(normalizeSpendAmountString().toDouble())

/** A debit amount of the event as en-US money; other text, and text that is no amount, stays as it is. */
fun String.format(isDebit: Boolean): String {
    val amount = normalizeSpendAmountString().toDoubleOrNull()
    return if (isDebit && amount != null) NumberFormat.getCurrencyInstance(Locale.US).format(amount) else this
}
