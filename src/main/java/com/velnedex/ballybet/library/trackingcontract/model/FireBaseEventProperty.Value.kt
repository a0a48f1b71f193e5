package com.velnedex.ballybet.library.trackingcontract.model

import android.os.Parcel
import android.os.Parcelable

/**
 * RawValue parcels only its text. It shares its name with the Name subtype but has its own
 * CREATOR, so the two are read separately.
 */
sealed class `FireBaseEventProperty$Value`(open val text: String) : Parcelable {

    data class RawValue(override val text: String) : `FireBaseEventProperty$Value`(text) {

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeString(text)
        }

        override fun describeContents() = 0

        class ValueRawValueCreator : Parcelable.Creator<RawValue> {
            override fun createFromParcel(parcel: Parcel): RawValue = RawValue(parcel.readString()!!)

            override fun newArray(size: Int): Array<RawValue?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RawValue> = ValueRawValueCreator()
        }
    }
}
