/*
 * Holds behaviour-tracking dimensions in a shared-preferences store named behaviour_analytics,
 * with one entry per dimension, all created once at construction. Lookups go through get, which
 * finds the entry in the map and casts it to the requested type. save and saveDimensions are built
 * on get. reset writes "-" to every dimension except the mandatory ones.
 */
package com.velnedex.core.tracking.behaviour

import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider.Dimension
import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueEntry

class DimensionProvider : TrackingDimensionProvider {

    private val entryFactory = SharedPreferenceManager.newStoreEntryFactory("behaviour_analytics")

    /**
     * A dimension left out of this list has no entry, so get returns null for it and save silently
     * does nothing.
     */
    private val dimensions: Map<Dimension<*>, KeyValueEntry<*>> = sequenceOf(
        Dimension.MemberId,
        Dimension.Vid,
        Dimension.Wsid,
        Dimension.Venture,
        Dimension.Name,
        Dimension.Position,
        Dimension.Section,
        Dimension.SecondaryName,
        Dimension.GameId,
        Dimension.Orientation,
        Dimension.Host,
        Dimension.Application,
        Dimension.CampaignName
    ).associate { dimension ->
        dimension to dimension.getEntry(entryFactory)
    }

    override fun getDimensions(): Map<Dimension<*>, KeyValueEntry<*>> = dimensions

    override operator fun <T> get(dimension: Dimension<T>): KeyValueEntry<T>? {
        // Because of type erasure the cast only checks for KeyValueEntry, so a wrong T is not
        // caught here; a missing entry gives null.
        @Suppress("UNCHECKED_CAST")
        return dimensions[dimension] as? KeyValueEntry<T>
    }

    override fun <T> save(dimension: Dimension<T>, value: T?) {
        get(dimension)?.save(value)
    }

    @SuppressWarnings("SpreadOperator")
    override fun <T> saveDimensions(vararg dimensions: Pair<Dimension<T>, T?>) {
        dimensions.forEach { (dimension, value) ->
            save(dimension, value)
        }
    }

    /**
     * MemberId, Orientation and Venture keep their values; the other ten dimensions are
     * overwritten with "-".
     */
    override fun reset() {
        // reset everything to "-" apart from the mandatory ones
        getDimensions()
            .filter {
                when (it.key) {
                    Dimension.MemberId,
                    Dimension.Orientation,
                    Dimension.Venture -> false
                    else -> true
                }
            }
            .forEach { (dimension) ->
                @Suppress("UNCHECKED_CAST")
                save(dimension as Dimension<String>, "-")
            }
    }
}
