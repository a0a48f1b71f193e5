/*
 * Describes one analytics event as three required enum properties (category, action, label) plus
 * eight optional ones, serialized to JSON under the names given by the SerializedName annotations.
 * For Android parcelling, writeToParcel writes the fields in constructor order and
 * EventDetailsCreator reads them back in exactly that order, so the two must always change
 * together. The enums declared in this class are stored by constant name, while name, section,
 * position and value go through the nested Parcelable mechanism. withAction builds a copy for
 * registration events.
 */
package com.velnedex.ballybet.library.trackingcontract.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EventDetails(
     @SerializedName("category")
    val category: FireBaseEventProperty.Category = FireBaseEventProperty.Category.NO_CATEGORY,

     @SerializedName("action")
    val action: FireBaseEventProperty.Action = FireBaseEventProperty.Action.NO_ACTION,

     @SerializedName("label")
    val label: FireBaseEventProperty.Label = FireBaseEventProperty.Label.NO_LABEL,

     @SerializedName("name")
    val name: FireBaseEventProperty.Name? = null,

     @SerializedName("section")
    val section: FireBaseEventProperty.Section? = null,

     @SerializedName("position")
    val position: FireBaseEventProperty.Position? = null,

     @SerializedName("component")
    val component: FireBaseEventProperty.Component? = null,

     @SerializedName("screen")
    val screen: FireBaseEventProperty.Screen? = null,

     @SerializedName("element")
    val element: FireBaseEventProperty.Element? = null,

     @SerializedName("purpose")
    val purpose: FireBaseEventProperty.Purpose? = null,

     @SerializedName("value")
    val value: FireBaseEventProperty.Value? = null
) : Parcelable {

    // Optional enums are written as a 0/1 presence flag followed by the constant's name
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // Only the constant name is stored; the creator turns it back with enumValueOf, which
        // throws IllegalArgumentException if the name matches no constant.
        writeString(category.name)
        writeString(action.name)
        writeString(label.name)
        // writeParcelable also accepts null, and readParcelable then returns null, so these
        // nullable fields need no presence flag.
        writeParcelable(name, flags)
        writeParcelable(section, flags)
        writeParcelable(position, flags)

        // Written as 0 when absent; when present, as 1 followed by the name, which the creator
        // reads only after seeing a non-zero flag.
        if (component == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(component.name)
        }

        if (screen == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(screen.name)
        }

        if (element == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(element.name)
        }

        if (purpose == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(purpose.name)
        }

        // Written last, so it must stay the last value read in createFromParcel.
        writeParcelable(value, flags)
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    class EventDetailsCreator : Parcelable.Creator<EventDetails> {
        /**
         * Each read consumes the next value from the parcel, so argument order here must mirror
         * writeToParcel. For example, a null screen reads flag 0 and then leaves the next int for
         * element.
         */
        override fun createFromParcel(parcel: Parcel): EventDetails = EventDetails(
            enumValueOf<FireBaseEventProperty.Category>(parcel.readString()!!),
            enumValueOf<FireBaseEventProperty.Action>(parcel.readString()!!),
            enumValueOf<FireBaseEventProperty.Label>(parcel.readString()!!),
            parcel.readParcelable<FireBaseEventProperty.Name>(EventDetails::class.java.classLoader),
            parcel.readParcelable<FireBaseEventProperty.Section>(EventDetails::class.java.classLoader),
            parcel.readParcelable<FireBaseEventProperty.Position>(EventDetails::class.java.classLoader),
            if (parcel.readInt() == 0) null else enumValueOf<FireBaseEventProperty.Component>(parcel.readString()!!),
            if (parcel.readInt() == 0) null else enumValueOf<FireBaseEventProperty.Screen>(parcel.readString()!!),
            if (parcel.readInt() == 0) null else enumValueOf<FireBaseEventProperty.Element>(parcel.readString()!!),
            if (parcel.readInt() == 0) null else enumValueOf<FireBaseEventProperty.Purpose>(parcel.readString()!!),
            parcel.readParcelable<FireBaseEventProperty.Value>(EventDetails::class.java.classLoader)
        )

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<EventDetails?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks up the creator
         * for a Parcelable class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EventDetails> = EventDetailsCreator()

        /**
         * Copies the existing event details with the category set to APP_REGISTRATION and the given action
         * @param details the existing event details
         * @param action the new action type
         */
        @JvmStatic
        fun withAction(details: EventDetails, action: FireBaseEventProperty.Action): EventDetails {
            // The arguments are positional, so they must follow the constructor order. Any
            // incoming category is discarded; for example, a NO_CATEGORY input comes back with
            // APP_REGISTRATION and all other fields unchanged.
            return EventDetails(
                FireBaseEventProperty.Category.APP_REGISTRATION, action, details.label, details.name, details.section,
                details.position, details.component, details.screen, details.element, details.purpose, details.value
            )
        }
    }
}
