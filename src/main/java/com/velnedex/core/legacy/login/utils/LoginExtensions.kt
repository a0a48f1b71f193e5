/*
 * Parcel helpers for a nullable SpannableString, which use TextUtils CharSequence parcelling;
 * reads must match writes in order.
 */
package com.velnedex.core.legacy.login.utils

import android.os.Parcel
import android.text.SpannableString
import android.text.TextUtils

fun Parcel.writeSpannableString(string: SpannableString?, flags: Int) {
    TextUtils.writeToParcel(string, this, flags)
}

fun Parcel.readSpannableString(): SpannableString? {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this) as SpannableString?
}
