package com.velnedex.ballybet.corecontract

import com.velnedex.ballybet.features.geolocation_contract.models.GeoState

/** The jurisdiction a venture's website serves: its code and state, from the website code's state suffix. */
data class VentureJurisdiction(val code: String, val state: String) {
    companion object {
        fun fromWebsiteCode(websiteCode: String): VentureJurisdiction {
            val state = GeoState.entries.firstOrNull { websiteCode.endsWith(it.code, ignoreCase = true) } ?: GeoState.NotSupported
            return VentureJurisdiction(state.code.lowercase(), state.name)
        }
    }
}
