package com.velnedex.ballybet.library.trackingcontract.model

import android.os.Parcel
import android.os.Parcelable

/**
 * EventSection is the only subtype. Its text is never null, so the writer never emits a null
 * string and readString()!! holds for its own output.
 */
sealed class `FireBaseEventProperty$Section`(open val text: String) : Parcelable {
    data class EventSection(override val text: String) : `FireBaseEventProperty$Section`(text) {

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeString(text)
        }

        override fun describeContents() = 0

        class EventSectionCreator : Parcelable.Creator<EventSection> {
            override fun createFromParcel(parcel: Parcel): EventSection = EventSection(parcel.readString()!!)

            override fun newArray(size: Int): Array<EventSection?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EventSection> = EventSectionCreator()
        }
    }
}
