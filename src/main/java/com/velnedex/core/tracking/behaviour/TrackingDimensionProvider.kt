/*
 * Defines storage for tracking dimensions: each one is a typed key backed by a plain-text store
 * entry. Each Dimension object pairs a numeric index with a storage key and a value class.
 * getEntry uses these to open the matching entry through a StoreEntryFactory. Implementations read
 * dimensions one at a time or as a map, write them, and reset them.
 */
package com.velnedex.core.tracking.behaviour

import kotlin.Pair
import uk.co.elrara.android.shared_preferences.StoreEntryFactory
import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueEntry
import uk.co.elrara.android.shared_preferences.utils.StoreMode

interface TrackingDimensionProvider {

    /**
     * Returns the stored entry typed by the dimension's own value type, or null.
     */
    operator fun <T> get(key: Dimension<T>): KeyValueEntry<T>?

    fun getDimensions(): Map<Dimension<*>, KeyValueEntry<*>>

    fun <T> save(key: Dimension<T>, value: T?)

    fun reset()

    /**
     * Dimension is invariant in T, so one call can only pass dimensions that share a value type,
     * such as several String dimensions.
     */
    fun <T> saveDimensions(vararg dimensions: Pair<Dimension<T>, T?>)

    sealed class Dimension<T>(val index: Int, private val storeKey: String, private val valueClass: Class<T>) {

        // Opens the entry in plain-text mode with the dimension's key and value class.
        fun getEntry(entryFactory: StoreEntryFactory) = entryFactory.open(storeKey, StoreMode.PLAIN_TEXT, valueClass)

        // Int::class.java is the primitive int class, not java.lang.Integer.
        object MemberId : Dimension<Int>(1, "tracking_member_id", Int::class.java)
        object Vid : Dimension<String>(2, "tracking_vid", String::class.java)
        object Wsid : Dimension<String>(3, "tracking_wsid", String::class.java)
        object Venture : Dimension<String>(4, "tracking_venture", String::class.java)
        object Name : Dimension<String>(5, "tracking_name", String::class.java)
        object Position : Dimension<String>(6, "tracking_position", String::class.java)
        object Section : Dimension<String>(7, "tracking_section", String::class.java)
        object SecondaryName : Dimension<String>(8, "tracking_secondary_name", String::class.java)
        object GameId : Dimension<String>(9, "tracking_game_id", String::class.java)
        object Orientation : Dimension<DeviceOrientation>(10, "tracking_orientation", DeviceOrientation::class.java)
        object Host : Dimension<String>(11, "tracking_host", String::class.java)
        object CampaignName : Dimension<String>(12, "tracking_campaign_name", String::class.java)
        object Application : Dimension<String>(13, "tracking_application", String::class.java)
    }

    enum class DeviceOrientation {
        PORTRAIT, LANDSCAPE;
    }
}
