package app.geo

import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import keyvalue.KeyValueStorage

/** The state the user plays in: its code is kept under [GEO_STATE_SELECTED] in [storage]. */
class GeoStateStore(val storage: KeyValueStorage) {

    fun getGeoState(): GeoState = GeoState.fromCode(storage.get<String>(GEO_STATE_SELECTED))

    companion object {
        const val GEO_STATE_SELECTED = "geo_state_selected"
    }
}
