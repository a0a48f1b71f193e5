/*
 * XMPPEvent holds six nullable string fields of an XMPP event and is Parcelable, so it can travel
 * in Intents or Bundles. The parcel stores no field names, so writeToParcel and
 * Creator.createFromParcel must keep the same field order.
 */
package com.velnedex.core.service

import android.os.Parcel
import android.os.Parcelable

data class XMPPEvent(val nextPeriodStartTime: String? = null, val timeAllowance: String? = null,
                     val amountAllowance: String? = null, val totalSpent: String? = null,
                     val wagerAmount: String? = null, val loginId: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the parcel order. Any new field must be written and read at the same
     * position in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.nextPeriodStartTime)
        out.writeString(this.timeAllowance)
        out.writeString(this.amountAllowance)
        out.writeString(this.totalSpent)
        out.writeString(this.wagerAmount)
        out.writeString(this.loginId)
    }

    class Creator : Parcelable.Creator<XMPPEvent> {
        override fun createFromParcel(parcel: Parcel): XMPPEvent {
            return XMPPEvent(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<XMPPEvent?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<XMPPEvent> = Creator()
    }

}
