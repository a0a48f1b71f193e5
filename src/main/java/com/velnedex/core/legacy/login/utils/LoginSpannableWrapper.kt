/*
 * Carries one nullable SpannableString through a Parcel using the LoginExtensions helpers. The
 * Parcel constructor reads the field back in the same order that writeToParcel writes it.
 */
package com.velnedex.core.legacy.login.utils

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString

/** Simple wrapper class for [SpannableString] to provide the implementation of the [Parcelable] interface.  */
data class LoginSpannableWrapper(val spannableString: SpannableString?) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readSpannableString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSpannableString(spannableString, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR yields the static CREATOR field that Android looks up when
     * unparcelling; newArray returns an all-null array for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<LoginSpannableWrapper> {
        override fun createFromParcel(parcel: Parcel): LoginSpannableWrapper {
            return LoginSpannableWrapper(parcel)
        }

        override fun newArray(size: Int): Array<LoginSpannableWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
