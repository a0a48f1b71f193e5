/*
 * Holds two activity-shared LiveData streams, elapsed play time and current time, that the
 * reminder popup observes and renders.
 */
package com.velnedex.core.ui.popup.sessionreminder

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

@Keep
class SessionReminderViewModel : ViewModel() {

    val eventTimeTick = MutableLiveData<Long>()

    val eventCurrentTimeTick = MutableLiveData<Long>()
}
