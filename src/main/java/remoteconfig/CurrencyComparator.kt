package remoteconfig

/** Orders a country's currency codes alphabetically. */
class CurrencyComparator : Comparator<String> {
    override fun compare(first: String, second: String): Int = first.compareTo(second)
}
