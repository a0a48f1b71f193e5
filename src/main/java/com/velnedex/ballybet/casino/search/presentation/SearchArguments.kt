package com.velnedex.ballybet.casino.search.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the search screen opens with: the text to search and whether it shows a close button. */
@Parcelize
data class SearchArguments(val query: String, val showCloseButton: Boolean) : Parcelable
