package com.velnedex.ballybet.library.trackingcontract.model

import android.os.Parcel
import android.os.Parcelable

/**
 * PromoPosition is the only subtype and parcels only its text. EventDetails writes it through
 * writeParcelable, so a null position never reaches this code.
 */
sealed class `FireBaseEventProperty$Position`(open val text: String) : Parcelable {
    data class PromoPosition(override val text: String) : `FireBaseEventProperty$Position`(text) {

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeString(text)
        }

        override fun describeContents() = 0

        class PromoPositionCreator : Parcelable.Creator<PromoPosition> {
            override fun createFromParcel(parcel: Parcel): PromoPosition = PromoPosition(parcel.readString()!!)

            override fun newArray(size: Int): Array<PromoPosition?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PromoPosition> = PromoPositionCreator()
        }
    }
}
