/*
 * Single-method listener notified when a page finishes loading.
 */
package com.velnedex.core.legacy.chimera

interface ChimeraPageCallback {

    fun onPageFinished()

}
