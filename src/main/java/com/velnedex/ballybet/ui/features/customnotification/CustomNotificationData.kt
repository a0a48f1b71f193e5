/*
 * Carries an optional title, body text and list of extra lines between screens by writing them to
 * a Parcel and rebuilding them from it.
 */
package com.velnedex.ballybet.ui.features.customnotification

import android.os.Parcel
import android.os.Parcelable

data class CustomNotificationData(val title: String?, val text: String?, val lines: List<String>?) :
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(text)
        out.writeStringList(lines)
    }

    /**
     * createFromParcel must read title, text and lines in the same order writeToParcel writes
     * them. Swapping the two readString calls would silently swap the title and the text.
     */
    class ParcelCreator : Parcelable.Creator<CustomNotificationData> {
        override fun createFromParcel(parcel: Parcel): CustomNotificationData =
            CustomNotificationData(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )

        override fun newArray(size: Int): Array<CustomNotificationData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomNotificationData> =
            ParcelCreator()
    }
}
