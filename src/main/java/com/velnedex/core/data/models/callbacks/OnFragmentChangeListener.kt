/*
 * Declares a single no-argument onChange callback for implementers to provide.
 */
package com.velnedex.core.data.models.callbacks

interface OnFragmentChangeListener {
    fun onChange()
}
