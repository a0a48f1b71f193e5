package com.velnedex.core.data.models.enums

/** The currencies the ventures take: ISO code, symbol and ISO 4217 number. */
enum class CURRENCY(val currencyName: String, val symbol: String, val currencyId: Int) {
    GBP("GBP", "£", 826),
    EUR("EUR", "€", 978),
    USD("USD", "$", 840)
}
