package com.velnedex.ballybet.features.geolocation_contract.models

/**
 * A US jurisdiction: its postal code (also the value stored for it) and its display name.
 * NotSupported, the default, stands for a location outside them; which states the app serves
 * comes from the state list configuration.
 */
data class GeoState(val code: String = "", val name: String = NOT_SUPPORTED) {
    val value: String get() = code

    companion object {
        private const val NOT_SUPPORTED = "not supported"

        val NotSupported = GeoState()

        val entries: List<GeoState> = ("AL Alabama|AK Alaska|AZ Arizona|AR Arkansas|CA California|" +
            "CO Colorado|CT Connecticut|DE Delaware|DC District of Columbia|FL Florida|GA Georgia|" +
            "HI Hawaii|ID Idaho|IL Illinois|IN Indiana|IA Iowa|KS Kansas|KY Kentucky|LA Louisiana|" +
            "ME Maine|MD Maryland|MA Massachusetts|MI Michigan|MN Minnesota|MS Mississippi|" +
            "MO Missouri|MT Montana|NE Nebraska|NV Nevada|NH New Hampshire|NJ New Jersey|" +
            "NM New Mexico|NY New York|NC North Carolina|ND North Dakota|OH Ohio|OK Oklahoma|" +
            "OR Oregon|PA Pennsylvania|RI Rhode Island|SC South Carolina|SD South Dakota|" +
            "TN Tennessee|TX Texas|UT Utah|VT Vermont|VA Virginia|WA Washington|WV West Virginia|" +
            "WI Wisconsin|WY Wyoming").split('|').map { GeoState(it.substringBefore(' '), it.substringAfter(' ')) }

        fun fromCode(code: String?): GeoState =
            entries.firstOrNull { it.code.equals(code, ignoreCase = true) } ?: NotSupported

        fun fromValue(value: String?): GeoState = fromCode(value)

        fun fromName(name: String?): GeoState =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: NotSupported
    }
}
