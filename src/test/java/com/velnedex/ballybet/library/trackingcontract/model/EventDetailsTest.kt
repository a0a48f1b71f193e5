/*
 * Round-trips EventDetails through a Parcel, once fully populated with nested property values and
 * once with its defaults, and requires equality both times. It also checks that withAction
 * switches the category to the registration one, sets the given action and keeps the other fields.
 */
package com.velnedex.ballybet.library.trackingcontract.model

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventDetailsTest {

    private fun roundTrip(details: EventDetails): EventDetails {
        // The parcel comes from the pool and goes back in the finally block, even when reading
        // fails.
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(details, 0)
            // Writing leaves the position at the end, so the position is rewound to 0 before
            // reading.
            parcel.setDataPosition(0)
            // The class loader of EventDetails lets the parcel resolve its creator, and `!!` fails
            // on a null read.
            return parcel.readParcelable(EventDetails::class.java.classLoader)!!
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun parcelKeepsTheNestedPropertiesAndTheAbsentOnes() {
        val full = EventDetails(
            category = FireBaseEventProperty.Category.APP_LOBBY,
            action = FireBaseEventProperty.Action.CLICK,
            label = FireBaseEventProperty.Label.PROMOTION,
            name = FireBaseEventProperty.Name.RawValue("Big Win"),
            section = FireBaseEventProperty.Section.EventSection("top"),
            position = FireBaseEventProperty.Position.PromoPosition("2"),
            value = FireBaseEventProperty.Value.RawValue("10"),
        )
        assertEquals(full, roundTrip(full))
        // Default instances, whose properties are absent, must survive the round trip too.
        assertEquals(EventDetails(), roundTrip(EventDetails()))
    }

    @Test
    fun withActionSetsTheRegistrationCategoryAndKeepsTheRest() {
        val details = EventDetails(
            category = FireBaseEventProperty.Category.APP_LOGIN,
            label = FireBaseEventProperty.Label.REGISTRATION_VISIT,
            name = FireBaseEventProperty.Name.RawValue("step"),
        )
        // Starting from APP_LOGIN, the result has category APP_REGISTRATION and action VIEW, with
        // the label and name unchanged.
        val changed = EventDetails.withAction(details, FireBaseEventProperty.Action.VIEW)
        assertEquals(
            details.copy(category = FireBaseEventProperty.Category.APP_REGISTRATION, action = FireBaseEventProperty.Action.VIEW),
            changed,
        )
        assertEquals("app_registration", changed.category.text)
    }
}
