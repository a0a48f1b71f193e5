/*
 * A LiveData that delivers each value set to it at most once, using a shared pending flag that
 * setValue raises and the first observer wrapper to see it clears.
 */
package com.velnedex.core.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

import uk.co.elrara.android.boilerplate.Boilerplate

@SuppressWarnings("ALL")
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    /**
     * Every observer gets its own wrapper but all share mPending, so when several are registered
     * only the first wrapper to clear the flag forwards the value.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Boilerplate.getLogger().d(this,
                    "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    /**
     * The flag is raised before super.setValue so that the wrappers notified during that call see
     * it as pending.
     */
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    fun call() {
        // Emits null purely as a signal, still going through the pending flag.
        value = null
    }
}
