package com.velnedex.ballybet.library.trackingcontract.model

import android.os.Parcel
import android.os.Parcelable

/**
 * RawValue is the only subtype. It parcels just its text, and readString()!! fails if a null
 * string sits in that place.
 */
sealed class `FireBaseEventProperty$Name`(open val text: String) : Parcelable {
    data class RawValue(override val text: String) : `FireBaseEventProperty$Name`(text) {

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeString(text)
        }

        override fun describeContents() = 0

        class NameRawValueCreator : Parcelable.Creator<RawValue> {
            override fun createFromParcel(parcel: Parcel): RawValue = RawValue(parcel.readString()!!)

            override fun newArray(size: Int): Array<RawValue?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RawValue> = NameRawValueCreator()
        }
    }
}
