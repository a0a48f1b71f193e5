package com.velnedex.ballybet.casino.contracts.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

object CasinoFireBaseEventProperty {

    /**
     * Each sealed parent has one Parcelize subclass holding the raw text, so values can be passed
     * in a Bundle.
     */
    sealed class Name(open val text: String) : Parcelable {
        @Parcelize
        data class RawValue(override val text: String) : Name(text)
    }

    sealed class Position(open val text: String) : Parcelable {
        @Parcelize
        data class PromoPosition(override val text: String) : Position(text)
    }

    sealed class Section(open val text: String) : Parcelable {
        @Parcelize
        data class EventSection(override val text: String) : Section(text)
    }
}
