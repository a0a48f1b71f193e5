/*
 * Holds a one-shot event without a payload, exposed as eventAccepted.
 */
package com.velnedex.core.ui.popup.cookies

import androidx.lifecycle.ViewModel

import com.velnedex.core.utils.SingleLiveEvent

class CookiesConsentViewModel : ViewModel() {

    val eventAccepted = SingleLiveEvent<Void?>()
}
