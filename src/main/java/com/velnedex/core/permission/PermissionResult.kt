/*
 * Carries one permission name and its state ordinal inside an Intent extra. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them, and CREATOR rebuilds instances on
 * the receiving side.
 */
package com.velnedex.core.permission

import android.os.Parcel
import android.os.Parcelable

data class PermissionResult(val permission: String?, val state: Int) :
        Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(permission)
        parcel.writeInt(state)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PermissionResult> {
        override fun createFromParcel(parcel: Parcel): PermissionResult {
            return PermissionResult(parcel)
        }

        override fun newArray(size: Int): Array<PermissionResult?> {
            return arrayOfNulls(size)
        }
    }
}
