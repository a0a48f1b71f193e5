/*
 * Holds six required string attributes of a tracking event, with JSON keys given by
 * SerializedName, and makes them Parcelable. writeToParcel and EventParamsCreator must handle the
 * fields in the same order.
 */
package com.velnedex.ballybet.library.trackingcontract.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EventParams(
    @SerializedName("venture")
    val venture: String,

    @SerializedName("state")
    val state: String,

    @SerializedName("vertical")
    val vertical: String,

    @SerializedName("member_id")
    val memberId: String,

    @SerializedName("user_status")
    val userStatus: String,

    @SerializedName("sitename")
    val siteName: String
) : Parcelable {

    /**
     * The fields are written in constructor order; the creator reads them back positionally, so
     * reordering here silently swaps values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(venture)
            writeString(state)
            writeString(vertical)
            writeString(memberId)
            writeString(userStatus)
            writeString(siteName)
        }
    }

    override fun describeContents() = 0

    class EventParamsCreator : Parcelable.Creator<EventParams> {
        /**
         * The !! relies on every field being non-null when written; a missing string throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): EventParams = EventParams(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<EventParams?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android looks up this static field to recreate instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EventParams> = EventParamsCreator()
    }
}
